/*
 * Loads a column's news list page by page. The parent list model gets classId, or classIds when
 * classId is null, and every page request sends classId, classIds and from together. Each answer's
 * menus are saved before the parent handles it.
 */
package com.evnedor.wxhn.newslist.newslistwithbanner

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsListBean
import com.evnedor.wxhn.newslist.basenewslist.models.XhnRmtListModel
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsListConverterUtil

/** A column's news list (classIds are extra columns mixed in); its menus are saved under classId. */
class NewsListWithBannerModel(
    listener: IBaseModelListener<List<BaseViewModel>>,
    private val classIds: String?,
    private val classId: String?,
    private val from: String?
) : XhnRmtListModel(listener, classId ?: classIds) {
    override suspend fun request(api: NewsListModuleXhnRmtApiInterface, page: String) =
        api.getNewsList(classId, classIds, from, page)

    override fun onTransformNetworkData(t: XhnRmtNewsListBean?, isFromCache: Boolean) {
        // Menus are saved before the parent's handling, for cached and network answers alike. A
        // null bean or null data passes null menus on.
        XhnRmtNewsListConverterUtil.saveMenus(t?.data?.menus, classId)
        super.onTransformNetworkData(t, isFromCache)
    }
}
