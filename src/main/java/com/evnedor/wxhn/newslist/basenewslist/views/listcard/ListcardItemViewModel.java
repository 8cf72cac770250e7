/*
 * Plain data holder for one list-card title row. title starts as an empty builder and the int
 * fields start at 0.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.listcard;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/** One title row of a list card; type is the card's type. */
public class ListcardItemViewModel extends BaseViewModel {
    public int index;
    public int type;
    public int cityFlag;
    public String newsListString;
    public SpannableStringBuilder title = new SpannableStringBuilder();
}
