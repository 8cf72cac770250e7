/*
 * Builds the data side of a news list screen whose main list model is picked from the list type
 * and may have banner items on top. createModel chooses the paging model from newsListParams.type
 * and the app flavor flag. When a bannerId is set, it also creates a banner model that reports
 * through modelListener into otherModels, and those items are placed above the head views at the
 * top of the list. onRefresh reloads only that banner model. onLoadFinish adds an end marker when
 * a later page comes back empty.
 */
package com.evnedor.wxhn.newslist.compose.newslistwithbanner

import android.text.TextUtils

import androidx.lifecycle.SavedStateHandle

import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.beans.BaseBean
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent

import com.evnedor.wxhn.newslist.basenewslist.HeadViewAndFuncMenuViewAndCityViewUtil
import com.evnedor.wxhn.newslist.basenewslist.models.BenVideoLiveHomeModelV2
import com.evnedor.wxhn.newslist.basenewslist.models.EditorListModel
import com.evnedor.wxhn.newslist.basenewslist.models.FastZhuantiForXhnRmt
import com.evnedor.wxhn.newslist.basenewslist.models.HuatiModel
import com.evnedor.wxhn.newslist.basenewslist.models.JuheModel
import com.evnedor.wxhn.newslist.basenewslist.models.LeaderRelatedNewsAndZhuantiTagNewsListModel
import com.evnedor.wxhn.newslist.basenewslist.models.LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt
import com.evnedor.wxhn.newslist.basenewslist.models.MyFavoriteNewsListForXhnRmt
import com.evnedor.wxhn.newslist.basenewslist.models.NewsListWithBannerModelForXhnRmt
import com.evnedor.wxhn.newslist.basenewslist.models.ReadHistoryForXhnRmt
import com.evnedor.wxhn.newslist.basenewslist.models.XiangxiangLeaderNewsModel
import com.evnedor.wxhn.newslist.basenewslist.views.banner.models.BannerModel
import com.evnedor.wxhn.newslist.basenewslist.views.banner.models.BannerModelForXhnRmt
import com.evnedor.wxhn.newslist.compose.basenewslist.BaseNewsListViewModel
import com.evnedor.wxhn.newslist.hot24newslist.apimodel.Hot24NewsModel
import com.evnedor.wxhn.newslist.hot24newslist.apimodel.PushModel
import com.evnedor.wxhn.newslist.newslistwithbanner.NewsListWithBannerModel
import com.evnedor.wxhn.newslist.toutiaonewslist.TouTiaoModelForXhnRmt

class NewsListWithBannerComposableModel(savedStateHandle: SavedStateHandle?) :
    BaseNewsListViewModel(savedStateHandle) {
    /**
     * Banner source used when BaseApplication.sIsXinhunan is false; it stays null when bannerId is
     * empty or createModel has not run.
     */
    private var bannerModel: BannerModel? = null

    /**
     * Banner source used when BaseApplication.sIsXinhunan is true; it stays null when bannerId is
     * empty or createModel has not run.
     */
    private var bannerModelForXhnRmt: BannerModelForXhnRmt? = null

    /**
     * Set in createModel and handed to whichever banner model is built, so banner results come
     * here and not to this class's own onLoadFinish.
     */
    var modelListener: IBaseModelListener<*>? = null
    /**
     * Holds the latest non-empty banner result; each load replaces it and an empty load clears it.
     */
    var otherModels = arrayListOf<BaseViewModel?>()

    override fun addOtherModelsDataAfterWholeListCleared() {
        // Banner items go first, then the head view models built from newsListParams, so banners
        // sit above the head views at the top.
        val topList: MutableList<BaseViewModel?> = arrayListOf()
        topList.addAll(otherModels)
        topList.addAll(HeadViewAndFuncMenuViewAndCityViewUtil.getHeadViewModels(newsListParams))

        addOtherModelsDataToTop(topList)
    }

    override fun createModel(): MvvmBaseModel<*, *> {
        // Handles banner loads only, since the main list models receive this view model itself as
        // their listener.
        modelListener = object : IBaseModelListener<List<BaseViewModel>> {
            override fun onLoadFinish(
                dataModel: MvvmBaseModel<*, *>?,
                data: List<BaseViewModel>?,
                vararg pagingResult: PagingResult?
            ) {
                // A non-empty result replaces the held banner items and rebuilds the top section;
                // a null or empty result removes the top section and drops the held items.
                if (data != null && data.size > 0) {
                    otherModels.clear()
                    otherModels.addAll(data)
                    addOtherModelsDataAfterWholeListCleared()
                } else {
                    clearOtherModelsData()
                    otherModels.clear()
                }
            }

            override fun onLoadFail(
                model: MvvmBaseModel<*, *>?,
                errorBean: BaseBean?,
                vararg pagingResult: PagingResult?
            ) {
                // A null error bean or null message reaches handleApiError as an empty string.
                handleApiError(errorBean?.message ?: "")
            }
        }

        // The banner model is built only when bannerId is non-empty; the non-Xinhunan variant also
        // takes from. newsListParams must be non-null here, or the !! throws.
        if (BaseApplication.sIsXinhunan) {
            if (!TextUtils.isEmpty(newsListParams!!.bannerId)) {
                bannerModelForXhnRmt = BannerModelForXhnRmt(modelListener as IBaseModelListener<List<BaseViewModel>>, newsListParams!!.bannerId, newsListParams!!.bannerFlag)
            }
        } else {
            if (!TextUtils.isEmpty(newsListParams!!.bannerId)) {
                bannerModel = BannerModel(modelListener as IBaseModelListener<List<BaseViewModel?>?>, newsListParams!!.bannerId, newsListParams!!.from, newsListParams!!.bannerFlag
                )
            }
        }


        // Each branch compares the type ignoring case, and the first match wins. A type that
        // matches none of the listed values falls through to the flavor-dependent banner list
        // model at the end.
        return if (NewsListStringType.PAGE.value.equals(newsListParams!!.type, ignoreCase = true)) {
            TouTiaoModelForXhnRmt(
                this,
                newsListParams!!.classId
            )
        } else if (NewsListStringType.GROUP.value.equals(newsListParams!!.type, ignoreCase = true)) {
            JuheModel(
                this,
                newsListParams!!.classId
            )
        } else if (NewsListStringType.FAST_ZHUANTI.value.equals(newsListParams!!.type, ignoreCase = true)) {
            FastZhuantiForXhnRmt(
                this,
                newsListParams!!.classId
            )
        } else if (NewsListStringType.MY_FAVORITE.value.equals(newsListParams!!.type, ignoreCase = true)) {
            MyFavoriteNewsListForXhnRmt(this)
        } else if (NewsListStringType.READ_HISTORY.value.equals(newsListParams!!.type, ignoreCase = true)) {
            ReadHistoryForXhnRmt(this)
        } else if (NewsListStringType.MAIN_EDITOR_RECOMMEND.value.equals(newsListParams!!.type, ignoreCase = true)) {
            EditorListModel(this)
        } else if (NewsListStringType.HOT_24_HOURS_NEWS.value.equals(newsListParams!!.type, ignoreCase = true)) {
            Hot24NewsModel(
                this,
                newsListParams!!.keyword
            )
        } else if (NewsListStringType.YAO_WEN_TUI_SONG.value.equals(newsListParams!!.type, ignoreCase = true)) {
            // Ignores classId and keyword and passes a fixed id instead.
            PushModel(
                this,
                "-1000"
            )
        } else if (NewsListStringType.LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST.value
                .equals(newsListParams!!.type, ignoreCase = true)
        ) {
            // This is the only list type besides the default whose model also depends on the
            // flavor flag; the non-Xinhunan model also receives from.
            if (BaseApplication.sIsXinhunan) {
                LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt(
                    this,
                    newsListParams!!.classId
                )
            } else {
                LeaderRelatedNewsAndZhuantiTagNewsListModel(
                    this,
                    newsListParams!!.classId,
                    newsListParams!!.from
                )
            }
        } else if (NewsListStringType.HUATI.value.equals(newsListParams!!.type, ignoreCase = true)) {
            HuatiModel(
                this,
                newsListParams!!.classId
            )
        } else if (NewsListStringType.XIANGXIANG_LEADER_NEWS.value
                .equals(newsListParams!!.type, ignoreCase = true)
        ) {
            XiangxiangLeaderNewsModel(
                this,
                newsListParams!!.classId
            )
        } else if (NewsListStringType.BEN_VIDEO_LIVE_HOME_MODEL_V2.value
                .equals(newsListParams!!.type, ignoreCase = true)
        ) {
            BenVideoLiveHomeModelV2(
                this,
                newsListParams!!.classId
            )
        } else if (BaseApplication.sIsXinhunan) {
            NewsListWithBannerModelForXhnRmt(
                this,
                newsListParams!!.classId,
                newsListParams!!.extra
            )
        } else
            NewsListWithBannerModel(
                this,
                newsListParams!!.extra,
                newsListParams!!.classId,
                newsListParams!!.from
            )


    }

    /**
     * Refreshes only the banner model of the current flavor. With no bannerId both fields are
     * null, and nothing happens here.
     */
    override fun onRefresh() {
        if (BaseApplication.sIsXinhunan) {
            bannerModelForXhnRmt?.refresh()
        } else
            bannerModel?.refresh()
    }

    override fun onLoadFinish(
        dataModel: MvvmBaseModel<*, *>?,
        data: List<BaseViewModel>?,
        vararg pagingResult: PagingResult?
    ) {
        // The base handling runs first, so dataList already holds the new page when the end check
        // below looks at its last item.
        super.onLoadFinish(dataModel, data, *pagingResult)

        // 正确处理没有更多数据情况下，页面数据显示
        if (dataModel!!.isPaging()) {
            if (pagingResult[0] != null && pagingResult.get(0)!!.isEmpty) {
                // The end marker is added only for an empty page that is not the first page and
                // only while the list has items. An empty first page therefore gets no marker.
                // Example: page 3 returns nothing and the last item is a news item, so an
                // EndViewModel is appended.
                if (pagingResult[0] != null && !pagingResult.get(0)!!.isFirstPage && !dataList.isEmpty()) {
                    // Checking the last item keeps repeated empty load-more results from stacking
                    // several end markers.
                    val isEndAlready =
                        dataList.get(dataList.size - 1) is EndViewModel
                    if (!isEndAlready) {
                        // 加载更多时，但已经全部加载完成，自动添加“已无更多内容“dataViewData
                        dataList.add(EndViewModel())
                    }
                }
            }
        }
    }

    override fun onListHidden() {
        // This only posts when the params ask for it. The first flag is true whenever the list is
        // scrolled away from index 0, and the second flag is always false.
        if (newsListParams!!.updateBottomNewsButton) {
            RxBus.getInstance().post(
                MainActivityBottomItemNewsButtonUpdateEvent(
                    firstVisibleIndex != 0,
                    false
                )
            )
        }
    }
}
