/*
 * Defines the polymorphic page module as Moshi beans. The abstract base keeps the type and title
 * every module shares, and each nested subclass adds the payload that one type carries: a single
 * news item, a banner, a card of news, menu entries, short videos or recommendations.
 * ModuleJsonAdapter picks the subclass from type, so a new subclass is read only once its type
 * string is registered in that adapter's table.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

/**
 * One module of a page; "type" picks the subclass (see ModuleJsonAdapter, which Moshi finds by
 * name for this @JsonClass).
 */
@JsonClass(generateAdapter = true)
public abstract class Module {
    /**
     * The key ModuleJsonAdapter looks up to choose the subclass; it must match a registered string
     * exactly, case included.
     */
    public String type;
    public String title;

    public static class News extends Module {
        public XhnRmtNewsItem item;
    }

    /**
     * Wraps Banner, which is not itself a Module, so the banner's own fields sit under the banner
     * key of the module.
     */
    public static class BannerBean extends Module {
        public Banner banner;
    }

    public static class Banner {
        @Json(name = "banner_type") public Integer bannerType;
        public List<XhnRmtNewsItem> items;
    }

    public static class HeXinYaoWen extends Module {
        public HeXinYaoWenData data;
    }

    /**
     * TwentyForHoursListCard, CityListCard and MainEditorCard all carry ListCardData; only the
     * subclass, chosen from type, tells them apart.
     */
    public static class TwentyForHoursListCard extends Module {
        public ListCardData data;
    }

    public static class CityListCard extends Module {
        public ListCardData data;
    }

    public static class MainEditorCard extends Module {
        public ListCardData data;
    }

    public static class JingXuan extends Module {
        public JingXuanData data;
    }

    public static class JingXuanData {
        public String type;
        public String ypic;
        @Json(name = "sub_title") public String subTitle;
        public List<String> ids;
        public List<XhnRmtNewsItem> items;
    }

    public static class FunctionEntrances extends Module {
        public MenuData data;
    }

    public static class MenuData {
        public List<MenuForXhnRmt> items;
    }

    /**
     * Unlike the other modules, this one carries id, content, cover and jump_url directly, besides
     * its data.
     */
    public static class DuanShiPin extends Module {
        public String id;
        public String content;
        public String cover;
        @Json(name = "jump_url") public String jumpUrl;
        public DuanShiPinData data;
    }

    public static class DuanShiPinData {
        /**
         * A primitive int, so a missing total reads as 0.
         */
        public int total;
        public List<DuanShiPinItem> items;
    }

    /** A short video (witness) of the DuanShiPin module. */
    public static class DuanShiPinItem {
        /**
         * All of these stay as the Strings the JSON gives; none is parsed into a number or date
         * here.
         */
        public String id, addtime, avator, title, picture, classid, classname, comment, content, url,
                userid, username, upvote, video;
        @Json(name = "class_ids") public String classIds;
        /**
         * These flags and order are primitive ints and read as 0 when absent, while duration and
         * publishTime are boxed and stay null.
         */
        @Json(name = "is_vip") public int isVip;
        @Json(name = "is_jing") public int isJing;
        @Json(name = "is_top") public int isTop;
        public int order;
        public Integer duration;
        @Json(name = "publish_time") public Long publishTime;
    }

    public static class XinHuNanHaoRecommend extends Module {
        public RecommendData data;
    }

    public static class RecommendData {
        public String title;
        public List<XinHuNanHaoRecommendItem> items;
    }
}
