/*
 * Renders one item of a JingXuan row. Binding sets the model on the layout, shows the badge only
 * for vertical videos, and installs a root click listener that routes by content kind: a video
 * model opens the video, otherwise a non-empty collection id opens that collection, otherwise the
 * item's router target is started.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.jingxuansmall;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.mobile.base.customview.NewsType;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanViewModel;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoColletionUtil;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoViewModel;
import com.evnedor.wxhn.newslist.databinding.ItemJingxuanSmallViewItemViewBinding;

public class JingxuanSmallViewItemView extends BaseNewsListItemView<ItemJingxuanSmallViewItemViewBinding, JingXuanViewModel.JingXuanItemViewModel> {

    public JingxuanSmallViewItemView(Context context) {
        super(context);
    }

    /**
     * Left empty because taps are handled by the listener that setDataToView puts on the root
     * view.
     */
    @Override
    public void onRootClick(View view) {

    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_jingxuan_small_view_item_view;
    }

    @Override
    public void setDataToView(final JingXuanViewModel.JingXuanItemViewModel item) {
        dataBinding.setModel(item);
        //竖视频显示视频标识
        if (item.getNewsType() == NewsType.VERTICAL_VIDEO) {
            // Visibility is set in both branches so a reused view never keeps the badge from an
            // earlier item.
            dataBinding.vodBadge.setVisibility(VISIBLE);
        } else {
            dataBinding.vodBadge.setVisibility(GONE);
        }
        // Each bind replaces the previous listener, and the closure holds this call's item, so
        // taps act on the latest bound item.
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
                // Runs after whichever navigation branch was taken, on every tap.
                dataBinding.clickTarget.mockPerformClick();
            }
        });
    }
}
