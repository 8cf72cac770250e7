/*
 * Renders a short-video block as a header plus a horizontally scrolling list of its items. Each
 * bind sets the view model and gives the list a fresh adapter over datas with a horizontal layout.
 * It also installs a header click that either follows the block's jump URL or opens the video
 * detail screen.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.duanshipin

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.databinding.ItemDuanShiPinViewBinding

@SuppressLint("ViewConstructor")
class DuanShiPinView(context: Context) :
    BaseNewsListItemView<ItemDuanShiPinViewBinding, DuanShiPinViewModel>(context) {
    override fun setViewLayoutId(): Int {
        return R.layout.item_duan_shi_pin_view
    }

    override fun onRootClick(view: View) {
    }

    override fun setDataToView(data: DuanShiPinViewModel?) {
        // A null model leaves the view and any earlier listeners exactly as they were.
        if (data != null) {
            dataBinding.setViewModel(data)
            dataBinding.recyclerView.adapter = DuanShiPinRecyclerViewAdapter(data.datas)
            dataBinding.recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            dataBinding.headerView.setOnClickListener {
                if (!TextUtils.isEmpty(data.jumpUrl)) {
                    SchemeUtil.openScheme(context, Uri.parse(data.jumpUrl))
                } else {
                    // Without a jump URL, the detail screen gets a one-element list holding only
                    // the first item of datas. It also gets the block id and a flag marking the
                    // news list as the origin.
                    val videoList = arrayListOf(data.datas[0])
                    ARouter.getInstance().build("/video/witness/detail")
                        .withString("witnessId", data.id)
                        .withSerializable("videoList", videoList)
                        .withBoolean("isFromNewsList", true)
                        .navigation()
                }
            }
        }
    }
}
