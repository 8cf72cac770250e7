/*
 * Loads the hot news of the last 24 hours page by page through XhnRmtListModel. Each page request
 * carries the same optional keyword, and null is passed as the parent's second argument.
 */
package com.evnedor.wxhn.newslist.hot24newslist.apimodel

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.basenewslist.models.XhnRmtListModel

/** The hot news of the last 24 hours, narrowed by keyword when one is given. */
class Hot24NewsModel(listener: IBaseModelListener<List<BaseViewModel>>, private val keyword: String?) :
    XhnRmtListModel(listener, null) {
    /**
     * A null keyword is passed on as null for every page.
     */
    override suspend fun request(api: NewsListModuleXhnRmtApiInterface, page: String) =
        api.getHot24NewsList(keyword, page)
}
