/*
 * Holds only the URL of a list's head picture, null until set.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.toppic;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/** The head picture on top of a list. */
public class TopPicViewModel extends BaseViewModel {
    public String pictureUrl;
}
