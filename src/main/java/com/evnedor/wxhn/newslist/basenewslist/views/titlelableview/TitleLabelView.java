/*
 * Shows a title label row in the news list by binding a TitleLabelViewModel to its layout. The
 * click hook does nothing, and the constructor passes its flag straight to the base class.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.titlelableview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.NewsListItemTitleLabelBinding;

@SuppressLint("ViewConstructor")
public class TitleLabelView extends BaseNewsListItemView<NewsListItemTitleLabelBinding, TitleLabelViewModel> {

    public TitleLabelView(Context context, boolean isIntegerated) {
        super(context, isIntegerated);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_title_label;
    }

    @Override
    public void onRootClick(View v) {
    }


    @Override
    public void setDataToView(TitleLabelViewModel viewModel) {
        dataBinding.setViewModel(viewModel);
    }
}
