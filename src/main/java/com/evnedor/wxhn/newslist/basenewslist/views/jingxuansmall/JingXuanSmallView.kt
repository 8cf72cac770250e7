/*
 * Shows a featured block with small pictures: a header, a horizontal list of its items and a more
 * control. Each bind sets the view model, builds a new list adapter and re-installs both click
 * listeners.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.jingxuansmall

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoColletionUtil
import com.evnedor.wxhn.newslist.databinding.ItemJxPagerViewSmallPictureBinding

@SuppressLint("ViewConstructor")
class JingXuanSmallView(context: Context) :
    BaseNewsListItemView<ItemJxPagerViewSmallPictureBinding, JingXuanSmallViewModel>(context) {
    override fun setViewLayoutId(): Int {
        return R.layout.item_jx_pager_view_small_picture
    }

    override fun setDataToView(data: JingXuanSmallViewModel) {
        dataBinding.setViewModel(data)
        dataBinding.recyclerView.adapter =
            JingxuanSmallViewRecyclerViewAdapter(data.items)
        dataBinding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // This reads viewModel at tap time rather than the data parameter. A non-empty linkUrl
        // comes first and opens the web route, unless SchemeUtil flags it as a finance router,
        // where nothing happens. Otherwise a non-empty collection_id opens the collection.
        // Otherwise router goes to IntentUtil.
        dataBinding.headerView.setOnClickListener {
            if (!TextUtils.isEmpty(viewModel.linkUrl())) {
                if(!SchemeUtil.isFinanceRouter(viewModel.linkUrl())){
                    ARouter.getInstance().build("/social_sdk_library/web")
                        .withString("url", viewModel.linkUrl())
                        .navigation()
                }
            } else if (!TextUtils.isEmpty(viewModel.collection_id)) {
                VideoColletionUtil.openCollection(
                    viewModel.collection_id,
                    viewModel.collection_title,
                    viewModel.collection_url
                )
            } else IntentUtil.startActivity(context, viewModel.router)
        }
        // Works like the header but has no collection branch. Without linkUrl it goes straight to
        // IntentUtil with router, even when collection_id is set.
        dataBinding.moreView.setOnClickListener {
            if (!TextUtils.isEmpty(viewModel.linkUrl())) {
                if(!SchemeUtil.isFinanceRouter(viewModel.linkUrl())){
                    ARouter.getInstance().build("/social_sdk_library/web")
                        .withString("url", viewModel.linkUrl())
                        .navigation()
                }
            } else IntentUtil.startActivity(context, viewModel.router)
        }
    }

    override fun onRootClick(view: View) {
    }
}
