/*
 * Glide bitmap transformation that blurs cheaply by scaling down and back up, with no pixel
 * kernel. Its ID feeds both the disk cache key and hashCode, and every instance is equal to every
 * other, so Glide treats all uses as one transformation and shares cached results.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Blurs a picture by shrinking it eightfold and scaling it back up with filtering. */
public class GlideBlurTransformation extends BitmapTransformation {
    /**
     * Changing this string changes the disk cache key, so results cached earlier are not reused.
     */
    private static final String ID = "cn.com.elrotor.mobile.base.widget.GlideBlurTransformation";

    public GlideBlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // An 800×600 source becomes 100×75. Math.max keeps at least 1 px, so a source narrower
        // than 8 px still scales.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / 8), Math.max(1, toTransform.getHeight() / 8), true);
        // Bilinear filtering on the upscale smears the lost detail into a blur. The result keeps
        // the source's size.
        return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal, which agrees with the constant hashCode and the constant disk
        // key.
        return o instanceof GlideBlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
