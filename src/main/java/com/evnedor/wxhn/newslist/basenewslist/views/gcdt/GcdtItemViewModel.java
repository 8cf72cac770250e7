/*
 * Plain data holder for one news title row; both fields are public and null until set.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.gcdt;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/** One news title of a Gcdt or BenReBang card; newsListString is the item's JSON. */
public class GcdtItemViewModel extends BaseViewModel {
    public String title;
    public String newsListString;
}
