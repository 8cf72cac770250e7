/*
 * Shows a picture-set news item. It binds a TujiViewModel, links the title to read history for
 * items not marked as history, and wires the bottom not-interest button. A root click starts the
 * router's activity and then calls the title's mockPerformClick.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.tuji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.NewsListItemTujiBinding;
import com.evnedor.wxhn.newslist.utils.NotInterestUtil;

/**
 * 图集样式
 */
@SuppressLint("ViewConstructor")
public class TujiView extends BaseNewsListItemView<NewsListItemTujiBinding, TujiViewModel> {

    /**
     * canPv is passed unchanged to the base constructor.
     */
    public TujiView(Context context,boolean canPv) {
        super(context, canPv);
    }

    @Override
    public void onRootClick(View v) {
        // Navigation runs before the title's mock click.
        IntentUtil.startActivity(v.getContext(), viewModel.router);
        dataBinding.newsTitle.mockPerformClick();
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_tuji;
    }

    @Override
    public void setDataToView(TujiViewModel viewModel) {
        dataBinding.setViewModel(viewModel);
        // History items skip the read-history link. The guard reads the viewModel field, while the
        // call passes the argument's own values.
        if (!TujiView.this.viewModel.isHistory) {
            dataBinding.newsTitle
                    .setReadHistoryBindingNewsId(viewModel.newsId, viewModel.newsListString, viewModel.isHistory);
        }
        dataBinding.bottomLayout.notInterestButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the viewModel field at tap time, so the button acts on whatever model the
                // view holds at that moment.
                NotInterestUtil.showNotInterest(v, TujiView.this.viewModel);
            }
        });
    }
}
