/*
 * Keeps two ','-joined did lists per column kind in one private preference file: read_ and
 * current_, each followed by the boolean. saveReadDids merges new dids in without duplicates, the
 * getters join a list back into one string for a request, and clearCurrentReadDids empties only
 * the delivered list.
 */
package com.evnedor.wxhn.newslist.utils

import android.content.Context
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel

/**
 * Keeps the dids (news ids) an AI-refresh column has shown, apart for video-recommend columns, so
 * the server leaves them out: the read ones (seen on screen) go with a first page, the ones
 * delivered since the last fresh first page with the later pages. Each record is a ','-joined
 * preference.
 */
object AiRefreshReadDidUtil {
    private fun prefs() =
        BaseApplication.INSTANCE.getSharedPreferences("ai_refresh_read_dids", Context.MODE_PRIVATE)

    /**
     * The Boolean prints as true or false, giving the four keys read_true, read_false,
     * current_true and current_false.
     */
    private fun key(isRead: Boolean, isVideoRecommend: Boolean) =
        (if (isRead) "read_" else "current_") + isVideoRecommend

    /**
     * A missing key reads as "", which splits into one empty string that the filter drops, giving
     * an empty list; "a,,b" gives [a, b].
     */
    private fun get(isRead: Boolean, isVideoRecommend: Boolean): List<String> =
        prefs().getString(key(isRead, isVideoRecommend), "")!!.split(",").filter { it.isNotEmpty() }

    /**
     * Returns the read_ list.
     */
    fun getFirstPageReadDids(isVideoRecommend: Boolean) = get(true, isVideoRecommend).joinToString(",")

    /**
     * Returns the current_ (delivered) list, not the read_ one.
     */
    fun getReadDids(isVideoRecommend: Boolean) = get(false, isVideoRecommend).joinToString(",")

    /**
     * Removes only the delivered list for that kind, and the read list stays.
     */
    fun clearCurrentReadDids(isVideoRecommend: Boolean) =
        prefs().edit().remove(key(false, isVideoRecommend)).apply()

    /** Records the dids of a page just delivered. */
    fun saveReadDids(list: List<BaseViewModel>, isVideoRecommend: Boolean) =
        saveReadDids(list.mapNotNull { it.router?.didForAiRefresh }, false, isVideoRecommend)

    /** Adds dids to the read record (isRead) or to the delivered one. */
    fun saveReadDids(dids: List<String>, isRead: Boolean, isVideoRecommend: Boolean) {
        // Old dids stay first and distinct keeps the first copy, so stored "a,b" plus [b, c] saves
        // "a,b,c". The list is never trimmed.
        val all = (get(isRead, isVideoRecommend) + dids).distinct()
        prefs().edit().putString(key(isRead, isVideoRecommend), all.joinToString(",")).apply()
    }
}
