/*
 * Plain data holder for one big-picture news row. All fields are public and unset until filled, so
 * title, pictureUrl and bottomViewModel start as null and isVideo starts false.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.bigpicture;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

/** A news item shown as one big picture with its title, live state and bottom line. */
public class BigPictureViewModel extends BaseViewModel {
    public String newsId;
    public SpannableStringBuilder title;
    public String pictureUrl;
    public String liveStatus;
    public boolean isVideo;
    public CommonBottomViewModel bottomViewModel;
}
