/*
 * Moshi reads a topic; unlike Collection, its ui_type arrives as a String, while news_list fills
 * newsList.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans;

import com.squareup.moshi.Json;

import java.util.List;

/** Topic (专题) of a news item: its layout type and news. */
public class Topic {
    @Json(name = "ui_type") public String uiType;
    public Integer count;
    @Json(name = "news_list") public List<XhnRmtNewsItem> newsList;
}
