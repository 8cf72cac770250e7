/*
 * Holds a picture URL and the item's JSON string for a picture-only row.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.pictureview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/** A row that is one picture only. */
public class PictureViewModel extends BaseViewModel {
    public String pictureUrl;
    public String newsListString;
}
