/*
 * Plain data holder for one local-leader row. The text fields start null except title, which is an
 * empty builder, and showInfo and isLast default to false.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.localleaderitemview;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/** One local leader message row. */
public class LocalLeaderItemViewModel extends BaseViewModel {
    public SpannableStringBuilder title = new SpannableStringBuilder();
    public String pictureUrl;
    public String className;
    public String commentNumber;
    public String readNumber;
    public String newsListString;
    public boolean showInfo;
    public boolean isLast;
}
