/*
 * Loads one column's banner and wraps it as at most one row. load skips the request when bannerId
 * is empty and otherwise fetches the banner list. onTransformNetworkData picks the banner size
 * from the first-tab flag and the app id string, and buildBanner makes the row from the list.
 * Failures go to loadFail with the response's message.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.banner.models

import android.text.TextUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable
import cn.com.elrotor.network.VocRmtApi
import cn.com.elrotor.network.apiresponse.NetworkResponse
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsListBean
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsListConverterUtil

/**
 * The banner of a column (bannerId) for the caller named by from: one BannerViewModel, or an empty
 * list when there are no banner items. Big sliding banners (11) only for app 122 on the first tab.
 */
class BannerModel(
    listener: IBaseModelListener<List<BaseViewModel?>?>,
    private val bannerId: String?,
    private val from: String?,
    private val isFirstTab: Boolean
) : MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel?>?>(false, null, null, false, listener, false) {

    override fun onTransformNetworkData(t: XhnRmtNewsListBean?, isFromCache: Boolean) {
        // Both must hold, so the first tab under any other app id, or a later tab of this app,
        // gets -1.
        val isBig = isFirstTab && "122" == BaseApplication.INSTANCE.resources.getString(R.string.appid)
        val banner = XhnRmtNewsListConverterUtil.buildBanner(t?.data?.list, bannerId, if (isBig) 11 else -1)
        // listOfNotNull gives an empty list when buildBanner returns null, so listeners get no row
        // instead of a null one.
        notifyResultToListeners(t, listOfNotNull(banner), isFromCache)
    }

    override suspend fun load() {
        // Returns without loadFail or a result, so no listener callback follows when bannerId is
        // empty.
        if (TextUtils.isEmpty(bannerId)) return
        val api = VocRmtApi.getService(NewsListModuleXhnRmtApiInterface::class.java)
        when (val response = api.getBannerList(bannerId, from)) {
            is NetworkResponse.Success -> onTransformNetworkData(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body?.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    /**
     * Thrown failures end the same way as error responses, in loadFail with the exception's
     * message.
     */
    override fun onFailure(e: ResponseThrowable) = loadFail(e.message)
}
