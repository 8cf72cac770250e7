/*
 * Static helpers that build an ARouter request to one fixed web route, passing the url and title
 * together with either a news id or a collection id.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.video;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens a video or a video collection in the web page route. */
public class VideoColletionUtil {
    private static final String WEB = "/social_sdk_library/web";

    /**
     * Calls toString on video.title, so its spans are dropped, and a null title throws.
     */
    public static void openVideo(VideoViewModel video) {
        ARouter.getInstance().build(WEB)
                .withString("url", video.url)
                .withString("title", video.title.toString())
                .withString("newsId", video.news_id)
                .navigation();
    }

    public static void openCollection(String collectionId, String collectionTitle, String collectionUrl) {
        ARouter.getInstance().build(WEB)
                .withString("url", collectionUrl)
                .withString("title", collectionTitle)
                .withString("id", collectionId)
                .navigation();
    }
}
