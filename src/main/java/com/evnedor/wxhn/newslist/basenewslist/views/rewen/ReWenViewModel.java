/*
 * Wraps a NewsNormalViewModel with a date string and a flag to hide the bottom line, which
 * defaults to false.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.rewen;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import com.evnedor.wxhn.newslist.basenewslist.views.newsnormal.NewsNormalViewModel;

/** A hot-news row wrapping a normal news item. */
public class ReWenViewModel extends BaseViewModel {
    public NewsNormalViewModel newsViewModel;
    public String date;
    public boolean hideBottomLine;
}
