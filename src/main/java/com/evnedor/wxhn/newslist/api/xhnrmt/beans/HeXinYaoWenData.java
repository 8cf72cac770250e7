/*
 * Moshi fills this card from JSON: sub_title maps to subTitle, and items holds the card's news in
 * order.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans;

import com.squareup.moshi.Json;

import java.util.List;

/** Core news (核心要闻) card. */
public class HeXinYaoWenData {
    public String title;
    @Json(name = "sub_title") public String subTitle;
    public List<XhnRmtNewsItem> items;
}
