/*
 * Binds a JingXuanVerticalViewModel into a news-list item: it hands the model to the data binding,
 * fills a horizontal RecyclerView with the model's items, and wires two click targets. The content
 * area tries the scheme URL first, then the video collection, then the router. The "more" view
 * tries only the scheme URL, then the router. Root clicks are left empty, so navigation comes only
 * from these two views.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.jingxuanvertical

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoColletionUtil
import com.evnedor.wxhn.newslist.databinding.ItemJxPagerViewVerticalPictureBinding

@SuppressLint("ViewConstructor")
class JingXuanVerticalView(context: Context) :
    BaseNewsListItemView<ItemJxPagerViewVerticalPictureBinding, JingXuanVerticalViewModel>(context) {

    override fun setViewLayoutId(): Int {
        return R.layout.item_jx_pager_view_vertical_picture
    }

    override fun setDataToView(data: JingXuanVerticalViewModel?) {
        // A null model leaves the view as it was, keeping any earlier adapter and listeners.
        data?.let {
            dataBinding.setViewModel(it)

            // 设置recyclerview 与 adapter
            dataBinding.recyclerView.adapter = JingXuanVerticalViewRecyclerViewAdapter(it.items)
            // Each bind creates a new adapter and layout manager. The layout is horizontal and not
            // reversed, so items run left to right.
            dataBinding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // 优先打开scheme，其次打开视频合集，否则按router跳转
            dataBinding.contentView.setOnClickListener { view ->
                when {
                    !TextUtils.isEmpty(it.schemeUrl) -> SchemeUtil.openScheme(context, Uri.parse(it.schemeUrl))
                    // Runs only when schemeUrl is empty and collection_id is set. The id, title
                    // and URL all come from the same model, because it and data are the same
                    // object.
                    !TextUtils.isEmpty(it.collection_id) -> VideoColletionUtil.openCollection(data.collection_id, data.collection_title, data.collection_url)
                    else -> IntentUtil.startActivity(context, data.router)
                }
            }
            // 优先打开scheme，否则按router跳转
            dataBinding.moreView.setOnClickListener { view ->
                when {
                    // No collection branch here: a model with only collection_id and router sends
                    // the "more" tap to the router.
                    !TextUtils.isEmpty(it.schemeUrl) -> SchemeUtil.openScheme(context, Uri.parse(it.schemeUrl))
                    else -> IntentUtil.startActivity(context, data.router)
                }
            }
        }
    }

    override fun onRootClick(view: View) {
        // 不触发点击事件
    }
}
