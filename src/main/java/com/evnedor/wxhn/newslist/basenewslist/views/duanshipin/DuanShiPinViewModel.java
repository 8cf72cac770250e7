/*
 * Carries a short-video module's header data and the Witness list it scrolls through. The setters
 * only assign, and datas is final, so it is filled in place and never replaced.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.duanshipin;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.beans.Witness;

import java.util.ArrayList;
import java.util.List;

/** 短视频 module: its title and jump link, and the short videos (witnesses) it scrolls through. */
public class DuanShiPinViewModel extends BaseViewModel {
    public String id;
    public String title;
    public String content;
    public String cover;
    /**
     * Held apart from datas, so it may differ from datas.size().
     */
    public int total;
    /** A scheme the header opens instead of the first video. */
    public String jumpUrl;
    public final List<Witness> datas = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
