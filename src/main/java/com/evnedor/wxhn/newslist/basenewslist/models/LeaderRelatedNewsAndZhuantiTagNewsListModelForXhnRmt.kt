/*
 * Loads one page of leader-related and tagged-topic news for the class id given at construction
 * from the XhnRmt service. It hands the result to the listener through the MvvmBaseModel base.
 * load() sends a success body to onTransformNetworkData and every error kind to loadFail with a
 * message.
 */
package com.evnedor.wxhn.newslist.basenewslist.models

import android.annotation.SuppressLint
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.network.base.BaseNetworkApi
import cn.com.elrotor.network.VocRmtApi
import cn.com.elrotor.network.apiresponse.NetworkResponse
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsListBean
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsListConverterUtil

/**
 * 领导相关新闻及专题标签新闻列表（XhnRmt 接口）。
 *
 * • 类 `: MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>`；
 * • api service 走 [NewsListModuleXhnRmtApiInterface.getLeaderRelatedNewsList]；
 * • 转换走 [XhnRmtNewsListConverterUtil]。
 */
class LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt(
    private val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>,
    private val mClassId: String
) : MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(true, null, null, listener = iBaseModelListener) {

    /**
     * Items whose conversion returns null are dropped, so the list can be shorter than the
     * response. A bean with no data or list gives an empty list. Every item gets an empty tag id.
     */
    override fun onTransformNetworkData(t: XhnRmtNewsListBean, isFromCache: Boolean) {
        val baseViewModels = mutableListOf<BaseViewModel>()
        // 模块内调用模块内部类转成baseModel
        t.data?.list?.forEach { item ->
            val baseModel = XhnRmtNewsListConverterUtil.convertToViewModel(item, "")?.apply {
                router = XhnRmtNewsListConverterUtil.buildRouter(item)
            }
            baseModel?.let { baseViewModels.add(it) }
        }
        notifyResultToListeners(t, baseViewModels, isFromCache)
    }

    @SuppressLint("CheckResult")
    override suspend fun load() {
        NewsDBHelper.getDingyueList(mClassId)?.id.toString()
        // The service gets the shared app id, the class id and the page number as text.
        when (val resp = VocRmtApi
                .getService(NewsListModuleXhnRmtApiInterface::class.java)
                .getLeaderRelatedNewsList(BaseNetworkApi.appId, mClassId, pageNumber.toString())) {
            is NetworkResponse.Success -> {
                // The body of a Success is asserted non-null, so a Success without a body throws
                // here instead of reaching loadFail.
                onTransformNetworkData(resp.body!!, false)
            }
            is NetworkResponse.ApiError -> {
                // The message passed on is the error body's string form, or null when the error
                // has no body.
                loadFail(resp.body?.toString())
            }
            is NetworkResponse.NetworkError -> {
                loadFail(resp.error?.message)
            }
            is NetworkResponse.UnknownError -> {
                loadFail(resp.error?.message)
            }
        }
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
