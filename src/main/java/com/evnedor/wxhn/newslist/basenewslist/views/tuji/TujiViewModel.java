/*
 * Plain data holder for a gallery row: three picture URLs, its counts and the item's JSON. title
 * starts as an empty builder, and isHistory and randomStyle default to false.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.tuji;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

/** A picture gallery row: title and the first three gallery pictures. */
public class TujiViewModel extends BaseViewModel {
    public String newsId;
    public String className;
    public String firstPicUrl;
    public String secondPicUrl;
    public String thirdPicUrl;
    public String commentNumber;
    public String newsListString;
    public SpannableStringBuilder title = new SpannableStringBuilder();
    /** true: one big picture; false: three pictures in a row. */
    public boolean randomStyle;
    public boolean isHistory;
    /**
     * Public and null until set.
     */
    public CommonBottomViewModel bottomViewModel;
}
