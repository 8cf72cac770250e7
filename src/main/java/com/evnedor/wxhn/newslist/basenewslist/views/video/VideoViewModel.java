/*
 * Plain data holder for a video or live row. title and videoPackage start as new objects, so they
 * are non-null until replaced, while commonBottomViewModel starts null.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.video;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;
import cn.com.elrotor.mobile.common.beans.VideoPackage;

/** A video (or live) row: cover, title, counts and the playable video package. */
public class VideoViewModel extends BaseViewModel {
    public SpannableStringBuilder title = new SpannableStringBuilder();
    public String ClassID;
    public String pic;
    public String url;
    public String news_id;
    public String channel_id;
    public String channel_name;
    public String ClassIcon;
    public String support;
    public String replynumber;
    public long publish_time;
    public int isreply;
    /**
     * An int here, unlike the String live status of the news row models.
     */
    public int liveStatus;
    public boolean is_video_collection;
    public VideoPackage videoPackage = new VideoPackage();
    public CommonBottomViewModel commonBottomViewModel;
}
