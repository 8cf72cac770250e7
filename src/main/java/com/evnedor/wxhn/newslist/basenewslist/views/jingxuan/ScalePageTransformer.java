/*
 * Scales each ViewPager page by its distance from the centre, so the pages beside the current one
 * look smaller.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.jingxuan;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Shrinks the pages beside the current one, down to minScale one page away. */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private final float minScale;

    public ScalePageTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        // A linear shrink clamped at minScale. With minScale 0.8: position 0 gives 1, 0.5 gives 1
        // - 0.5*0.2 = 0.9, and 1 gives 0.8; position 2 would give 0.6 but is clamped to 0.8.
        float scale = Math.max(minScale, 1 - Math.abs(position) * (1 - minScale));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
