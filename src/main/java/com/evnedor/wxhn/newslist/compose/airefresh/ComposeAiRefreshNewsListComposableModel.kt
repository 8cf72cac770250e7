/*
 * A view model for an AI-refresh news list that feeds two loaders into one list. A banner model,
 * created in createModel, reports through listener; its items are kept in dataItems and, followed
 * by the head views, handed to addOtherModelsDataToTop. The list model gets this object and
 * reports through the overridden onLoadFinish and onLoadFail. Each finished list load posts a
 * bottom-button update event. After a delay, it saves the dids of on-screen items as read and
 * scrolls an empty list back to the top.
 */
package com.evnedor.wxhn.newslist.compose.airefresh

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.beans.BaseBean
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent

import com.evnedor.wxhn.newslist.airefreshnewslist.AiRefreshModel
import com.evnedor.wxhn.newslist.basenewslist.HeadViewAndFuncMenuViewAndCityViewUtil
import com.evnedor.wxhn.newslist.basenewslist.views.banner.models.BannerModelForXhnRmt
import com.evnedor.wxhn.newslist.basenewslist.views.titlelableview.TitleLabelViewModel
import com.evnedor.wxhn.newslist.compose.basenewslist.BaseNewsListViewModel
import com.evnedor.wxhn.newslist.utils.AiRefreshReadDidUtil
import com.evnedor.wxhn.newslist.utils.NewsListConverterUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 智能刷新Model
 */
class ComposeAiRefreshNewsListComposableModel(
    savedStateHandle: SavedStateHandle?,
) : BaseNewsListViewModel(savedStateHandle) {

    /**
     * Set only in createModel, and onRefresh dereferences it with !!, so createModel must run
     * before any refresh.
     */
    private var bannerModel: BannerModelForXhnRmt? = null
    /**
     * Holds the last non-empty result from listener; each new load replaces it whole, and an empty
     * or null load empties it.
     */
    var dataItems: ArrayList<BaseViewModel> = ArrayList()

    /**
     * 注入滑出屏幕自动标记已读能力
     */
    public override fun onListHidden() {
        // Visible indices that are out of range or whose item has no router give an empty did and
        // are skipped.
        var readDidList = ArrayList<String>()
        lazyListState?.apply {
            layoutInfo?.visibleItemsInfo?.forEach {
                if (!TextUtils.isEmpty((getDidByIndex(it.index)))) {
                    readDidList.add(getDidByIndex(it.index))
                }
            }
        }
        // This call also runs when nothing qualifies, in which case an empty list is passed.
        AiRefreshReadDidUtil.saveReadDids(
            readDidList,
            true,
            newsListParams!!.aiRefreshFlag
        )
    }


    override fun createModel(): AiRefreshModel {
        // The banner loader shares listener, so its results go to dataItems and not straight into
        // the list.
        bannerModel = BannerModelForXhnRmt(listener, newsListParams!!.bannerClassId, false)
        return AiRefreshModel(this, newsListParams!!.classId, newsListParams!!.aiRefreshFlag)
    }

    override fun onRefresh() {
        // Only the banner model is reloaded here.
        bannerModel!!.refresh()
    }

    /***
     * 根据下标获取did
     */
    fun getDidByIndex(index: Int): String {
        // An out-of-range index returns the empty string, for example index 5 on a three-item
        // list.
        if (index >= 0 && index < dataList!!.size) {
            var item = dataList!![index]
            if (item.router != null) {
                Log.d("getDidByIndex", "${item.router!!.title}")
                return item.router!!.didForAiRefresh
            }
        }
        return ""
    }

    /**
     * 是否有数据
     */
    fun hasData(): Boolean {
        return !NewsListConverterUtil.isEmpty(dataList)
    }

    fun isLastItemTitleLabel(): Boolean {
        if (dataList != null) {
            if (dataList!!.size > 0) {
                // Only the final item is checked; onLoadFinish negates this for the update event.
                return dataList!![dataList!!.size - 1] is TitleLabelViewModel
            }
        }
        return false
    }

    // 整个列表被清除后添加其他的ViewModel
    override fun addOtherModelsDataAfterWholeListCleared() {
        // For example, with 2 banner items and 3 head views, topList holds 5 models: the 2 banner
        // items first, then the 3 head views.
        var topList = ArrayList<BaseViewModel>()
        // 再放新的列表
        topList.addAll(dataItems)
        // 再放头部的几个view
        topList.addAll(HeadViewAndFuncMenuViewAndCityViewUtil.getHeadViewModels(newsListParams))
        addOtherModelsDataToTop(topList)
    }

    var listener: IBaseModelListener<List<BaseViewModel>> = object :
        IBaseModelListener<List<BaseViewModel>> {
        override fun onLoadFinish(
            model: MvvmBaseModel<*, *>?,
            data: List<BaseViewModel>?,
            vararg pageResult: PagingResult
        ) {
            // Null and empty data share one branch, which clears the top models and dataItems so
            // old banner items are not re-added on a later rebuild.
            if (null != data && !data.isEmpty()) {
                // Clearing first replaces the earlier result instead of appending to it.
                dataItems.clear()
                dataItems.addAll(data)
                addOtherModelsDataAfterWholeListCleared()
            } else {
                clearOtherModelsData()
                dataItems.clear()
            }
        }

        override fun onLoadFail(
            model: MvvmBaseModel<*, *>?,
            errorBean: BaseBean?,
            vararg pageResult: PagingResult
        ) {
            // A null error bean or a null message is passed on as an empty string.
            handleApiError(errorBean?.message ?: "")
        }
    }

    /**
     * 列表请求失败，无论是下拉刷新，上拉加载，进入页面时拉取数据。
     */
    override fun onLoadFail(
        model: MvvmBaseModel<*, *>?,
        errorBean: BaseBean?,
        vararg pageResult: PagingResult
    ) {
        // Only failures from AiRefreshModel post the bottom-button update; every list failure is
        // then passed on to handleApiError (banner failures reach the banner listener, which calls it).
        if (model is AiRefreshModel) {
            RxBus.getInstance().post(MainActivityBottomItemNewsButtonUpdateEvent(true))
        }
        super.onLoadFail(model, errorBean, *pageResult)
    }

    /**
     * 列表加载完成
     */
    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        data: List<BaseViewModel>?,
        vararg pagingResult: PagingResult
    ) {
        // The base handling runs first; the event and the delayed checks below read dataList after
        // it.
        super.onLoadFinish(model, data, *pagingResult)
        // The event carries whether this classId is an AI-refresh column and whether the list does
        // not end in a title label.
        RxBus.getInstance().post(
            MainActivityBottomItemNewsButtonUpdateEvent(
                WelcomeInstance.getInstance()
                    .isAiRefreshColumn(newsListParams!!.classId), !isLastItemTitleLabel()
            )
        )
        viewModelScope.launch {
            // After 1200 ms, the items visible at that moment are marked read. When the list is
            // then empty, lazyListState is dereferenced with !!.
            delay(1200)
            onListHidden()
            if (!hasData()) {
                lazyListState!!.scrollToItem(0, 0)
            }
        }
    }
}
