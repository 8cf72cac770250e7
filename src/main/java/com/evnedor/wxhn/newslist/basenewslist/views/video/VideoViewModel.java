package com.evnedor.wxhn.newslist.basenewslist.views.video;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;
import cn.com.elrotor.mobile.common.beans.VideoPackage;

/** A video (or live) row: cover, title, counts and the playable video package. */
public class VideoViewModel extends BaseViewModel {
    public SpannableStringBuilder title = new SpannableStringBuilder();
    public String ClassID, pic, url, news_id, channel_id, channel_name, ClassIcon, support, replynumber;
    public long publish_time;
    public int isreply, liveStatus;
    public boolean is_video_collection;
    public VideoPackage videoPackage = new VideoPackage();
    public CommonBottomViewModel commonBottomViewModel;
}
