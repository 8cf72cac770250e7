/*
 * Shows a news list in Compose for a view model that the subclass supplies, and keeps that model
 * in step with the fragment's lifecycle and visibility. onAttach parses the list parameters from
 * the arguments. onCreateView builds the view model and the ComposeView; the composition then
 * hands its coroutine scope and list state to the model, loads the next page at the list's end and
 * reports scrolling. onResume and onPause register and unregister with RxBus, so the bus handlers,
 * which rely on the view model and scope set up earlier, only run between those two calls.
 */
package com.evnedor.wxhn.newslist.compose.basenewslist

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.compose.tips.Tips
import cn.com.elrotor.mobile.base.customview.RemoveRecyclerviewItemEvent
import cn.com.elrotor.mobile.base.util.GsonUtils
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonRefreshEvent
import cn.com.elrotor.mobile.common.rxbusevent.NoAiRefreshEvent
import com.evnedor.wxhn.newslist.basenewslist.BaseNewsListFragment.INewsListScrollListener
import kotlinx.coroutines.launch

abstract class BaseNewsListFragment<VM : BaseNewsListViewModel> :
    Fragment() {

    /**
     * Null until onCreateView, so every handler that dereferences it with !! must run after the
     * view is created.
     */
    protected var viewModel: VM? = null

    /**
     * Held only so that onDestroy can clear and release it.
     */
    private var composeView: View? = null

    /**
     * 新闻列表参数，在onAttach中从arguments解析
     */
    protected var params: NewsListParams? = null

    /**
     * 加载初始加载页数　默认3页 对外开放可定制
     */
    open fun getInitialPageNumber(): Int {
        return 3
    }

    @Subscribe
    open fun onRemoveRecyclerviewItem(event: RemoveRecyclerviewItemEvent) {
        viewModel!!.removeBaseViewModel(event.baseViewModel)
    }

    @Subscribe
    open fun onBottomNewsButtonRefresh(event: MainActivityBottomItemNewsButtonRefreshEvent?){
        // The scope is only assigned during composition, so a refresh event that arrives before
        // the first composition would fail on scope!!.
        if (isResumed) {
            viewModel!!.scope!!.launch {
                // scrollToItem suspends, which is why it runs in the composition scope; the list
                // jumps to the top before it refreshes.
                viewModel!!.lazyListState?.scrollToItem(0)
                viewModel!!.refresh()
            }
        }
    }

    @Subscribe
    open fun onNoAiRefresh(event: NoAiRefreshEvent?){
        if (isResumed) {
            viewModel!!.scope!!.launch {
                viewModel!!.lazyListState?.scrollToItem(0)
                viewModel!!.refresh()
            }
        }
    }


    protected abstract fun getFragmentTag(): String?

    /**
     * 对外开放 可以自定定义 viewmod
     */
    abstract fun createViewModel(): VM?

    override fun onAttach(context: Context) {
        super.onAttach(requireContext())
        // requireArguments throws if the fragment was created without an arguments bundle.
        params = GsonUtils.fromLocalJson(
            requireArguments().getString("NewsListFragmentParams"),
            NewsListParams::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = createViewModel()
        composeView = ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // Keeping the scope on the view model lets code outside composition, such as the
                // bus handlers, launch suspend scrolls; the scope is cancelled when the
                // composition leaves.
                viewModel!!.scope = rememberCoroutineScope()
                Tips(tipsModel = viewModel!!, enableRefresh = true) {
                    val listState = rememberLazyListState()
                    viewModel!!.lazyListState = listState
                    // 仅在允许加载更多且允许刷新时加载下一页
                    val loadMore = {
                        if (viewModel!!.isLoadMoreEnabled && viewModel!!.isRefreshEnabled) {
                            viewModel!!.loadNextPage()
                        }
                    }
                    // True only when the last item is visible. With 20 items and a last visible
                    // index of 19 it is true; with an empty list, totalItemsCount is 0, so it
                    // stays false and no page loads.
                    val reachedEnd by remember {
                        derivedStateOf {
                            val layoutInfo = listState.layoutInfo
                            layoutInfo.totalItemsCount > 0 &&
                                layoutInfo.visibleItemsInfo.lastOrNull()?.index == layoutInfo.totalItemsCount - 1
                        }
                    }
                    // Keyed on reachedEnd, so one page loads each time the value turns true;
                    // resting at the bottom does not trigger again until it goes false and then
                    // back to true.
                    LaunchedEffect(reachedEnd) {
                        if (reachedEnd) {
                            loadMore()
                        }
                    }
                    // Keyed on index and offset, so this relaunches on every scroll change and
                    // cancels the previous run; and on isScrollInProgress, so it runs once more when
                    // a scroll stops, where onListScrolled tells the bottom news button (onListHidden).
                    LaunchedEffect(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset, listState.isScrollInProgress) {
                        // 上报到父容器
                        val parent = parentFragment
                        // Only a parent that implements the interface receives the scroll delta.
                        if (parent is INewsListScrollListener) {
                            parent.onNewsListScrolled(
                                viewModel!!.computeScrollDelta(listState)
                            )
                        }
                        viewModel!!.onListScrolled(listState)
                    }
                    LazyColumn(state = listState) {
                        // dataList must already be non-null when the list composes.
                        val dataList = viewModel!!.dataList!!
                        items(
                            dataList,
                            key = { item -> System.identityHashCode(item) }
                        ) { item ->
                            NewsListItem(fragment = this@BaseNewsListFragment, item = item)
                        }
                    }
                }
            }
        }
        return composeView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view model and detaches the compose content, so later callbacks find a null
        // view.
        viewModel?.onDestroyed()
        composeView?.apply {
            if (this is ComposeView) {
                removeAllViews()
            }
        }
        composeView = null
    }

    override fun onPause() {
        super.onPause()
        // Mirrors the registration in onResume, so a paused fragment receives no bus events.
        RxBus.getInstance().unregister(this)
        // 当Fragment或View不可见或将要被销毁时执行暂停操作
        viewModel?.onPaused()
        Log.d(getFragmentTag(), "onPause:${params?.columnName}")
    }

    override fun onResume() {
        super.onResume()
        RxBus.getInstance().register(this)
        Log.e(getFragmentTag(), "BaseNewsListViewModel onResume:${params?.columnName}${isFragmentVisible()}")
        // Resumes the model only when this fragment and every ancestor is visible and resumed;
        // otherwise it keeps the model paused.
        if (isFragmentVisible()) {
            // 当Fragment或View从不可见到可见时执行恢复操作
            viewModel?.onResumed()
        } else {
            viewModel?.onPaused()
        }
    }

    open fun onPageSelected() {
        // Repeats the visibility decision from onResume but leaves the bus registration unchanged.
        Log.e(getFragmentTag(), "BaseNewsListViewModel onPageSelected onResume:${params?.columnName}${isFragmentVisible()}")
        if (isFragmentVisible()) {
            // 当Fragment或View从不可见到可见时执行恢复操作
            viewModel?.onResumed()
        } else {
            viewModel?.onPaused()
        }
    }

    protected open fun isFragmentVisible(): Boolean {
        var fragment: Fragment? = this
        while (fragment != null) {
            // For example, a resumed child whose parent has userVisibleHint false returns false.
            if (!fragment.userVisibleHint || !fragment.isResumed) {
                return false
            }
            // 沿着Fragment层级向上遍历
            fragment = fragment.parentFragment
        }
        return true
    }
}
