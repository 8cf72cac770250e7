/*
 * Supplies one endpoint to XhnRmtListModel, which handles paging, conversion and failure; each
 * page is requested with the column id and the page number.
 */
package com.evnedor.wxhn.newslist.basenewslist.models

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface

/** The videos and lives of the local video (本视频) home column. */
class BenVideoLiveHomeModelV2(listener: IBaseModelListener<List<BaseViewModel>>, private val mClassId: String?) :
    XhnRmtListModel(listener, mClassId) {
    override suspend fun request(api: NewsListModuleXhnRmtApiInterface, page: String) =
        api.getBenVideoLiveHomeList(mClassId, page)
}
