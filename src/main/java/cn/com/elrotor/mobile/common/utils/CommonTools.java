/*
 * Loads remote images into ImageViews through Glide in one call, turning a few flags into
 * RequestOptions for crop shape, corner rounding and cache bypass. Nothing is kept between calls,
 * and each load is bound to the given context's Glide request manager.
 */
package cn.com.elrotor.mobile.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Small view helpers. */
public class CommonTools {
    /**
     * Loads url into view with Glide: placeholder while loading, error when it fails; circle crops
     * round, skipCache bypasses both caches, a roundRadius above 0 rounds the corners (pixels).
     */
    public static void loadImage(Context context, String url, ImageView view, int placeholder, int error,
                                 boolean circle, boolean skipCache, int roundRadius) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        // Circle is checked first, so when circle is true roundRadius is ignored; when neither
        // applies (radius 0 or less), no transform is added.
        if (circle) {
            options = options.transform(new CircleCrop());
        } else if (roundRadius > 0) {
            options = options.transform(new RoundedCorners(roundRadius));
        }
        if (skipCache) {
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        Glide.with(context).load(url).apply(options).into(view);
    }
}
