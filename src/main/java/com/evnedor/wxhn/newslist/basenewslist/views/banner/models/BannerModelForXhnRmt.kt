/*
 * Loads one column's banner from the network and turns it into at most one view model for the
 * list. load requests the column through VocRmtApi with classId, sAppId and the current
 * pageNumber. Success goes to onTransformNetworkData, and each error branch goes to loadFail. The
 * transform builds one banner from the response list and passes listeners a one-element list, or
 * an empty list when no banner was built. The base model is given a preference key of the prefix
 * plus classId.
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
import java.util.ArrayList

class BannerModelForXhnRmt(
    iBaseModelListener: IBaseModelListener<List<BaseViewModel>>,
    private val classId: String?,
    private val isFirstTab: Boolean
) : MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(
    false, PREF_KEY_PREFIX + classId, null, false,
    iBaseModelListener, false
) {
    private val listener = iBaseModelListener

    override fun onTransformNetworkData(t: XhnRmtNewsListBean?, isFromCache: Boolean) {
        // banner
        // item风格，11为大屏滑动
        var bannerUiType = -1
        // The -1 default changes to 11 only when the appid string resource equals "122", ignoring
        // case, and this is the first tab.
        if ("122".equals(BaseApplication.INSTANCE!!.resources.getString(R.string.appid), true) && isFirstTab) { // 滑动大屏
            bannerUiType = 11
        }
        val value =
            XhnRmtNewsListConverterUtil.buildBanner(t?.data?.list, classId,bannerUiType)
        // A null result from buildBanner becomes an empty list, so listeners still receive a list
        // along with the raw bean.
        notifyResultToListeners(t, if (value != null) listOf(value) else ArrayList(), isFromCache)
    }

    companion object {
        private const val PREF_KEY_PREFIX = "xhn_rmt_banner_pref_key_"
    }

    override suspend fun load() {
        // With a null or empty classId no request is made, and no listener is notified.
        if(TextUtils.isEmpty(classId)){
            return
        }
        when (val response = VocRmtApi.getService(NewsListModuleXhnRmtApiInterface::class.java)
            .loadColumnTabsPost("", classId, BaseApplication.sAppId, pageNumber.toString())) {
            is NetworkResponse.Success -> onTransformNetworkData(response.body, false)
            is NetworkResponse.ApiError -> {
                // Each failure branch passes only a message string. It may be null when the error
                // body or exception carries none.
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

    /**
     * Failures reported by the base model take the same loadFail path as the response errors in
     * load.
     */
    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
