/*
 * Moshi reads a news item's video: its type, cover, mini_url, and the video_list entries.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans;

import com.squareup.moshi.Json;

import java.util.List;

/** Video of a news item; its JSON is what VideoPackage.parser reads. */
public class Video {
    @Json(name = "video_type") public Integer videoType;
    public String cover;
    @Json(name = "mini_url") public String miniUrl;
    @Json(name = "video_list") public List<Item> videoList;

    public static class Item {
        public String url;
        /**
         * A boxed Double, so a fractional duration is kept and a missing one stays null.
         */
        public Double duration;
    }
}
