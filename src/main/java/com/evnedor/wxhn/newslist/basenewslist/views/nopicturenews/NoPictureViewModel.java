/*
 * Plain data holder for a news row without a big picture. All fields are public except zhuanti_id,
 * which goes through its getter and setter. title starts as an empty builder, and the other fields
 * start null, 0 or false.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.nopicturenews;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

/** A news row without a big picture (a small left picture when isPicLeft). */
public class NoPictureViewModel extends BaseViewModel {
    public String newsId;
    public String classId;
    public String pictureUrl;
    public String summary;
    public String liveStatus;
    public String duration;
    public String readKey;
    public String newsListString;
    public SpannableStringBuilder title = new SpannableStringBuilder();
    public int showPicture;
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
