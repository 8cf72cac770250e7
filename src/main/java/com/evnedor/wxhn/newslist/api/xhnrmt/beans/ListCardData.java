/*
 * Moshi fills this card from JSON, mapping title_pic_url to titlePicUrl, while items keeps its
 * name.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans;

import com.squareup.moshi.Json;

import java.util.List;

/** List card (24 hours, cities): its title picture and news. */
public class ListCardData {
    @Json(name = "title_pic_url") public String titlePicUrl;
    public List<XhnRmtNewsItem> items;
}
