/*
 * Binds a TopPicViewModel to the top header image item. Each bind first sizes the image to the
 * full screen width and a height taken from Tools, then passes the model to the binding. Tapping
 * the item does nothing.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.toppic

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.base.util.Tools
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.databinding.NewsListItemTopHeadViewBinding

@SuppressLint("ViewConstructor")
class TopPicView(context: Context?, isAddEasySwipeMenuLayout: Boolean) : BaseNewsListItemView<NewsListItemTopHeadViewBinding, TopPicViewModel>(context, isAddEasySwipeMenuLayout) {
    override fun setViewLayoutId(): Int {
        return R.layout.news_list_item_top_head_view
    }

    override fun setDataToView(data: TopPicViewModel) {
        // New layout params are set on every bind, so the size follows the screen width at bind
        // time.
        dataBinding.imageView.layoutParams = LinearLayout.LayoutParams(Tools.get_screenWidth(context), Tools.get_zhuanti_image_height(context))
        dataBinding.setViewModel(data)
    }

    /**
     * Left empty, so a tap on the item root starts no action.
     */
    override fun onRootClick(view: View?) {
    }
}
