/*
 * Shows a news list with a banner, and its view model lives in the activity's ViewModelStore. The
 * key joins the fragment's parameter JSON with the current city column, so a new fragment with the
 * same parameters and city gets the existing model back, while a change of city column gives a new
 * one. On resume, a visible home-page instance posts whether its list is scrolled past the first
 * item.
 */
package com.evnedor.wxhn.newslist.compose.newslistwithbanner

import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent
import com.evnedor.wxhn.newslist.compose.basenewslist.BaseNewsListFragment

/**
 * 带banner的新闻列表页
 */
class ComposeNewsListWithBannerFragment :
    BaseNewsListFragment<NewsListWithBannerComposableModel>() {

    override fun getFragmentTag(): String? {
        // The title is added only when params is present; otherwise the tag is the fixed prefix
        // alone.
        return "新湖南新闻页面" + if (null != params) params!!.title else ""
    }

    override fun createViewModel(): NewsListWithBannerComposableModel {
        return ViewModelProvider(
            requireActivity().viewModelStore,
            SavedStateViewModelFactory(
                BaseApplication.INSTANCE,
                requireActivity(),
                arguments
            )
        ).get(
            requireArguments().getString("NewsListFragmentParams") + ChangeCityColumnLiveData.getCurrentCityColumn(),
            NewsListWithBannerComposableModel::class.java
        )
    }

    override fun onResume() {
        super.onResume()
        if (null != params) {
            if (isFragmentVisible()) {
                // The first event value is true when the last index seen during scrolling is above
                // 0.
                if (params!!.isHomePage) {
                    RxBus.getInstance().post(
                        MainActivityBottomItemNewsButtonUpdateEvent(
                            viewModel!!.firstVisibleIndex > 0,
                            false
                        )
                    )
                }
            }
        }
    }
}
