/*
 * Holds one recommended account's fields, all nullable and null by default; the recommend cards
 * read avatar, account_name and describe.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.xinhunanhao.recommend

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class XinHuNanHaoRecommendItemViewModel : BaseViewModel() {
    var order: Int? = null
    var account_id: Int? = null
    var account_name: String? = null
    var avatar: String? = null
    var describe: String? = null
}
