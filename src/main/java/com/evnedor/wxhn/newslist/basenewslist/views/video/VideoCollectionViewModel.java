/*
 * Holds a video collection row. Unlike ZhuantiBaseViewModel, its Collection is created with the
 * object and is final, so collection is never null.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.video;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/** A video collection row: cover, title and the collection's entries. */
public class VideoCollectionViewModel extends BaseViewModel {
    public SpannableStringBuilder title = new SpannableStringBuilder();
    public String picture_url;
    public String news_type;
    public String tid;
    public String class_id;
    public final Collection collection = new Collection();

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public static class Collection {
        /**
         * Boxed, so it stays null until set. count is kept apart from news and images and need not
         * match their sizes.
         */
        public Integer collection_ui_type;
        public int count;
        public final List<String> images = new ArrayList<>();
        public final List<BaseViewModel> news = new ArrayList<>();
    }
}
