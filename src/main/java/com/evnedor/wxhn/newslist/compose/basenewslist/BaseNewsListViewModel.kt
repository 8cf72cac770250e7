/*
 * Keeps the shared state of a Compose news list: it follows the list's scroll position, marks
 * which item is first visible, stops video when no video item is on screen, and reports each news
 * item's view to Monitor once. onListScrolled drives this from a LazyListState, and it calls
 * reportNewsViewAt for every visible item, which passes on to sendNewsViewEvent on an io thread.
 * computeScrollDelta keeps its own running offset in totalScrollOffset and itemSizes, so each call
 * gives only the change since the previous call. The lifecycle methods push a ComposableStatus to
 * every item in dataList, and subclasses supply onListHidden.
 */
package com.evnedor.wxhn.newslist.compose.basenewslist

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.SavedStateHandle
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.ComposableStatus
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseComposableModel
import cn.com.elrotor.mobile.base.util.GsonUtils
import cn.com.elrotor.mobile.common.router.ListScrollEvent
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope

abstract class BaseNewsListViewModel(savedStateHandle: SavedStateHandle?) :
    MvvmBaseComposableModel<BaseViewModel>(savedStateHandle) {

    /**
     * Cleared by onDestroyed; onResumed reads its first visible index, or uses 0 when it is null.
     */
    var lazyListState: LazyListState? = null
    var scope: CoroutineScope? = null
    /**
     * Pixel offset of the list top found by the last computeScrollDelta call, used as the baseline
     * for the next delta.
     */
    var totalScrollOffset = 0
    /**
     * Updated only while a scroll is in progress, so it holds the last index seen during
     * scrolling.
     */
    var firstVisibleIndex = 0

    val isRefreshEnabled: Boolean
        get() = true

    val isLoadMoreEnabled: Boolean
        get() = true

    /**
     * Cache of measured item heights by index, filled from whatever items have been visible; items
     * never laid out are missing.
     */
    var itemSizes = hashMapOf<Int, Int>()

    protected var newsListParams: NewsListParams? = null

    /**
     * News ids already reported while this view model lives; a list, so each lookup scans every id
     * reported so far.
     */
    private val reportedNewsIds = ArrayList<String>()

    @SuppressLint("CheckResult")
    private fun reportNewsViewAt(index: Int) {
        val router = getRouterByIndex(index)
        if (router != null && !TextUtils.isEmpty(router.newsId) && !reportedNewsIds.contains(router.newsId)) {
            reportedNewsIds.add(router.newsId)

            // The event is built and sent on the scheduler from Schedulers.io(), not on the
            // scrolling thread, so scrolling never waits on reporting.
            Observable.just(router).observeOn(Schedulers.io()).subscribe { item ->
                sendNewsViewEvent(item)
            }
        }
    }

    /**
     * A callback that arrives while no scroll is in progress still calls onListHidden, even when
     * dataList is empty.
     */
    fun onListScrolled(listState: LazyListState) {
        //防止mvvMlist没有数据时滚动列表
        if (dataList != null && dataList.size > 0) {
            if (listState.isScrollInProgress) {
                firstVisibleIndex = listState.firstVisibleItemIndex
                var hasVideoViewModel = false
                listState
                    .layoutInfo
                    .visibleItemsInfo
                    .forEach { itemInfo ->
                        reportNewsViewAt(itemInfo.index)
                        // Indexes dataList by the layout index, so layout items and dataList
                        // entries must match one to one.
                        if (dataList[itemInfo.index] is VideoViewModel) {
                            hasVideoViewModel = true
                        }
                    }
                if (!hasVideoViewModel) {
                    //可见项中无视频时停止播放
                    VideoPlayer.getInstance().stop()
                }
                // Past 400 px of scroll into the first visible item, the next item counts as the
                // first completely visible one. For example, index 3 at offset 450 gives 4; past the
                // last item, none is.
                var itemAfterFirstVisibleIndex =
                    if (listState.firstVisibleItemScrollOffset > 400) listState.firstVisibleItemIndex + 1 else listState.firstVisibleItemIndex
                //设置每一个列表项最顶部和最底部的item
                for (item in dataList) {
                    // Each item compares itself with the one entry at these indexes, so at most
                    // one item gets each flag, and only if that entry is unique in the list.
                    item.isFirstVisibleItemInLazyColumn.value =
                        dataList[listState.firstVisibleItemIndex] == item
                    item.isFirstCompletelyVisibleItemInLazyColumn.value =
                        dataList.getOrNull(itemAfterFirstVisibleIndex) == item
                }
                //列表滚动时发送滚动事件
                RxBus.getInstance().post(ListScrollEvent())
            }
        }
        if (!listState.isScrollInProgress) {
            onListHidden()
        }
    }

    protected abstract fun onListHidden()

    /**
     * Gives null for a negative or too large index, or when the entry has no router; otherwise it
     * logs the title and returns the router.
     */
    fun getRouterByIndex(index: Int): BaseRouter? {
        return if (index >= 0 && index < dataList.size && dataList[index].router !== null) {
            Log.d("getRouterByIndex","${dataList[index]?.router?.title}")
            dataList[index]?.router
        } else {
            null
        }
    }

    /**
     * Records the sizes of visible items, then sums the cached heights above the first visible
     * item and adds its offset. For example, with items 0 and 1 cached at 100 and 120, first index
     * 2 at offset 30 and a previous total of 200, the new total is 250 and the delta is 50. An
     * uncached item counts as 0.
     */
    fun computeScrollDelta(listState: LazyListState): Int {
        listState.layoutInfo.visibleItemsInfo.forEach { item ->
            itemSizes.put(item.index, item.size)
        }
        //计算不可见区域的高度
        var invisibleHeight = 0
        for (i in (0 until listState.firstVisibleItemIndex)) {
            invisibleHeight += itemSizes[i] ?: 0
        }
        var scrollDelta = (
            invisibleHeight
                + listState.firstVisibleItemScrollOffset
                - totalScrollOffset
            )

        totalScrollOffset = invisibleHeight + listState.firstVisibleItemScrollOffset
        return scrollDelta
    }

    val isLoading: Boolean get() {
        // Gives false when there is no model.
        return getModel()?.isLoading() ?: false
    }

    fun onDestroyed() {
        for (item in dataList) {
            item.composableStatus.value = ComposableStatus.ON_DESTROY
        }
        lazyListState = null
    }

    fun onPaused() {
        for (item in dataList) {
            item.composableStatus.value = ComposableStatus.ON_PAUSED
        }
    }

    fun onResumed() {
        if (dataList.size > 0) {
            // Marks the item at the last first visible index, or item 0, as both first visible and
            // first completely visible, so those flags are set again before the items are told
            // they are resumed.
            dataList[lazyListState?.firstVisibleItemIndex ?: 0].isFirstVisibleItemInLazyColumn.value = true
            dataList[lazyListState?.firstVisibleItemIndex ?: 0].isFirstCompletelyVisibleItemInLazyColumn.value =
                true
        }
        for (item in dataList) {
            item.composableStatus.value = ComposableStatus.ON_RESUMED
        }
    }

    /**
     * A news id with ';' is split, and each part other than "-1" is sent as its own event:
     * "12;-1;34" sends 12 and 34. Any exception, such as from newsListParams being null, is caught
     * and ends reporting for this router without an event.
     */
    private fun sendNewsViewEvent(router: BaseRouter) {
        try {
            if (router.newsId != null && router.newsId.contains(";")) {
                for (id in router.newsId.split(";")) {
                    if (!"-1".equals(id, ignoreCase = true)) {
                        Monitor.getInstance().onEvent(
                            "news_view", Monitor.buildParams(
                                Pair("title", newsListParams!!.title),
                                Pair("news_id", id),
                                Pair("class_id", router.classId)
                            )
                        )
                    }
                }
            } else {
                Monitor.getInstance().onEvent(
                    "news_view", Monitor.buildParams(
                        Pair("title", newsListParams!!.title),
                        Pair("news_id", router.newsId),
                        Pair("class_id", router.classId)
                    )
                )
            }
        } catch (e: Exception) {
        }
    }

    init {
        if (null != savedStateHandle) {
            // newsListParams stays null when there is no saved state or no JSON under this key.
            newsListParams = GsonUtils.fromLocalJson(
                savedStateHandle.get<String>("NewsListFragmentParams"),
                NewsListParams::class.java
            )
        }

    }

}
