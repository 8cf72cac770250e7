/*
 * A news-list row for items without pictures. It binds the view model, links read history, wires
 * the not-interest button, and picks the normal or compact layout. A topic id given at
 * construction is copied into the view model and forces the compact layout. Tapping the row opens
 * a video collection when one is set. Otherwise it navigates through ARouter or IntentUtil,
 * refreshes read state, clicks the read-history view and, for topic items, sends a "zhuanti_news"
 * event.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.nopicturenews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoColletionUtil;
import com.evnedor.wxhn.newslist.databinding.NewsListItemNoPictureBinding;
import com.evnedor.wxhn.newslist.utils.NotInterestUtil;

/**
 *         描述：无图新闻
 */
@SuppressLint("ViewConstructor")
public class NoPictureView extends BaseNewsListItemView<NewsListItemNoPictureBinding, NoPictureViewModel> {
    /**
     * When non-empty, this is written into each bound view model and overrides compactMode with
     * the compact layout.
     */
    private String zhuantiId;
    private boolean compactMode;// 紧凑模式

    public NoPictureView(Context context) {
        this(context, false, null);
    }

    /**
     * Delegates with no divider and no topic id, then sets compact mode, because the
     * three-argument constructor lacks that parameter.
     */
    public NoPictureView(Context context, boolean compactMode) {
        this(context, false, null);
        this.compactMode = compactMode;
    }

    public NoPictureView(Context context, boolean showDivider, String zhuantiId) {
        super(context, showDivider);
        this.zhuantiId = zhuantiId;
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_no_picture;
    }

    @Override
    public void setDataToView(NoPictureViewModel noPictureViewModel) {
        // A null or empty id leaves the view model's own topic id untouched, and the click handler
        // still checks that id.
        if (!TextUtils.isEmpty(zhuantiId))
            viewModel.setZhuanti_id(zhuantiId);
        dataBinding.setViewModel(noPictureViewModel);
        // Rows flagged as history skip the binding and keep whatever the read-history view already
        // holds.
        if (!viewModel.isHistory) {
            dataBinding.readHistory.setReadHistoryBindingNewsId(noPictureViewModel.newsId, noPictureViewModel.newsListString, noPictureViewModel.isHistory);
        }
        /**设置不感兴趣按钮的点击事件*/
        dataBinding.getRoot().findViewById(R.id.not_interest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the viewModel field at tap time, so it always acts on the
                // currently bound item.
                NotInterestUtil.showNotInterest(view, viewModel);
            }
        });

        // Both layouts are set explicitly on every bind, so a recycled row does not keep its
        // previous layout.
        if (compactMode) {// 是否为紧凑模式
            dataBinding.normalLayout.setVisibility(GONE);
            dataBinding.compactLayout.setVisibility(View.VISIBLE);
        } else {
            dataBinding.normalLayout.setVisibility(View.VISIBLE);
            dataBinding.compactLayout.setVisibility(View.GONE);
        }
        // Checked after compactMode and overrides it. For example, compactMode false with topic id
        // "t1" still shows the compact layout.
        if (!TextUtils.isEmpty(zhuantiId)) {// 是否为专题新闻逻辑隐藏显示
            dataBinding.normalLayout.setVisibility(View.GONE);
            dataBinding.compactLayout.setVisibility(View.VISIBLE);
        }
        // The left-picture view is shown only when isPicLeft is true and is hidden otherwise.
        dataBinding.itemContent.getRoot().findViewById(R.id.view_pic_left).setVisibility(noPictureViewModel.isPicLeft ? View.VISIBLE : View.GONE);
        dataBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty collection_id opens the collection and does nothing else. Read
                // state, the read-history click and the topic event are all skipped.
                if (!TextUtils.isEmpty(viewModel.collection_id)) {
                    VideoColletionUtil.openCollection(viewModel.collection_id, viewModel.collection_title, viewModel.collection_url);
                } else {
                    // Items flagged isWZ open "/zhengwu/detail" through ARouter with the news id
                    // as "id". All others use the router target.
                    if (!viewModel.router.isWZ) {
                        IntentUtil.startActivity(view.getContext(), viewModel.router);
                    } else {
                        ARouter.getInstance().build("/zhengwu/detail")
                                .withString("id", viewModel.router.newsId)
                                .navigation();
                    }
                    updateViews(viewModel.readKey, dataBinding.itemContent.title);
                    // Unlike the other rows, this click is inside the non-collection branch, so
                    // collection taps never reach the read-history view.
                    dataBinding.readHistory.mockPerformClick();

                    // Sends title, topic id, news id and class id only when the view model has a
                    // non-empty topic id. The title must be non-null because toString is called on
                    // it.
                    if (!TextUtils.isEmpty(viewModel.getZhuanti_id())) {
                        Monitor.getInstance().onEvent("zhuanti_news",
                                Monitor.buildParams(
                                        new Pair<>("title", viewModel.title.toString()),
                                        new Pair<>("topic_id", viewModel.getZhuanti_id()),
                                        new Pair<>("news_id", viewModel.newsId),
                                        new Pair<>("class_id", viewModel.classId)
                                )
                        );
                    }
                }
            }
        });
    }
}
