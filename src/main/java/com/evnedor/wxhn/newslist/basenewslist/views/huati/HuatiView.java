/*
 * Shows one topic-square entry in a news list: it inflates its own layout, hands the bound model
 * to the data binding, and on a root click opens the model's router target through IntentUtil.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.huati;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.NewsListItemTopicSquareBinding;

@SuppressLint("ViewConstructor")
public class HuatiView extends BaseNewsListItemView<NewsListItemTopicSquareBinding, HuatiViewModel> {

    public HuatiView(Context context, boolean canPv) {
        super(context, canPv);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_topic_square;
    }

    @Override
    public void onRootClick(View view) {
        // Reads the inherited viewModel field at tap time, so the target is whichever model that
        // field holds when the click happens.
        IntentUtil.startActivity(view.getContext(), viewModel.router);
    }

    @Override
    public void setDataToView(HuatiViewModel viewModel) {
        dataBinding.setModel(viewModel);
    }
}
