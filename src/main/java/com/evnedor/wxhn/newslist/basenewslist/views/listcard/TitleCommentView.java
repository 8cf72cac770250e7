/*
 * Renders one title row inside a list card page and handles its tap according to the card type.
 * For type 28 it opens the row's router target and tracks the tap with title and news id; for type
 * 32 it opens either the city-selection web page or the router target, depending on cityFlag, and
 * tracks the same event with a flag telling which path ran. Other types ignore taps.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.listcard;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.CardlistRecyclerviewitemBinding;

public class TitleCommentView extends BaseNewsListItemView<CardlistRecyclerviewitemBinding, ListcardItemViewModel> {


    public TitleCommentView(Context context) {
        super(context);
    }

    @Override
    public void onRootClick(View view) {
        // Navigation runs before tracking in every branch; title and router are read from the
        // inherited viewModel field at tap time.
        if (viewModel.type == 28) {
            // 24小时热卡，标题点击数
            IntentUtil.startActivity(view.getContext(), viewModel.router);
            Monitor.getInstance().trackEventWithParams("24hot_card_list",
                    Monitor.buildParams(new Pair<>("news_title", viewModel.title.toString()),
                            new Pair<>("news_id", viewModel.router.newsId)));

        } else if (viewModel.type == 32) {
            // 当前城市卡，标题点击事件
            if (viewModel.cityFlag == 0) {
                // A cityFlag of 0 sends the tap to the web page built from the current advice id
                // and reports is_city_h5 as "1"; any other value uses the native router and
                // reports "0".
                String city = ChangeCityColumnLiveData.getAdviceId();
                String url = "https://h5.newsservice.example/service/#/pages/rmt/citySelection?adviceid=" + city;
                ARouter.getInstance().build("/social_sdk_library/web")
                        .withString("url", url)
                        .navigation();

                // 当前城市卡，标题点击事件，H5传“1”，客户端传“0”
                Monitor.getInstance().trackEventWithParams("city_card_list",
                        Monitor.buildParams(new Pair<>("news_title", viewModel.title.toString()),
                                new Pair<>("news_id", viewModel.router.newsId),
                                new Pair<>("is_city_h5", "1")));
            } else {
                IntentUtil.startActivity(view.getContext(), viewModel.router);

                // 当前城市卡，标题点击事件，H5传“1”，客户端传“0”
                Monitor.getInstance().trackEventWithParams("city_card_list",
                        Monitor.buildParams(new Pair<>("news_title", viewModel.title.toString()),
                                new Pair<>("news_id", viewModel.router.newsId),
                                new Pair<>("is_city_h5", "0")));
            }

        }
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.cardlist_recyclerviewitem;
    }

    @Override
    public void setDataToView(ListcardItemViewModel viewModel) {
        // Only binds the model; click handling is done in onRootClick.
        dataBinding.setModel(viewModel);
    }
}
