package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.shijianzhou;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.utils.CommonTools;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter.ZhuanTiTimeLineTextViewAdapter;
import com.evnedor.wxhn.newslist.databinding.ItemZhuantiTimeLineLayoutBinding;

public class ZhuantiTimeLineView extends BaseNewsListItemView<ItemZhuantiTimeLineLayoutBinding, ZhuantiTimeLineViewModel> {

    public ZhuantiTimeLineView(Context context, boolean isBackgroundCard) {
        super(context, isBackgroundCard);
    }


    @Override
    public void onClick(View v) {
        // Only the title_and_more id is handled here; clicks from any other view id are ignored.
        // dataBinding.d is registered to this method in setDataToView.
        if (v.getId() == R.id.title_and_more) {
            IntentUtil.b(getContext(), this.viewModel.router);
            this.dataBinding.e.mockPerformClick();
        }
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_zhuanti_time_line_layout;
    }

    @Override
    public void setDataToView(ZhuantiTimeLineViewModel data) {
        dataBinding.h(data);
        // The same default_pic drawable is passed in both placeholder positions.
        CommonTools.p(getContext(), data.getPicture_url(), dataBinding.a, R.drawable.default_pic, R.drawable.default_pic, false, false, 0);
        // A click on the image calls mockPerformClick on e after routing. A click on e itself only
        // routes.
        dataBinding.a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.b(getContext(), viewModel.router);
                dataBinding.e.mockPerformClick();
            }
        });
        dataBinding.e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.b(getContext(), viewModel.router);
            }
        });
        ZhuanTiTimeLineTextViewAdapter zhuanTiTextViewAdapter = new ZhuanTiTimeLineTextViewAdapter(data.getTopic().b());
        // The default orientation applies, so the text list stacks vertically. Both manager and
        // adapter are rebuilt on each bind.
        dataBinding.c.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.c.setAdapter(zhuanTiTextViewAdapter);
        dataBinding.d.setOnClickListener(this);
        this.dataBinding.e.setReadHistoryBindingNewsId(data.getTid(), data.newsListString, data.isHistory);
    }

    @Override
    public void onRootClick(View v) {

    }
}
