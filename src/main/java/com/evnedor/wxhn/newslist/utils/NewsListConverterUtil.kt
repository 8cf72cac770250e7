/*
 * Maps each News_list row, in order, to one view model. A row whose videoPackage has a non-empty
 * videoList becomes a VideoViewModel, and any other row a NewsNormalViewModel. Both kinds share
 * one CommonBottomViewModel built from the row's class name, reply count and publish time. Both
 * also get the same BaseRouter, whose didForAiRefresh is the row's tid. A null input gives an
 * empty list.
 */
package com.evnedor.wxhn.newslist.utils

import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.utils.TagUtil
import com.evnedor.wxhn.newslist.basenewslist.views.newsnormal.NewsNormalViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoViewModel

/** Turns rows of the older news server (News_list, Shoucang) into list view models. */
object NewsListConverterUtil {
    /**
     * True for null as well as for an empty list.
     */
    fun isEmpty(list: List<*>?) = list.isNullOrEmpty()

    /** A row with a parsed video becomes a video row, any other a normal news row. */
    fun convertNewsList(list: List<News_list>?): List<BaseViewModel> = list.orEmpty().map { row ->
        val bottom = CommonBottomViewModel().apply {
            className = row.classCn
            commentNumber = row.reply
            publishTime = row.publishTime
        }
        // A null videoPackage counts as empty, so such a row stays a normal news row.
        val model: BaseViewModel = if (row.videoPackage?.videoList.isNullOrEmpty()) {
            NewsNormalViewModel().apply {
                newsId = row.tid
                classId = row.ClassID
                title = TagUtil.formatTitle(null, row.title, null, null)
                pictureUrl = row.pic
                // 1 shows the picture and 0 hides it; a null or empty pic gives 0.
                showPicture = if (row.pic.isNullOrEmpty()) 0 else 1
                publishTime = row.publishTime
                bottomViewModel = bottom
            }
        } else {
            VideoViewModel().apply {
                // A null title appends "" rather than nothing-checked text.
                title.append(row.title ?: "")
                pic = row.pic
                url = row.url
                news_id = row.tid
                channel_id = row.ClassID
                channel_name = row.classCn
                publish_time = row.publishTime
                replynumber = row.reply
                videoPackage = row.videoPackage
                commonBottomViewModel = bottom
            }
        }
        model.apply {
            // The router is set after the type branch, so both kinds carry identical click data.
            router = BaseRouter().apply {
                title = row.title
                newsId = row.tid
                classId = row.ClassID
                url = row.url
                smallPicUrl = row.pic
                publishTime = row.publishTime
                classCn = row.classCn
                // newsType goes through its string form for NewsType.fromString; in Kotlin a null
                // value would become the text null.
                newsType = NewsType.fromString(row.newsType.toString())
                // The tid doubles as the did that AiRefreshReadDidUtil.saveReadDids records for
                // these rows.
                didForAiRefresh = row.tid
            }
        }
    }
}
