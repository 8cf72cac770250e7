package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangdatu;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.common.router.IntentUtil;

import com.bumptech.glide.Glide;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter.ZhuanTiTextViewAdapter;
import com.evnedor.wxhn.newslist.databinding.ItemZhuantiArticalBigpicLayoutBinding;

public class ZhuantiArticalBigPicView extends BaseNewsListItemView<ItemZhuantiArticalBigpicLayoutBinding, ZhuantiArticalBigPicViewModel> {


    public ZhuantiArticalBigPicView(Context context, boolean isBackgroundCard) {
        super(context, isBackgroundCard);
    }


    @Override
    public int setViewLayoutId() {
        return R.layout.item_zhuanti_artical_bigpic_layout;
    }

    @Override
    public void setDataToView(ZhuantiArticalBigPicViewModel data) {
        dataBinding.h(data);
        dataBinding.f.setText(data.title);
        this.dataBinding.e.setText(data.picture_title);
        // The picture is loaded only when the topic list is present and non-empty.
        if (data.getTopic() != null
                && data.getTopic().b() != null
                && !data.getTopic()
                .b()
                .isEmpty()) {
            Tools.loadImageWhitoutCenterCrop(Glide.E(getContext()), data.getPicture_url(), this.dataBinding.a, R.drawable.default_pic, R.drawable.default_pic);
        }
        ZhuanTiTextViewAdapter textViewAdapter = new ZhuanTiTextViewAdapter(data.getTopic().b());
        dataBinding.c.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.c.setAdapter(textViewAdapter);
        // A click on d calls mockPerformClick on f after routing. A click on f itself only routes.
        dataBinding.d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.b(getContext(), viewModel.router);
                dataBinding.f.mockPerformClick();
            }
        });
        dataBinding.f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.b(getContext(), viewModel.router);

            }
        });
        // The picture uses pictureRouter from the data captured at this bind. The other listeners
        // read viewModel.router at click time.
        this.dataBinding.a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.b(getContext(), data.pictureRouter);
            }
        });
        // History binding is set last, after every listener on f is in place.
        this.dataBinding.f.setReadHistoryBindingNewsId(data.getTid(), data.newsListString, data.isHistory);
    }


    @Override
    public void onRootClick(View v) {

    }
}
