/*
 * Holds a news item's video collection as Moshi reads it: ui_type and news_list map to camel-case
 * fields, the rest by name.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans;

import com.squareup.moshi.Json;

import java.util.List;

/** Video collection (合集) of a news item: its layout type, pictures and news. */
public class Collection {
    @Json(name = "ui_type") public Integer uiType;
    public Integer count;
    public List<String> images;
    @Json(name = "news_list") public List<XhnRmtNewsItem> newsList;
}
