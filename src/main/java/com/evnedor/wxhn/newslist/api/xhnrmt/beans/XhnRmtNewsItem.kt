/*
 * Holds one news entry from a feed response, mapped from snake_case JSON keys to Kotlin
 * properties. Every property is nullable, so a missing key or an explicit null decodes to null
 * instead of failing the parse. Entries can nest: the data list holds further items of the same
 * type, and fields such as live, video, topic, collection and media hold sub-objects. Only
 * supportNumber, title and uiType are var, so they can be changed after parsing.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XhnRmtNewsItem(
    @Json(name = "ad_tag") val adTag: String?,
    @Json(name = "class_icon") val classIcon: String?,
    @Json(name = "class_id") val classId: String?,
    @Json(name = "class_name") val className: String?,
    @Json(name = "comment_number") val commentNumber: String?,//评论
    @Json(name = "description") val description: String?,
    @Json(name = "live") val live: Live?,
    @Json(name = "news_type") val newsType: String?,
    @Json(name = "picture_url") val pictureUrl: String?,//图片（头图）
    @Json(name = "publish_time") val publishTime: Long?,
    @Json(name = "read_number") val readNumber: String?,
    @Json(name = "short_video") val shortVideo: List<Any>?,
    @Json(name = "support_number") var supportNumber: String?,//点赞数
    @Json(name = "tid") val tid: String?,
    @Json(name = "title") var title: String?,
    @Json(name = "title_tag") val titleTag: TitleTag?,
    @Json(name = "topic") val topic: Topic?,
    @Json(name = "ui_type") var uiType: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "video") val video: Video?,
    @Json(name = "tuji") val tuji: List<TuJi>?,//图集
    @Json(name = "data") val data: List<XhnRmtNewsItem>?,
    @Json(name = "thumb_pictures") val thumbPictures: List<String>?,
    @Json(name = "jump_data") val jumpData: String?,
    @Json(name = "editor_text") val editorText: String?,
    @Json(name = "collection") val collection: Collection?,
    @Json(name = "collection_id") val collection_id: String?,
    @Json(name = "collection_title") val collection_title: String?,
    @Json(name = "collection_url") val collection_url: String?,
    @Json(name = "is_media") val is_media: Int?,
    @Json(name = "media") val media: XinHuNanHaoRecommendItem?,
)
