/*
 * Base model for the topic and video-collection cards. A Topic is always present, while a
 * Collection exists only after setNews_type receives the VIDEO_COLLECTION type. Callers must
 * therefore set the news type before reading or filling the collection. Every call to setNews_type
 * rebuilds or clears the collection, dropping any items filled before.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.customview.NewsType;

import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared data of the topic (专题) and video-collection cards: the card's title, news id and
 * picture, its topic news and, for a video collection, the collection's items.
 */
public class ZhuantiBaseViewModel extends BaseViewModel {
    public SpannableStringBuilder title = new SpannableStringBuilder();
    /** The item's JSON, kept with the read history. */
    public String newsListString;
    public boolean isHistory;
    private String tid;
    private String picture_url;
    private String news_type;
    private String class_id;
    /**
     * Final and built with the object, so getTopic never returns null, even for a video
     * collection.
     */
    private final Topic topic = new Topic();
    /** Only a video-collection item (news type VIDEO_COLLECTION) has a collection; otherwise null. */
    private Collection collection;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
        // Every call, even with the same type, makes a fresh empty Collection, so set the type
        // once before adding items. A null type yields no collection, because equals is called on
        // the constant's type.
        collection = NewsType.VIDEO_COLLECTION.type.equals(news_type) ? new Collection() : null;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public Topic getTopic() {
        return topic;
    }

    public Collection getCollection() {
        return collection;
    }

    /** The topic's news rows, its total news count and its ui type. */
    public static class Topic {
        public final List<ZhuantiTextViewModel> news = new ArrayList<>();
        /**
         * Set apart from news, so it may differ from news.size().
         */
        public int count;
        public String topic_ui_type;

        public List<ZhuantiTextViewModel> getNews() {
            return news;
        }

        public void setTopic_ui_type(String topic_ui_type) {
            this.topic_ui_type = topic_ui_type;
        }
    }

    /** A video collection: its ui type, count, pictures, converted items and their text rows. */
    public static class Collection {
        /**
         * Boxed, so it stays null until set. The three lists start empty and are filled in place.
         */
        public Integer collection_ui_type;
        public int count;
        public final List<String> images = new ArrayList<>();
        public final List<BaseViewModel> news = new ArrayList<>();
        public final List<ZhuantiTextViewModel> textViewModels = new ArrayList<>();
    }
}
