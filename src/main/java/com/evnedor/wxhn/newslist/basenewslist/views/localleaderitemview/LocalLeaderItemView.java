/*
 * A news-list row whose item is shown entirely through data binding. Tapping the row opens the
 * view model's router target and then records the item in reading history when a history service
 * was found.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.localleaderitemview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.base.widget.IHistoryService;
import cn.com.elrotor.mobile.common.router.IntentUtil;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.NewsListItemLocalLeaderBinding;

/**
 * 基层领导问
 */
@SuppressLint("ViewConstructor")
public class LocalLeaderItemView extends BaseNewsListItemView<NewsListItemLocalLeaderBinding, LocalLeaderItemViewModel> {
    /**
     * 阅读历史
     */
    private IHistoryService historyService;

    public LocalLeaderItemView(Context context, boolean showDivider) {
        super(context, showDivider);
        // The service is looked up once per view and can be null, so onRootClick checks it before
        // each use.
        historyService = VocServiceLoader.load(IHistoryService.class);
    }

    @Override
    public void onRootClick(View view) {
        IntentUtil.startActivity(view.getContext(), viewModel.router);
        // Navigation happens first, and history is recorded only when a service was loaded, so a
        // missing service never blocks the tap.
        if (historyService != null) {
            historyService.takeHistoryAction(viewModel.router.newsId, viewModel.newsListString);
        }
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_local_leader;
    }

    @Override
    public void setDataToView(LocalLeaderItemViewModel localLeaderItemViewModel) {
        dataBinding.setViewModel(localLeaderItemViewModel);
        // Applies the new view model right away instead of on the next frame, so a recycled row
        // does not briefly show the previous item.
        dataBinding.executePendingBindings();
    }
}
