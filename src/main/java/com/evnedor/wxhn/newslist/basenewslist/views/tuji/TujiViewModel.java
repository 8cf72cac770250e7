package com.evnedor.wxhn.newslist.basenewslist.views.tuji;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

/** A picture gallery row: title and the first three gallery pictures. */
public class TujiViewModel extends BaseViewModel {
    public String newsId, className, firstPicUrl, secondPicUrl, thirdPicUrl, commentNumber, newsListString;
    public SpannableStringBuilder title = new SpannableStringBuilder();
    /** true: one big picture; false: three pictures in a row. */
    public boolean randomStyle, isHistory;
    public CommonBottomViewModel bottomViewModel;
}
