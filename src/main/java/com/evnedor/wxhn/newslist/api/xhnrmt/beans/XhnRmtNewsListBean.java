/*
 * Moshi reads the page under data; XhnRmtListModel converts only data.list, while menus and the
 * latest_id and cursor paging values are read alongside it.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans;

import com.squareup.moshi.Json;

import java.util.List;

/** One page of a news list: its items, the column menus and the paging ids. */
public class XhnRmtNewsListBean {
    public Data data;

    public static class Data {
        public List<XhnRmtNewsItem> list;
        public List<MenuForXhnRmt> menus;
        @Json(name = "latest_id") public String latestId;
        public String cursor;
    }
}
