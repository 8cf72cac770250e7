/*
 * A plain Moshi bean whose fields are all read by their own JSON names.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans;

/** Live broadcast state of a news item. */
public class Live {
    public Integer status;
    public String cover;
    public String url;
}
