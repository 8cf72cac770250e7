/*
 * Drives a news list screen through its ToutiaoNewsListViewModel from two entry points: a bus
 * event from the bottom news button, and the resume lifecycle. On the button event, the visible
 * list does one of two things. If the view model flagged new hot articles, it jumps to the
 * hot-articles card; otherwise it scrolls to the top and refreshes. onPause stamps a timestamp
 * shared by every instance, and onResume compares it with a ten-minute interval to decide on an
 * automatic refresh.
 */
package com.evnedor.wxhn.newslist.compose.toutiao

import android.widget.Toast
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonRefreshEvent
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.compose.basenewslist.BaseNewsListFragment
import kotlinx.coroutines.launch

class ComposeToutiaoNewsListFragment : BaseNewsListFragment<ToutiaoNewsListViewModel>() {

    @Subscribe
    public override fun onBottomNewsButtonRefresh(notifyRefresh: MainActivityBottomItemNewsButtonRefreshEvent?) {
        // Only the list currently shown reacts to the button, and a tap during loading just shows
        // a wait toast.
        if (isFragmentVisible()) {
            if (viewModel!!.isLoading) {
                Toast.makeText(context, R.string.refreshing_please_wait, Toast.LENGTH_SHORT).show()
                return
            }
            // A pending hot-articles change takes priority over refreshing: the tap scrolls to
            // that card, clears the flag and posts false as the change flag so the button drops
            // its new-content state.
            if (viewModel!!.isHasChanged) {
                viewModel!!.scope!!.launch {
                    viewModel!!.lazyListState!!.scrollToItem(viewModel!!.rewenCardIndex)
                }
                viewModel!!.isHasChanged = false
                RxBus.getInstance().post(MainActivityBottomItemNewsButtonUpdateEvent(true, false))
            } else {
                viewModel!!.scope!!.launch {
                    viewModel!!.lazyListState?.scrollToItem(0)
                }
                if (viewModel!!.isLoading) {
                    Toast.makeText(context, R.string.refreshing_please_wait, Toast.LENGTH_SHORT).show()
                    RxBus.getInstance().post(MainActivityBottomItemNewsButtonUpdateEvent(true))
                    return
                }
                viewModel!!.refresh()
            }
        }
    }

    override fun getFragmentTag(): String? {
        // A null params leaves just the fixed prefix as the tag.
        return "星河新闻页面" + (if (params != null) params!!.title else "")
    }

    override fun createViewModel(): ToutiaoNewsListViewModel? {
        val factory: ViewModelProvider.Factory = SavedStateViewModelFactory(
            BaseApplication.INSTANCE, requireActivity(), arguments
        )
        // The view model lives in the activity's store under the arguments string plus the current
        // city column, so changing city yields a fresh instance instead of reusing the old list.
        return ViewModelProvider(
            requireActivity().viewModelStore,
            factory
        ).get(
            requireArguments().getString("NewsListFragmentParams")
                    + ChangeCityColumnLiveData.getCurrentCityColumn(),
            ToutiaoNewsListViewModel::class.java)
    }

    override fun onPause() {
        super.onPause()
        // Written to the companion field, so any instance's pause affects the next resume of every
        // instance.
        lastPauseTimeMillis = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()

        if (params == null) {
            return
        }
        if (!isFragmentVisible()) {
            return
        }
        if (!params!!.autoRefresh) {
            return
        }
        // The first event flag is true when the list is scrolled past its first item or has new
        // hot articles; the second carries only the change.
        if(viewModel == null) return
        RxBus.getInstance().post(
            MainActivityBottomItemNewsButtonUpdateEvent(
                viewModel!!.firstVisibleIndex > 0 || viewModel!!.isHasChanged,
                viewModel!!.isHasChanged
            )
        )
        // 距离上次离开超过10分钟时刷新
        if (System.currentTimeMillis() - lastPauseTimeMillis > refreshIntervalMillis) {
            // lastPauseTimeMillis starts at 0, so a resume before any pause always exceeds the
            // interval and refreshes.
            viewModel!!.refresh()
        }
    }


    companion object {
        /**
         * 10 * 60 * 1000 = 600000 ms.
         */
        private const val refreshIntervalMillis = 10 * 60 * 1000 // 10分钟

        // 离开页面时的时间戳，回到页面时据此判断是否需要自动刷新
        private var lastPauseTimeMillis : Long = 0
    }
}
