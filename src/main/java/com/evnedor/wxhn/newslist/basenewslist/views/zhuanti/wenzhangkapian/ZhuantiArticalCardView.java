package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangkapian;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;

import com.bumptech.glide.Glide;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoColletionUtil;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoViewModel;
import com.evnedor.wxhn.newslist.databinding.ItemZhuantiArticleCardLayoutBinding;

/**
 * A card for a topic or a collection, showing the first topic item's image and title and a total
 * item count.
 */
public class ZhuantiArticalCardView extends BaseNewsListItemView<ItemZhuantiArticleCardLayoutBinding, ZhuantiArticalCardViewModel> {

    public ZhuantiArticalCardView(Context context, boolean isBackgroundCard) {
        super(context, isBackgroundCard);
    }


    @Override
    public int setViewLayoutId() {
        return R.layout.item_zhuanti_article_card_layout;
    }


    // Opens the first video of the collection, otherwise the first topic article
    private void openTarget(ZhuantiArticalCardViewModel data, View v) {
        // The collection is used only when its first item is a VideoViewModel. A null or empty
        // collection, or any other first item type, falls back to the router of the first topic
        // news item, if the topic has news.
        if (data.getCollection() != null && data.getCollection().news != null && !data.getCollection().news.isEmpty() && data.getCollection().news.get(0) instanceof VideoViewModel) {
            VideoColletionUtil.openVideo((VideoViewModel) data.getCollection().news.get(0));
        } else if (!this.viewModel.getTopic().getNews().isEmpty()) {
            IntentUtil.startActivity(v.getContext(), this.viewModel.getTopic().getNews().get(0).router);
        }
        // This runs after either branch, so every card click ends the same way.
        dataBinding.newsTitle.mockPerformClick();
    }

    @Override
    public void setDataToView(final ZhuantiArticalCardViewModel data) {
        dataBinding.setViewModel(data);
        // Thumbnail and headline come from the first topic news item and are set only when that
        // list is non-empty.
        if (data.getTopic() != null
                && data.getTopic().getNews() != null
                && !data.getTopic()
                .getNews().isEmpty()) {
            Glide.with(getContext()).load(data.getTopic().getNews().get(0).getPicture_url()).into(this.dataBinding.image);
            dataBinding.newsTitle.setText(data.getTopic().getNews().get(0).title);
        }
        dataBinding.title.setText(data.title);
        // A non-null collection's count wins even if its news list is empty. For example, count 12
        // gives "共12篇资讯".
        if (data.getCollection() != null) {
            this.dataBinding.newsCount.setText("共" + data.getCollection().count + "篇资讯");
        }else{
            this.dataBinding.newsCount.setText("共" + data.getTopic().count + "篇资讯");

        }
        dataBinding.newsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTarget(data, v);
            }
        });
        this.dataBinding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTarget(data, v);
            }
        });
        // Root, thumbnail image and headline newsTitle all call openTarget, so a click anywhere on the card
        // behaves the same.
        this.dataBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTarget(data, v);
            }
        });
        // tid and newsListString come from viewModel, while isHistory comes from the data
        // argument.
        dataBinding.newsTitle.setReadHistoryBindingNewsId(viewModel.getTid(), viewModel.newsListString, data.isHistory);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRootClick(View v) {

    }
}
