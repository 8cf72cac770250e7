/*
 * Renders one item of a vertical JingXuan row: it binds the model, loads the item's picture
 * blurred into the image view, and shows a formatted duration only for video items that carry a
 * positive duration. A root click listener then routes by content kind, trying the video first,
 * then a non-empty collection id, then the item's router target.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.jingxuanvertical;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.base.widget.GlideBlurTransformation;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.utils.DateUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanViewModel;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoColletionUtil;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoViewModel;
import com.evnedor.wxhn.newslist.databinding.ItemJingxuanVerticalViewItemViewBinding;

import java.util.ArrayList;
import java.util.List;

public class JingXuanVerticalViewItemView extends BaseNewsListItemView<ItemJingxuanVerticalViewItemViewBinding, JingXuanViewModel.JingXuanItemViewModel> {
    public List<JingXuanViewModel.JingXuanItemViewModel> itemList = new ArrayList<JingXuanViewModel.JingXuanItemViewModel>();
    public int displayCount = 1;


    public JingXuanVerticalViewItemView(Context context) {
        super(context);
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_jingxuan_vertical_view_item_view;
    }

    @Override
    public void setDataToView(final JingXuanViewModel.JingXuanItemViewModel item) {
        dataBinding.setModel(item);

        // The blur is applied as a bitmap transformation, so the image view receives the blurred
        // picture rather than the original.
        Glide.with(getContext()).load(item.getPic()).apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(getContext()))).into(dataBinding.imageView);
        // Any exception in the duration block is only printed, leaving durationLayout at whatever
        // visibility it had from a previous bind.
        try {
            if (item.getViewModel() != null && item.getViewModel() instanceof VideoViewModel) {
                VideoViewModel videoViewModel = ((VideoViewModel) item.getViewModel());
                // Each level of the package chain is checked, and a zero or negative duration
                // counts as no duration, which hides the layout.
                if (videoViewModel.videoPackage != null && videoViewModel.videoPackage.video != null
                        && videoViewModel.videoPackage.video.duration > 0) {
                    dataBinding.durationLayout.setVisibility(View.VISIBLE);
                    // The duration is cast to int before DateUtil.formatDuration turns it into the
                    // text shown in durationText.
                    int videoLength = (int) videoViewModel.videoPackage.video.duration;
                    dataBinding.durationText.setText(DateUtil.formatDuration(videoLength));
                } else {
                    //无时长时不显示时长布局
                    dataBinding.durationLayout.setVisibility(View.GONE);
                }
            } else {
                // Non-video items hide the duration layout so a recycled view does not show a
                // stale length.
                dataBinding.durationLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces any earlier root listener; with onRootClick empty, this is where taps on the
        // item are handled.
        dataBinding.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getViewModel() instanceof VideoViewModel) {
                    VideoColletionUtil.openVideo((VideoViewModel) item.getViewModel());
                } else if (!TextUtils.isEmpty(item.collection_id)) {
                    VideoColletionUtil.openCollection(item.collection_id, item.collection_title, item.collection_url);
                } else {
                    IntentUtil.startActivity(view.getContext(), item.router);
                }
            }
        });

    }
}
