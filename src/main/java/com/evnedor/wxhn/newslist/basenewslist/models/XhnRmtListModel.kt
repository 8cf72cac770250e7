/*
 * Base for column list models that share one response shape. load asks the subclass's request for
 * the current page, then each item is converted into a row view model with its router attached,
 * and the rows go on through notifyResultToListeners. Error responses and thrown failures both end
 * in loadFail with a message.
 */
package com.evnedor.wxhn.newslist.basenewslist.models

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable
import cn.com.elrotor.network.VocRmtApi
import cn.com.elrotor.network.apiresponse.NetworkResponse
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsListBean
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsListConverterUtil

/**
 * A paged list model that requests each page through [request] and converts the page's list with
 * XhnRmtNewsListConverterUtil for classId; every failure goes to loadFail.
 */
abstract class XhnRmtListModel(
    listener: IBaseModelListener<List<BaseViewModel>>,
    private val classId: String?
) : MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(true, null, null, listener = listener) {

    abstract suspend fun request(
        api: NewsListModuleXhnRmtApiInterface,
        page: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    /**
     * Items the converter cannot turn into a view model are skipped, so a page may yield fewer
     * rows than items; a null body gives an empty list.
     */
    override fun onTransformNetworkData(t: XhnRmtNewsListBean?, isFromCache: Boolean) {
        val list = mutableListOf<BaseViewModel>()
        t?.data?.list?.forEach { item ->
            XhnRmtNewsListConverterUtil.convertToViewModel(item, classId ?: "")?.let {
                it.router = XhnRmtNewsListConverterUtil.buildRouter(item)
                list.add(it)
            }
        }
        notifyResultToListeners(t, list, isFromCache)
    }

    override suspend fun load() {
        val api = VocRmtApi.getService(NewsListModuleXhnRmtApiInterface::class.java)
        // The page number is the base model's counter sent as text, so page 2 becomes "2"; for an
        // ApiError the message is the error body's toString, which can be null.
        when (val response = request(api, pageNumber.toString())) {
            is NetworkResponse.Success -> onTransformNetworkData(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body?.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    /**
     * Thrown failures take the same path as error responses, so listeners see one kind of failure.
     */
    override fun onFailure(e: ResponseThrowable) = loadFail(e.message)
}
