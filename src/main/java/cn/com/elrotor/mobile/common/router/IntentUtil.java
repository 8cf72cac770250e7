/*
 * Turns a list item's router into navigation to the shared web page route through ARouter.
 */
package cn.com.elrotor.mobile.common.router;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.com.elrotor.mobile.base.customview.BaseRouter;

/** Opens the page a list item's router points at. */
public class IntentUtil {
    /** Opens the router's news page in the web route with its url, title and news id; no router, no page. */
    public static void startActivity(Context context, BaseRouter router) {
        if (router == null) {
            return;
        }
        // The extra keys "url", "title" and "newsId" must match what the target page reads.
        // navigation starts the page from the given context.
        ARouter.getInstance().build("/social_sdk_library/web")
                .withString("url", router.url)
                .withString("title", router.title)
                .withString("newsId", router.newsId)
                .navigation(context);
    }
}
