/*
 * Moshi unwraps one page of collection videos through video, then news, down to news_list; any
 * missing level reads as null.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans;

import com.squareup.moshi.Json;

import java.util.List;

/** One page of a video collection. */
public class XhnRmtCollectionVideoData {
    public VideoData video;

    public static class VideoData {
        public News news;
    }

    public static class News {
        @Json(name = "news_list") public List<XhnRmtNewsItem> newsList;
    }
}
