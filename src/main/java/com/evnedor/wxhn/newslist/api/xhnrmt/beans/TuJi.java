/*
 * Moshi fills picUrl from the pic_url key of one gallery picture.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans;

import com.squareup.moshi.Json;

/** One picture of a gallery (图集). */
public class TuJi {
    @Json(name = "pic_url") public String picUrl;
}
