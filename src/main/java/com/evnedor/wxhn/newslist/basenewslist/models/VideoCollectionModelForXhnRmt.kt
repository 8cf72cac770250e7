/*
 * Loads one page of videos for the collection named by the class id and collection id given at
 * construction, and hands the raw collection data to the listener. load requests the page from the
 * video-collection endpoint and sends a success to onTransformNetworkData. API, network and
 * unknown errors, like onFailure, all end in loadFail. The listener receives a list with at most
 * one element, the response body itself.
 */
package com.evnedor.wxhn.newslist.basenewslist.models

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable
import cn.com.elrotor.network.VocRmtApi
import cn.com.elrotor.network.apiresponse.NetworkResponse
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtCollectionVideoData
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsListConverterUtil

class VideoCollectionModelForXhnRmt(
    private val iBaseModelListener: IBaseModelListener<List<XhnRmtCollectionVideoData>>,
    private val tid: String,
    private val collection_id: String,
) :
    MvvmBaseModel<XhnRmtCollectionVideoData, List<XhnRmtCollectionVideoData>>(
        showLoadingView = true,
        null,
        null,
        listener = iBaseModelListener
    ) {
    private var label = ""

    override fun onTransformNetworkData(t: XhnRmtCollectionVideoData?, isFromCache: Boolean) {
        // The items are converted, but only the raw collection data is passed on to the listeners
        val viewModels = mutableListOf<BaseViewModel>()
        t?.video?.news?.newsList?.forEach {
            // Items without a classId get no view model at all, because the let returns null and
            // the later safe calls and the add are skipped.
            val viewModel = it.classId?.let { classId ->
                XhnRmtNewsListConverterUtil.convertToViewModel(it, classId, false, true)
            }
            viewModel?.router = XhnRmtNewsListConverterUtil.buildRouter(it)
            viewModel?.let { it1 ->
                viewModels.add(it1)
            }
        }
        // listOfNotNull gives an empty list when the body is null and a one-element list
        // otherwise.
        notifyResultToListeners(t, listOfNotNull(t), isFromCache)
    }

    override suspend fun load() {
        val newsListModuleApiInterface =
            VocRmtApi.getService(NewsListModuleXhnRmtApiInterface::class.java)

        // tid is sent as classId and collection_id as choiceId, along with the base model's
        // current pageNumber as a string.
        val response = newsListModuleApiInterface.getVideoCollection(
            appid = BaseApplication.sAppId,
            classId = tid,
            choiceId = collection_id,
            page=pageNumber.toString()
        )
        when (response) {
            is NetworkResponse.ApiError -> loadFail(response.body?.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error?.message)
            is NetworkResponse.Success -> onTransformNetworkData(response.body, false)
            is NetworkResponse.UnknownError -> loadFail(response.error?.message)
        }
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
