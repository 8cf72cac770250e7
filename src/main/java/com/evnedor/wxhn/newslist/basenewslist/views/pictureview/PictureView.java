/*
 * Shows a news list item with a single picture, bound through data binding to a PictureViewModel.
 * setDataToView binds the model and sets a root click handler. That handler opens a collection
 * when the model has a collection id, and otherwise starts the activity named by the model's
 * router.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.pictureview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoColletionUtil;
import com.evnedor.wxhn.newslist.databinding.NewsListItemPictureViewBinding;

/**
 * 图片单图样式
 */
@SuppressLint("ViewConstructor")
public class PictureView extends BaseNewsListItemView<NewsListItemPictureViewBinding, PictureViewModel> {

    public PictureView(Context context) {
        // Always passes false as the base class flag, so callers of this view cannot choose it.
        super(context, false);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_picture_view;
    }

    @Override
    public void setDataToView(PictureViewModel viewModel) {
        dataBinding.setViewModel(viewModel);
        dataBinding.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the viewModel field at click time rather than the argument. A null or
                // empty collection_id falls through to the router branch.
                if (!TextUtils.isEmpty(PictureView.this.viewModel.collection_id)) {
                    VideoColletionUtil.openCollection(PictureView.this.viewModel.collection_id,
                            PictureView.this.viewModel.collection_title,
                            PictureView.this.viewModel.collection_url);
                } else {
                    IntentUtil.startActivity(v.getContext(), PictureView.this.viewModel.router);
                }
            }
        });
    }

    @Override
    public void onRootClick(View v) {

    }
}
