/*
 * Plain data holder for a normal news row. All fields are public except zhuanti_id, which goes
 * through its getter and setter, and title starts as an empty builder.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.newsnormal;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

/** A normal news row: title, picture (right or left), counts, live state and video duration. */
public class NewsNormalViewModel extends BaseViewModel {
    public String newsId;
    public String classId;
    public String pictureUrl;
    public String summary;
    public String liveStatus;
    public String duration;
    public String praiseCount;
    public String readKey;
    public String newsListString;
    public SpannableStringBuilder title = new SpannableStringBuilder();
    /**
     * These ints default to 0 until set, as do publishTime and the booleans below.
     */
    public int showPicture;
    public int showReadCount;
    public int type;
    public int tagFlag;
    public long publishTime;
    public boolean isPicLeft;
    public boolean isHistory;
    public CommonBottomViewModel bottomViewModel;
    private String zhuanti_id;

    public String getZhuanti_id() {
        return zhuanti_id;
    }

    public void setZhuanti_id(String zhuanti_id) {
        this.zhuanti_id = zhuanti_id;
    }
}
