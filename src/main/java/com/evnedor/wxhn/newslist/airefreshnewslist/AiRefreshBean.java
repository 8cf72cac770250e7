/*
 * Moshi-bound response shape: the page sits under data and holds two lists of XhnRmtNewsItem, and
 * either list is null when its JSON key is absent.
 */
package com.evnedor.wxhn.newslist.airefreshnewslist;

import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsItem;
import com.squareup.moshi.Json;

import java.util.List;

/** One page of an AI-refresh column: its items and the local leaders' news appended to them. */
public class AiRefreshBean {
    public Data data;

    public static class Data {
        public List<XhnRmtNewsItem> items;
        @Json(name = "local_leaders") public List<XhnRmtNewsItem> localLeaders;
    }
}
