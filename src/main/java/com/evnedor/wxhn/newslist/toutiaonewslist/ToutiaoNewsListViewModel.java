/*
 * A headline list view model that checks each finished load for the card of type 28. It remembers
 * that card's position and compares its news ids with those from the previous load. When the ids
 * differ, it sets hasNewNews, writes a count into the card's updateTip and posts a bottom-button
 * event. The fragment later reads and clears hasNewNews and uses topCardPosition to scroll. The
 * first load containing such a card only stores its ids.
 */
package com.evnedor.wxhn.newslist.toutiaonewslist;

import android.util.Log;

import androidx.lifecycle.SavedStateHandle;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent;

import com.evnedor.wxhn.newslist.basenewslist.BaseNewsListViewModel;
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListcardViewModel;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoNewsListViewModel extends BaseNewsListViewModel {

    private static final String LOG_TAG = "ToutiaoNewsListVM";
    /**
     * Holds the hot card's ids from the previous load. It stays empty until the first load that
     * contains the card, so no comparison happens on that load.
     */
    private List<String> lastNewsIdList = new ArrayList<>();
    public boolean hasNewNews = false;
    /**
     * Index of the hot card in the last loaded list, or -1 until one is found. This class updates
     * it only on loads that contain the card.
     */
    public int topCardPosition = -1;

    public ToutiaoNewsListViewModel(SavedStateHandle savedStateHandle) {
        super(savedStateHandle);
    }

    @Override
    public MvvmBaseModel createModel() {
        return new TouTiaoModelForXhnRmt(this, params.classId);
    }

    public boolean isDataLoading() {
        return model.isLoading();
    }

    @Override
    public void onLoadFinish(MvvmBaseModel model, List list, PagingResult... results) {
        // The base class handles the loaded list first. The scan below only reads the list and
        // updates the hot-card state.
        super.onLoadFinish(model, list, results);
        for (Object object : list) {
            if (object instanceof ListcardViewModel) {
                ListcardViewModel listcard = (ListcardViewModel) object;
                if (listcard.type == 28) {//过滤出24小时热点数据,同时获取24小时热点位置
                    topCardPosition = list.indexOf(object);

                    List<String> latestNewsIdList = new ArrayList<>();
                    for (BaseViewModel newsViewModel : listcard.cards) {
                        latestNewsIdList.add(newsViewModel.router.newsId);
                    }
                    //获取本次24热点新闻Id
                    Log.e(LOG_TAG, "latest" + GsonUtils.toJson(latestNewsIdList));
                    Log.e(LOG_TAG, "old" + GsonUtils.toJson(lastNewsIdList));
                    //判断是否有新新闻
                    if (lastNewsIdList != null && lastNewsIdList.size() > 0) {
                        // Equal size plus retainAll removing nothing means every old id is still
                        // present. Example: old [a,b,c] and latest [b,c,d] have equal size, but
                        // retainAll drops a and returns true. The else branch then runs and counts
                        // d as the one new id, giving 更新了1篇新闻.
                        if (lastNewsIdList.size() == latestNewsIdList.size() &&
                                !lastNewsIdList.retainAll(latestNewsIdList)) {
                            hasNewNews = false;
                            listcard.updateTip.setValue("");
                            Log.d(LOG_TAG, "24 hours news same as last time.");
                        } else {
                            Log.d(LOG_TAG, "24 hours news had changed.");
                            //判断有更新
                            hasNewNews = true;
                            Log.d(LOG_TAG, "lastRenwenNewsIdList:" + GsonUtils.toJson(lastNewsIdList));
                            Log.d(LOG_TAG, "rewenNewsIdList:" + GsonUtils.toJson(latestNewsIdList));

                            int newCount = 0;
                            // The count runs against the old list after retainAll may have trimmed
                            // it. Trimming only drops ids missing from the latest list, so the
                            // count comes out the same.
                            for (String str : latestNewsIdList) {
                                if (!lastNewsIdList.contains(str)) {
                                    newCount++;
                                }
                            }
                            listcard.updateTip.setValue("更新了" + newCount + "篇新闻");
                        }

                        if (hasNewNews) {
                            RxBus.getInstance().post(new MainActivityBottomItemNewsButtonUpdateEvent(true, hasNewNews));
                        } else {
                            RxBus.getInstance().post(new MainActivityBottomItemNewsButtonUpdateEvent(true));
                        }
                    }
                    // 保存数据
                    lastNewsIdList = latestNewsIdList;
                }
            }
        }
    }
}
