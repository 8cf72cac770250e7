package com.evnedor.wxhn.newslist.basenewslist.views.localleaderitemview;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/** One local leader message row. */
public class LocalLeaderItemViewModel extends BaseViewModel {
    public SpannableStringBuilder title = new SpannableStringBuilder();
    public String pictureUrl, className, commentNumber, readNumber, newsListString;
    public boolean showInfo, isLast;
}
