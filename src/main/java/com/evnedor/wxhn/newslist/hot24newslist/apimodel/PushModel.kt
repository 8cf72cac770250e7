/*
 * Loads one page of push news and hands it to listeners as ReWen items. The
 * BaseApplication.sIsXinhunan flag picks the source. When it is true, load awaits a
 * NetworkResponse from VocRmtApi, converts each item itself and notifies directly. Otherwise it
 * subscribes a BaseObserver built with this model, and the NewsListBean arrives through
 * onTransformNetworkData, with errors through onFailure. Both paths end in toReWenModels before
 * notifyResultToListeners, and every error branch ends in loadFail.
 */
package com.evnedor.wxhn.newslist.hot24newslist.apimodel

import android.annotation.SuppressLint

import androidx.compose.runtime.internal.StabilityInferred

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.network.base.BaseNetworkApi
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.network.VocRmtApi
import cn.com.elrotor.network.apiresponse.NetworkResponse

import com.evnedor.wxhn.newslist.api.QxrmtApiInterface
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.basenewslist.views.newsnormal.NewsNormalViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.rewen.ReWenViewModel
import com.evnedor.wxhn.newslist.utils.NewsListConverterUtil
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsListConverterUtil

@StabilityInferred(parameters = 0)
class PushModel(
    private val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>,
    private val mClassId: String
) : MvvmBaseModel<NewsListBean, List<BaseViewModel>>(
    true, null, null, listener = iBaseModelListener
) {
    // Wraps every normal news item into a ReWen item carrying its formatted date
    private fun toReWenModels(baseViewModels: List<BaseViewModel>): List<BaseViewModel> {
        // Items that are not NewsNormalViewModel are dropped, so the result can be shorter than
        // the input, or empty.
        val result = ArrayList<BaseViewModel>()
        for (model in baseViewModels) {
            if (model is NewsNormalViewModel) {
                val reWenViewModel = ReWenViewModel()
                reWenViewModel.newsViewModel = model
                reWenViewModel.date = DateUtil.formatDate(model.publishTime)
                result.add(reWenViewModel)
            }
        }
        return result
    }

    override fun onTransformNetworkData(t: NewsListBean, isFromCache: Boolean) {
        // The raw value is parsed into table rows tagged with mClassId, then converted to view
        // models before the ReWen wrapping.
        val list = NewsListConverterUtil.convertNewsList(
            News_list.parseNewsList(
                t.data?.value,
                mClassId,
                false
            )
        )
        notifyResultToListeners(t, toReWenModels(list), isFromCache)
    }

    /**
     * The Rx subscribe call below returns a value that is never kept, which is why this lint check
     * is suppressed.
     */
    @SuppressLint("CheckResult")
    override suspend fun load() {
        // The flag is read on every load, so each page request can go to a different backend.
        if (BaseApplication.sIsXinhunan) {
            // Sends the page number, the current time in milliseconds as a string, and "1" as the
            // third argument.
            val response = VocRmtApi.getService(
                NewsListModuleXhnRmtApiInterface::class.java
            ).getPushNewsList(
                pageNumber.toString(),
                System.currentTimeMillis().toString(),
                "1"
            )
            when (response) {
                is NetworkResponse.ApiError -> {
                    // The body or the error message may be null, and loadFail receives it as it
                    // is.
                    loadFail(response.body?.toString())
                }
                is NetworkResponse.NetworkError -> {
                    loadFail(response.error?.message)
                }
                is NetworkResponse.Success -> {
                    val result = response.body
                    val viewModels = ArrayList<BaseViewModel>()
                    // A null data or list gives an empty page. Any item that the converter turns
                    // into null is skipped. The router is built from the raw item, not from the
                    // converted model.
                    result.data?.list?.forEach { item ->
                        XhnRmtNewsListConverterUtil.convertToViewModel(item, "")?.let { model ->
                            model.router = XhnRmtNewsListConverterUtil.buildRouter(item)
                            viewModels.add(model)
                        }
                    }
                    // No NewsListBean exists on this path, so null is passed as the source. These
                    // results are never marked as coming from cache.
                    notifyResultToListeners(null, toReWenModels(viewModels), false)
                }
                is NetworkResponse.UnknownError -> {
                    loadFail(response.error?.message)
                }
            }
        } else {
            // The page is sent along with the shared common parameters. The response comes back
            // through BaseObserver instead of a return value.
            ApixhncloudApi.getService(QxrmtApiInterface::class.java)
                .getPushNews(
                    BaseNetworkApi.commonParam,
                    pageNumber.toString()
                )
                .subscribe(BaseObserver(this, this))
        }
    }

    /**
     * Failures from the BaseObserver path end in the same loadFail as the coroutine errors.
     */
    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
