/*
 * Moshi reads modules through ModuleJsonAdapter, so unknown module types arrive as null entries;
 * last_id maps to lastId.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans;

import com.squareup.moshi.Json;

import java.util.List;

/** One page of a column built from modules, with the id the next page starts after. */
public class XhnRmtPageNewsListBean {
    public Data data;

    public static class Data {
        public List<Module> modules;
        @Json(name = "last_id") public String lastId;
    }
}
