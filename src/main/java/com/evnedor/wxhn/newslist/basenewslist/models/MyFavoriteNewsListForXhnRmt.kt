/*
 * Loads one page of the user's favorite news and hands it to the listener through the
 * MvvmBaseModel base. When BaseApplication.sIsXinhunan is false, load() reads the whole local
 * Shoucang table. It slices the current page out in memory and reports the converted rows with a
 * null bean. Otherwise load() calls the XhnRmt favorites service with the stored oauth_token and
 * pageNumber. Network successes go through onTransformNetworkData, while service errors and
 * database failures end in loadFail.
 */
package com.evnedor.wxhn.newslist.basenewslist.models

import android.text.TextUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.ApiConstants
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.network.VocRmtApi
import cn.com.elrotor.network.apiresponse.NetworkResponse
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsListBean
import com.evnedor.wxhn.newslist.utils.NewsListConverterUtil
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsListConverterUtil
import java.sql.SQLException

/**
 * 我的收藏新闻列表（XhnRmt 接口）：
 * • `sIsXinhunan == false` 时从本地 `Shoucang` 表分页读取，经 [NewsListConverterUtil] 转成 BaseViewModel；
 * • 否则走 [NewsListModuleXhnRmtApiInterface.getFavoriteNewsList]，
 *   返回的 [XhnRmtNewsListBean] 由 [XhnRmtNewsListConverterUtil] 转成 BaseViewModel。
 */
class MyFavoriteNewsListForXhnRmt(
    private val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>
) : MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(true, null, null, listener = iBaseModelListener) {

    private var classId: String = ""

    /**
     * The bean may be null here. A null bean from the local branch and a null success body both
     * give an empty list, which is still reported.
     */
    override fun onTransformNetworkData(t: XhnRmtNewsListBean?, isFromCache: Boolean) {
        val baseViewModels = mutableListOf<BaseViewModel>()
        t?.data?.list?.forEach { item ->
            val baseModel = XhnRmtNewsListConverterUtil.convertToViewModel(item, "")?.apply {
                router = XhnRmtNewsListConverterUtil.buildRouter(item)
            }
            baseModel?.let { baseViewModels.add(it) }
        }
        notifyResultToListeners(t, baseViewModels, isFromCache)
    }

    override suspend fun load() {
        if (!BaseApplication.sIsXinhunan) {// 此时不走网络，从本地收藏表分页读取
            val pageSize = ApiConstants.pageSize
            val daoShoucang =
                NewsDBHelper.getInstance(BaseApplication.INSTANCE).getTableDao(Shoucang::class.java)
            try {
                // Every favorite is loaded on each call, highest id first, and paging happens on
                // the list in memory.
                val dataList = daoShoucang.queryBuilder()
                    .orderBy("id", false).query()
                // An empty table is reported as an empty list through onTransformNetworkData with
                // a null bean.
                if (dataList == null || dataList.size == 0) {
                   onTransformNetworkData(null,false)
                    return
                }
                // Pages count from 1. With a page size of 20 and 30 rows, page 2 gives start 20
                // and end 40, clamped to 30, so rows 20 to 29 are returned.
                val start = (pageNumber - 1) * pageSize
                var end = (pageNumber) * pageSize
                if (end > dataList.size) {
                    end = dataList.size
                }
                // Past the last row, page 3 of that example gives start 40 and end 30. An empty
                // list is reported instead of calling subList with start above end.
                if (start >= end) {
                    notifyResultToListeners(null, mutableListOf(), false)
                    return
                }
                val pageNewsList = dataList.subList(start, end)
                // Rows with non-empty video text get a parsed VideoPackage that carries the row
                // title, set on the queried row objects before conversion.
                for (item in pageNewsList) {
                    if (!TextUtils.isEmpty(item.video)) {
                        item.videoPackage = VideoPackage.parser(item.video)
                        item.videoPackage.title = item.title
                    }
                }
                notifyResultToListeners(null, NewsListConverterUtil.convertNewsList(pageNewsList), false)
                return
            } catch (e: SQLException) {
                this.onFailure(ResponseThrowable(e.message, e, 0))
                e.printStackTrace()
            }
         // The local branch never falls through to the network call, whether it succeeded or
         // failed.
         return
        }
        // The token is read from stored user info under the key "oauth_token", and the page number
        // is sent as text.
        val response = VocRmtApi.getService(NewsListModuleXhnRmtApiInterface::class.java)
            .getFavoriteNewsList(BaseApplication.sAppId, SharedPreferencesTools.getUserInfo("oauth_token"), pageNumber.toString())
        when (response) {
            is NetworkResponse.Success -> {
                onTransformNetworkData(response.body, false)
            }
            is NetworkResponse.ApiError -> {
                loadFail(response.body?.toString())
            }
            is NetworkResponse.NetworkError -> {
                loadFail(response.error?.message)
            }
            is NetworkResponse.UnknownError -> {
                loadFail(response.error?.message)
            }
        }

    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
