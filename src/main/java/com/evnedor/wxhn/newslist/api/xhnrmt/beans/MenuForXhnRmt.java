/*
 * Moshi reads one menu entry into these fields; the four snake_case keys map through @Json, the
 * rest by field name.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans;

import com.squareup.moshi.Json;

/** A column menu or function entrance. */
public class MenuForXhnRmt {
    /**
     * A boxed Integer, so a missing is_atlas stays null rather than reading as 0.
     */
    @Json(name = "is_atlas") public Integer isAtlas;
    @Json(name = "news_type") public String newsType;
    @Json(name = "class_id") public String classId;
    @Json(name = "top_pic") public String topPic;
    public String id;
    public String url;
    public String title;
    public String pic;
}
