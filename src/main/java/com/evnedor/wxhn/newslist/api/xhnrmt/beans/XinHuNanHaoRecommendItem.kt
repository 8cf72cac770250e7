package com.evnedor.wxhn.newslist.api.xhnrmt.beans

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 新湖南号推荐
 */
@JsonClass(generateAdapter = true)
data class XinHuNanHaoRecommendItem(@Json(name = "account_id") val account_id: Int?,
	@Json(name = "account_name") val account_name: String?, @Json(name = "avatar")
	val avatar: String?, @Json(name = "describe") val describe: String?) {

}
