/*
 * Binds a topic item that pairs a large picture and its caption with a vertical list of the
 * topic's news, shown through ZhuanTiTextViewAdapter. setDataToView sets the texts first, then
 * loads the picture only when the topic has news. It then attaches the list adapter and installs
 * three click listeners. The header and the title start viewModel.router, while the picture starts
 * the separate pictureRouter of the bound data.
 */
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
        dataBinding.setViewModel(data);
        dataBinding.titleText.setText(data.title);
        this.dataBinding.titlePicture.setText(data.picture_title);
        // The picture URL comes from data itself, yet the load is attempted only when the topic
        // exists and holds at least one news item; with a null topic, null news or an empty list,
        // no load is started.
        if (data.getTopic() != null
                && data.getTopic().getNews() != null
                && !data.getTopic()
                .getNews()
                .isEmpty()) {
            Tools.loadImageWhitoutCenterCrop(Glide.with(getContext()), data.getPicture_url(), this.dataBinding.picture, R.drawable.default_pic, R.drawable.default_pic);
        }
        // A new adapter and vertical layout manager are set on each bind so a recycled view lists
        // only the current topic's news.
        ZhuanTiTextViewAdapter textViewAdapter = new ZhuanTiTextViewAdapter(data.getTopic().getNews());
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.recyclerView.setAdapter(textViewAdapter);
        // A click on titleAndMore calls mockPerformClick on titleText after routing; titleText itself only routes.
        dataBinding.titleAndMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getContext(), viewModel.router);
                dataBinding.titleText.mockPerformClick();
            }
        });
        dataBinding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getContext(), viewModel.router);

            }
        });
        this.dataBinding.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses pictureRouter from the data captured at bind time, not viewModel.router, so
                // the picture can lead somewhere other than the title and header.
                IntentUtil.startActivity(getContext(), data.pictureRouter);
            }
        });
        // History binding is set last, after every listener on titleText is in place.
        this.dataBinding.titleText.setReadHistoryBindingNewsId(data.getTid(), data.newsListString, data.isHistory);
    }


    @Override
    public void onRootClick(View v) {

    }
}
