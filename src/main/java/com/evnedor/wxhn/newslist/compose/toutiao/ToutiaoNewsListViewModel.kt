/*
 * Watches the 24-hour hot-articles card, the ListcardViewModel whose type is 28, across loads and
 * tells the bottom news button over RxBus when its articles change. After each load that carries
 * paging info, it records the card's position and its news ids, then compares those ids with the
 * previous load's. From that it sets isHasChanged and writes a tip counting the new ids.
 * onListHidden clears the flag once the card is on screen and reposts the button state. The
 * fragment reads isHasChanged and rewenCardIndex to choose between jumping to the card and
 * refreshing.
 */
package com.evnedor.wxhn.newslist.compose.toutiao

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult
import cn.com.elrotor.mobile.base.util.GsonUtils
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListcardViewModel
import com.evnedor.wxhn.newslist.compose.basenewslist.BaseNewsListViewModel

class ToutiaoNewsListViewModel(savedStateHandle: SavedStateHandle?) : BaseNewsListViewModel(savedStateHandle) {
    var isHasChanged /*是否有新资讯*/ = false
    /**
     * Ids from the previous load's hot card; it starts empty, so the first load only records ids
     * and posts nothing.
     */
    private var lastNewsIds: MutableList<String>? = ArrayList()

    /**
     * 24小时热文卡片在列表中的下标
     */
    var rewenCardIndex = -1

    override fun createModel(): MvvmBaseModel<*, *> {
        return TouTiaoModelForXhnRmt(this, newsListParams!!.classId)
    }

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        data: List<BaseViewModel?>?,
        vararg pagingResult: PagingResult
    ) {
        super.onLoadFinish(model, data, *pagingResult)
        // Loads reported without any paging result are ignored.
        if (data != null && pagingResult.size > 0) {
            for (item in data) {
                if (item is ListcardViewModel) {
                    if (item.type == 28) {
                        rewenCardIndex = data.indexOf(item)
                        val rewenNewsIdList: MutableList<String> = ArrayList()
                        for (newModel in item.cards) {
                            val id: String = newModel.router.newsId
                            rewenNewsIdList.add(id)
                        }
                        if (lastNewsIds != null && lastNewsIds!!.size > 0) {
                            // retainAll returns false when it removes nothing, so equal sizes plus
                            // no removal means unchanged. Old [a,b,c] and new [c,a,b] count as the
                            // same; old [a,b,c] and new [a,b,d] count as changed. Size mismatches
                            // skip retainAll through short-circuiting.
                            if (lastNewsIds!!.size == rewenNewsIdList.size && !lastNewsIds!!.retainAll(
                                    rewenNewsIdList
                                )
                            ) {
                                //24小时热文没有更新
                                isHasChanged = false
                                item.updateTip.setValue("")
                                Log.d(TAG, "24 hours news same as last time.")
                            } else {
                                // Counts the new ids absent from the old set; for [a,b,c] then
                                // [a,b,d] that is 1, giving "更新了1篇新闻". Trimming by retainAll only
                                // drops old ids missing from the new list, so the count is
                                // unaffected.
                                var diffSize = 0
                                Log.d(TAG, "24 hours news had changed.")
                                isHasChanged = true
                                Log.d(TAG, "lastRenwenNewsIdList:" + GsonUtils.toJson(lastNewsIds))
                                Log.d(TAG, "rewenNewsIdList:" + GsonUtils.toJson(rewenNewsIdList))
                                for (id in rewenNewsIdList) {
                                    if (!lastNewsIds!!.contains(id)) {
                                        diffSize++
                                    }
                                }
                                item.updateTip.setValue("更新了" + diffSize + "篇新闻")
                            }
                            // Both branches post true as the first flag; the second flag is passed
                            // only when a change was found.
                            if (isHasChanged) {
                                RxBus.getInstance().post(
                                    MainActivityBottomItemNewsButtonUpdateEvent(
                                        true,
                                        isHasChanged
                                    )
                                )
                            } else {
                                RxBus.getInstance().post(
                                    MainActivityBottomItemNewsButtonUpdateEvent(
                                        true
                                    )
                                )
                            }
                        }
                        // Replaced on every sighting, including the first, so the next load
                        // compares against this one.
                        lastNewsIds = rewenNewsIdList
                    }
                }
            }
        }
    }

    override fun onListHidden() {
        //热文卡片处于可见区域时，清除更新标记
        lazyListState?.layoutInfo?.visibleItemsInfo?.let {
            for (itemInfo in it) {
                // The flag is cleared only if the card's index is among the items laid out on
                // screen.
                if (rewenCardIndex == itemInfo.index) {
                    isHasChanged = false
                }
            }
        }
        // Same button state rule as on resume: show it when scrolled past the first item or when a
        // change is still pending.
        RxBus.getInstance().post(
            MainActivityBottomItemNewsButtonUpdateEvent(
                firstVisibleIndex > 0 || isHasChanged,
                isHasChanged
            )
        )
    }

    companion object {
        private const val TAG = "ToutiaoNewsListVM"
    }
}
