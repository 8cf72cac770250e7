/*
 * Moshi reads the tag's text and colours; background_color maps to backgroundColor, the others by
 * name.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans;

import com.squareup.moshi.Json;

/** Tag shown in front of a title: its text and colours. */
public class TitleTag {
    public String name;
    public String color;
    @Json(name = "background_color") public String backgroundColor;
}
