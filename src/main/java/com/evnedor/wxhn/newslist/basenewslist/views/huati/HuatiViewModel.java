/*
 * Plain data holder with a public title and picture URL, both null until set.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.huati;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/** A topic square row: picture and title; a click opens its router. */
public class HuatiViewModel extends BaseViewModel {
    public String title;
    public String pictureUrl;
}
