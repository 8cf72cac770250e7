/*
 * Adds a from value to the request that XhnRmtListModel makes for each page: from goes to the
 * endpoint with the column id and page, while conversion uses only the column id.
 */
package com.evnedor.wxhn.newslist.basenewslist.models

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface

/** Leader-related news and topic-tag news of a column, for the caller named by from. */
class LeaderRelatedNewsAndZhuantiTagNewsListModel(
    listener: IBaseModelListener<List<BaseViewModel>>,
    private val mClassId: String?,
    private val from: String?
) : XhnRmtListModel(listener, mClassId) {
    override suspend fun request(api: NewsListModuleXhnRmtApiInterface, page: String) =
        api.getLeaderNewsList(mClassId, from, page)
}
