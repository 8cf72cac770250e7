package com.evnedor.wxhn.newslist.basenewslist.models

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface

/** The news of the town and county leaders (乡镇领导) of a column. */
class XiangxiangLeaderNewsModel(listener: IBaseModelListener<List<BaseViewModel>>, private val mClassId: String?) :
    XhnRmtListModel(listener, mClassId) {
    override suspend fun request(api: NewsListModuleXhnRmtApiInterface, page: String) =
        api.getXiangxiangLeaderNewsList(mClassId, page)
}
