/*
 * Static helpers that read device and display values through the application or a given Context,
 * check digit-only strings and load images with Glide.
 */
package cn.com.elrotor.mobile.base.util;

import android.content.Context;
import android.provider.Settings;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import cn.com.elrotor.mobile.base.application.BaseApplication;

/** Small device, number and image helpers. */
public class Tools {
    public static String getDeviceId() {
        // Read through the application's ContentResolver, so it needs no caller Context.
        return Settings.Secure.getString(BaseApplication.INSTANCE.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** True for a non-empty run of digits, e.g. "42"; false for null, "" or "4.2". */
    public static boolean isNumber(String text) {
        // matches tests the whole string, so "12a" is false.
        return text != null && text.matches("\\d+");
    }

    public static int get_screenWidth(Context context) {
        // Physical pixels of the context's current display metrics, which change with rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A topic picture spans the screen width at 16:9. */
    public static int get_zhuanti_image_height(Context context) {
        // Multiplies before dividing to keep precision: a width of 1080 gives 9720 / 16 = 607
        // (607.5 cut off by integer division).
        return get_screenWidth(context) * 9 / 16;
    }

    /** Loads url into imageView as it is, without the crop its scale type would bring. */
    public static void loadImageWhitoutCenterCrop(RequestManager requestManager, String url, ImageView imageView, int placeholderRes, int errorRes) {
        // dontTransform drops every transformation, including the one Glide would add for the
        // ImageView's scale type. The placeholder shows while loading and errorRes shows on
        // failure.
        requestManager.load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(errorRes).dontTransform())
                .into(imageView);
    }
}
