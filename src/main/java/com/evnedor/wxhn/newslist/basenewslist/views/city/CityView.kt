/*
 * Shows a city entry in the news list and wires its two tap targets. Tapping the whole row opens
 * the subscription panel scrolled to the entry's classId. Tapping the select-city control opens a
 * web page for choosing a city. Both taps report the same statistics event.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.city

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.wxhn.statistical.Monitor

import com.alibaba.android.arouter.launcher.ARouter
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.databinding.NewsListItemCityViewBinding

@SuppressLint("ViewConstructor")
class CityView(context: Context?, isAddEasySwipeMenuLayout: Boolean) :
    BaseNewsListItemView<NewsListItemCityViewBinding, CityViewModel>(
        context,
        isAddEasySwipeMenuLayout
    ) {
    override fun setViewLayoutId(): Int {
        return R.layout.news_list_item_city_view
    }

    override fun onRootClick(view: View?) {
    }

    /**
     * The listeners are replaced on every bind, so a click always uses the item bound most
     * recently. onRootClick stays empty because clicks go through these listeners.
     */
    override fun setDataToView(data: CityViewModel) {
        dataBinding.setViewModel(data)
        dataBinding.root.setOnClickListener {
            ARouter.getInstance().build("/xhnnews/dingyue/panel")
                .withString("scrollToClassId", data.classId)
                .navigation()
            Monitor.getInstance().onEvent("CITY_SELECTOR_CLICK")
        }
        dataBinding.selectCity.setOnClickListener {
            ARouter.getInstance().build("/social_sdk_library/web")
                .withString("url",
                    "https://h5.news-portal.example/service/#/pages/rmt/citySelection?adviceid=${data.adviceId()}&cityName=${data.title}")
                .navigation()
            Monitor.getInstance().onEvent("CITY_SELECTOR_CLICK")
        }
    }
}
