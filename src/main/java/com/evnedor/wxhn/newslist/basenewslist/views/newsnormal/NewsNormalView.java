/*
 * A news-list row for a general news item that decides its layout at bind time. It chooses between
 * the normal and compact layouts, one of two count layouts, and whether the video tag shows. A
 * topic id passed at construction is copied into each bound view model and forces the compact
 * layout. Tapping the row opens a video collection, a government-affairs detail page, or the
 * router target. Outside the collection case it also refreshes read state through updateViews and
 * sends a "zhuanti_news" statistics event for topic items. Every path ends with a simulated click
 * on the read-history view.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.newsnormal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.NewsType;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoColletionUtil;
import com.evnedor.wxhn.newslist.databinding.NewsListItemNormalBinding;
import com.evnedor.wxhn.newslist.utils.NotInterestUtil;

@SuppressLint("ViewConstructor")
public class NewsNormalView extends BaseNewsListItemView<NewsListItemNormalBinding, NewsNormalViewModel> {

    /**
     * Topic id fixed at construction. When it is non-empty, it is written into every bound view
     * model and forces the compact layout.
     */
    private String zhuantiId;
    /**
     * Only the two-argument constructor sets this. A non-empty topic id still overrides it.
     */
    private boolean compactMode = false;

    public NewsNormalView(Context context) {
        this(context, false, null);
    }

    public NewsNormalView(Context context, boolean showDivider, String zhuantiId) {
        super(context, showDivider);
        this.zhuantiId = zhuantiId;
    }

    /**
     *
     * @param context 上下文
     * @param compactMode 是否为紧凑模式
     */
    public NewsNormalView(Context context, boolean compactMode) {
        // Delegates with no divider and no topic id, then sets compact mode, because the
        // three-argument constructor has no such parameter.
        this(context, false, null);
        this.compactMode = compactMode;
    }

    @Override
    public void onRootClick(View view) {
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_normal;
    }

    @Override
    public void setDataToView(NewsNormalViewModel newsNormalViewModel) {
        // When the topic id is null or empty, the view model's own topic id is left as it is. The
        // click handler still checks that id for the statistics event.
        if (!TextUtils.isEmpty(zhuantiId))
            viewModel.setZhuanti_id(zhuantiId);
        dataBinding.setViewModel(newsNormalViewModel);
        // Both count layouts are hidden first, so at most one ends up visible and a recycled row
        // never keeps the previous item's layout.
        dataBinding.picLeftCountLayout.setVisibility(GONE);
        dataBinding.countLayout.setVisibility(GONE);
        // For example, showReadCount 1 with isPicLeft true shows only picLeftCountLayout. Any
        // other value goes to the praise-count branch.
        if (newsNormalViewModel.showReadCount == 1) {// 阅读量显示
            if (viewModel.isPicLeft) {
                dataBinding.picLeftCountLayout.setVisibility(View.VISIBLE);
            } else {
                dataBinding.countLayout.setVisibility(View.VISIBLE);
            }
        } else {// 阅读量不显示，则显示赞赏数
            // When sIsXinhunan is true and read counts are off, both layouts stay hidden.
            // Otherwise one appears only for a non-empty praiseCount.
            if (!BaseApplication.sIsXinhunan) {// 新湖南不显示
                if (!TextUtils.isEmpty(newsNormalViewModel.praiseCount)) {
                    if (viewModel.isPicLeft) {
                        dataBinding.picLeftCountLayout.setVisibility(View.VISIBLE);
                    } else {
                        dataBinding.countLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
        // Type 14 or a vertical-video router type shows the tag. Every other case hides it
        // explicitly, which resets recycled rows.
        if (newsNormalViewModel.type == 14 || newsNormalViewModel.router.newsType == NewsType.VERTICAL_VIDEO)
            dataBinding.videoTag.setVisibility(View.VISIBLE);// 视频类型才显示
        else
            dataBinding.videoTag.setVisibility(View.GONE);
        if (!viewModel.isHistory) {
            dataBinding.readHistory.setReadHistoryBindingNewsId(
                    newsNormalViewModel.newsId, newsNormalViewModel.newsListString, newsNormalViewModel.isHistory);
        }
        /**设置不感兴趣按钮的点击事件*/
        dataBinding.getRoot().findViewById(R.id.not_interest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is found by id from the root on each bind. The listener uses the
                // viewModel field as it is when tapped.
                NotInterestUtil.showNotInterest(view, viewModel);
            }

        });
        dataBinding.liveTag.setLiveState(viewModel.liveStatus);// 设置直播状态等相关信息
        dataBinding.secondLiveTag.setLiveState(viewModel.liveStatus);
        if (compactMode) {// 紧凑模式
            dataBinding.normalLayout.setVisibility(GONE);
            dataBinding.compactLayout.setVisibility(View.VISIBLE);
        } else {
            dataBinding.normalLayout.setVisibility(View.VISIBLE);
            dataBinding.compactLayout.setVisibility(GONE);
        }
        // Runs after the compact-mode choice and overrides it. A non-empty topic id shows the
        // compact layout even when compactMode is false.
        if (!TextUtils.isEmpty(zhuantiId)) {// 专题新闻
            dataBinding.normalLayout.setVisibility(View.GONE);
            dataBinding.compactLayout.setVisibility(View.VISIBLE);
        }
        // The left-picture view is found through the item content's root and shown only when
        // isPicLeft is true.
        dataBinding.itemContent.getRoot().findViewById(R.id.view_pic_left).setVisibility(newsNormalViewModel.isPicLeft ? View.VISIBLE : View.GONE);
        dataBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the collection branch neither updateViews nor the topic event runs, but the
                // read-history click at the end still does.
                if (!TextUtils.isEmpty(viewModel.collection_id)) {
                    VideoColletionUtil.openCollection(viewModel.collection_id, viewModel.collection_title, viewModel.collection_url);
                } else {
                    // Items flagged isWZ go to the "/zhengwu/detail" ARouter path, with the news
                    // id passed as "id", instead of through IntentUtil.
                    if (!viewModel.router.isWZ) {
                        IntentUtil.startActivity(view.getContext(), viewModel.router);
                    } else {
                        ARouter.getInstance().build("/zhengwu/detail")
                                .withString("id", viewModel.router.newsId)
                                .navigation();
                    }
                    updateViews(viewModel.readKey, dataBinding.itemContent.title);
                    // Fires only for a non-empty topic id and sends title, topic id, news id and
                    // class id. The title is converted with toString, so it must be non-null here.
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
                // This sits outside the collection check, so it runs on every tap.
                dataBinding.readHistory.mockPerformClick();
            }
        });
    }
}
