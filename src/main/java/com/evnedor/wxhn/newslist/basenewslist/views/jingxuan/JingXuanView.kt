/*
 * Shows a featured block as a header plus an auto-scrolling, looping carousel. The pager adapter
 * and the header click are set up once at construction and then reused. Each bind only swaps the
 * adapter's items and refreshes the pager. Auto-scroll runs while the view's window is visible and
 * is paused otherwise.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.jingxuan

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View

import cn.com.elrotor.mobile.base.customview.IActionListener
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoColletionUtil
import com.evnedor.wxhn.newslist.databinding.ListItemJingxuanBinding
import com.tmall.ultraviewpager.UltraViewPager

class JingXuanView(context: Context?) :
    BaseNewsListItemView<ListItemJingxuanBinding, JingXuanViewModel>(context) {
    /**
     * Created in init with an empty list and kept for the view's whole life. setDataToView feeds
     * it new items.
     */
    private var pagerAdapter: JXPagerAdapter

    init {
        pagerAdapter = JXPagerAdapter(context, ArrayList())

        // The handler reads viewModel when tapped and checks in priority order. A non-empty
        // linkUrl opens the web route, unless SchemeUtil flags it as a finance router, in which
        // case nothing happens here. Otherwise a non-empty collection_id opens that collection.
        // Otherwise router is passed to IntentUtil.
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
        initViewPager()
    }

    override fun setDataToView(data: JingXuanViewModel?) {
        dataBinding.setViewModel(data)
        // Null or empty items return after binding, so the pager keeps showing whatever the
        // adapter held before.
        if (data?.items.isNullOrEmpty()) {
            return
        }
        pagerAdapter.setData(data?.items)
        dataBinding.ultraViewPager.adapter = pagerAdapter
        dataBinding.ultraViewPager.refresh()
    }

    /**
     * These overrides do nothing here. The carousel's scrolling is driven by
     * onWindowVisibilityChanged instead.
     */
    override fun onRootClick(view: View?) {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onDestroy() {}

    override fun setStyle(resId: Int) {}
    override fun setActionListener(listener: IActionListener?) {}
    override fun setViewLayoutId(): Int {
        return R.layout.list_item_jingxuan
    }

    private fun initViewPager() {
        // The cast requires an Activity context; any other Context throws ClassCastException.
        val dm = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(dm)
        val pagePadding = context.resources.getDimensionPixelOffset(R.dimen.x4)
        // With COMPLEX_UNIT_PX, applyDimension returns its input unchanged. So a 12 px dimension
        // gives a 12 px page margin.
        val pageMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            pagePadding.toFloat(),
            dm
        )
        dataBinding.ultraViewPager.viewPager.pageMargin = pageMargin.toInt()
        dataBinding.ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
        dataBinding.ultraViewPager.setAutoScroll(5000)
        dataBinding.ultraViewPager.setInfiniteLoop(true)
        dataBinding.ultraViewPager.setOffscreenPageLimit(3)
        dataBinding.ultraViewPager.setPageTransformer(false, ScalePageTransformer(.9f))
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Auto-scroll is reapplied with the same 5000 interval that initViewPager set.
        if (visibility == VISIBLE) {
            //恢复UltraViewPager自动滚动
            dataBinding.ultraViewPager.setAutoScroll(5000)
        } else {
            //暂停UltraViewPager自动滚动
            dataBinding.ultraViewPager.disableAutoScroll()
        }
    }

}
