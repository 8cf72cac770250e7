/*
 * A news-list row that binds its view model and links its read-history view to the item's news id.
 * It also wires the not-interest button to NotInterestUtil. Each bind installs the root click
 * listener, which opens either a video collection or the router target and then simulates a click
 * on the read-history view.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.multiplepictures;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoColletionUtil;
import com.evnedor.wxhn.newslist.databinding.NewsListItemMultiplePicturesBinding;
import com.evnedor.wxhn.newslist.utils.NotInterestUtil;

/**
 * 描述：三张图的item
 */
@SuppressLint("ViewConstructor")
public class MultiplePicturesView extends BaseNewsListItemView<NewsListItemMultiplePicturesBinding, MultiplePicturesViewModel> {

    public MultiplePicturesView(Context context, boolean showDivider) {
        super(context, showDivider);
    }

    @Override
    public void onRootClick(View view) {


    }

    private void onNotInterestClick(View view) {
        NotInterestUtil.showNotInterest(view, viewModel);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_multiple_pictures;
    }

    @Override
    public void setDataToView(MultiplePicturesViewModel multiplePicturesViewModel) {
        dataBinding.setViewModel(multiplePicturesViewModel);
        // The history binding is set only when the bound item is not flagged as history. For
        // history items the read-history view keeps its earlier binding.
        if (!viewModel.isHistory) {
            dataBinding.readHistory.setReadHistoryBindingNewsId(multiplePicturesViewModel.newsId, multiplePicturesViewModel.newsListString, multiplePicturesViewModel.isHistory);
        }
        /**设置不感兴趣按钮的点击事件*/
        dataBinding.itemContent.notInterest.setOnClickListener(this::onNotInterestClick);
        // Replaced on every bind, and it reads the viewModel field when the tap happens, so a
        // recycled row acts on its current item.
        dataBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty collection_id wins. For example, an id of "abc" opens that
                // collection and ignores the router, while a null or empty id falls through to
                // router navigation.
                if (!TextUtils.isEmpty(viewModel.collection_id)) {
                    VideoColletionUtil.openCollection(viewModel.collection_id, viewModel.collection_title, viewModel.collection_url);
                } else
                    IntentUtil.startActivity(view.getContext(), viewModel.router);
                // Runs after either branch, so every tap reaches the read-history view.
                dataBinding.readHistory.mockPerformClick();
            }
        });
    }
}
