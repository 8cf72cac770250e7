/*
 * Defines the paged JingXuan card model and its nested item model. The card adds nothing to
 * JingXuanBaseViewModel. The item holds a news id, tag title, class data, picture, url, support
 * count, NewsType, Video bean, and the BaseViewModel row it was converted to, which JXPagerAdapter
 * inspects on tap.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.jingxuan;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.customview.NewsType;

import com.evnedor.wxhn.newslist.api.xhnrmt.beans.Video;

/** 精选 card paging through big pictures (JingXuanView). */
public class JingXuanViewModel extends JingXuanBaseViewModel {

    /** One item of a JingXuan card; viewModel is the item converted as a list row. */
    public static class JingXuanItemViewModel extends BaseViewModel {
        public String newsId;
        /**
         * Public and also settable; JXPagerAdapter shows this text as the page title.
         */
        public SpannableStringBuilder tagTitle;
        /**
         * The fields from here to url, and supportNumber, are written through setters only and
         * have no getters in this class.
         */
        private String classId;
        private String className;
        private String pic;
        private String url;
        private String supportNumber;
        private NewsType newsType;
        private Video video;
        private BaseViewModel viewModel;

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public void setTagTitle(SpannableStringBuilder tagTitle) {
            this.tagTitle = tagTitle;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSupportNumber(String supportNumber) {
            this.supportNumber = supportNumber;
        }

        public NewsType getNewsType() {
            return newsType;
        }

        public void setNewsType(NewsType newsType) {
            this.newsType = newsType;
        }

        public Video getVideo() {
            return video;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        /**
         * JXPagerAdapter tests this with instanceof VideoViewModel to choose video playback over a
         * collection or router; a null value falls through to the other routes.
         */
        public BaseViewModel getViewModel() {
            return viewModel;
        }

        public void setViewModel(BaseViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }
}
