/*
 * A fragment that hosts the AI-refresh view model and answers the bottom news button. The view
 * model comes from the activity's store under a key made of the params argument plus the current
 * city column, so each column and city pair keeps its own instance. A button tap scrolls to the
 * top, then either refreshes or, while a load runs, shows a toast and re-posts the update event.
 * Resuming and becoming visible mark on-screen items read and report the button state.
 */
package com.evnedor.wxhn.newslist.compose.airefresh

import android.util.Log
import android.widget.Toast

import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider

import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonRefreshEvent
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent

import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.compose.basenewslist.BaseNewsListFragment

import kotlinx.coroutines.launch

/**
 * 智能刷新Fragment
 *
 */
class ComposeAiRefreshNewsListFragment : BaseNewsListFragment<ComposeAiRefreshNewsListComposableModel>() {
    /**
     * The tag gains the column name only when params is set.
     */
    override fun getFragmentTag(): String? = "示例新闻智能刷新页面${if (params != null) params!!.columnName else ""}"
    //创建ViewModel
    override fun createViewModel(): ComposeAiRefreshNewsListComposableModel? =
            ViewModelProvider(
                    requireActivity().viewModelStore,
                    SavedStateViewModelFactory(
                            BaseApplication.INSTANCE,
                            requireActivity(),
                            arguments
                    )
            ).get(
                    requireArguments().getString("NewsListFragmentParams") + ChangeCityColumnLiveData.getCurrentCityColumn(),
                    ComposeAiRefreshNewsListComposableModel::class.java
            )

    /**
     * Paging for this list starts at page 1.
     */
    override fun getInitialPageNumber(): Int = 1

    /**
     * 点击新闻按钮刷新
     */
    @Subscribe
    override fun onBottomNewsButtonRefresh(event: MainActivityBottomItemNewsButtonRefreshEvent?) {
        // Taps are ignored while the fragment is not visible or the column is not an AI-refresh
        // column.
        if (!isFragmentVisible()) {
            return
        }
        if (!WelcomeInstance.getInstance().isAiRefreshColumn(params!!.classId)) {
            return
        }
        // The scroll to the top is launched in both branches below.
        viewModel!!.scope!!.launch {
            viewModel!!.lazyListState?.scrollToItem(0, 0)
        }
        // While a load is running, no second refresh starts.
        if (viewModel!!.isLoading) {
            Toast.makeText(context, R.string.refreshing_please_wait, Toast.LENGTH_SHORT)
                    .show()
            RxBus.getInstance().post(MainActivityBottomItemNewsButtonUpdateEvent(true))
        } else {
            viewModel!!.refresh()
        }
    }

    //从其他页面回到这个页面
    override fun onResume() {
        super.onResume()
        // This runs on every resume, before the visibility check below, and it dereferences
        // viewModel with !!.
        viewModel!!.onListHidden()
        if (params != null && isFragmentVisible() && params!!.isBottomNewsTab && viewModel != null) {
            // The second argument reports whether the list currently has data.
            RxBus.getInstance().post(MainActivityBottomItemNewsButtonUpdateEvent(true, if (viewModel!= null) viewModel!!.hasData() else false))
            Log.d(getFragmentTag(), "onResume:::" + params!!.columnName)
        }
    }

    //点击底部按钮到这个页面
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            // Becoming invisible calls the superclass onPause directly.
            super.onPause()
        } else if (isResumed) {
            // Shown again while resumed: the base resume handling runs again.
            super.onResume()
        }
    }
}
