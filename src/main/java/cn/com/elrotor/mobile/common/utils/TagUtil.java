/*
 * Builds a styled title for a TextView: the optional tag comes first, coloured by spans, then a
 * space and the title. With tag "Hot" and title "X" the text is "Hot X", and the colour spans
 * cover only indexes 0 to 3.
 */
package cn.com.elrotor.mobile.common.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

/** Builds news titles with a coloured tag in front ("[tag] title"). */
public class TagUtil {
    /**
     * The title, led by the tag text in tagColor on tagBgColor when a tag is given. Colours are
     * "#rrggbb" strings; an empty one leaves that colour as the text has it.
     */
    public static SpannableStringBuilder formatTitle(String tag, String title, String tagColor, String tagBgColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(tag)) {
            builder.append(tag);
            if (!TextUtils.isEmpty(tagColor)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // any colour given must be a valid colour string.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(tagColor)), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(tagBgColor)) {
                builder.setSpan(new BackgroundColorSpan(Color.parseColor(tagBgColor)), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The space is appended after the spans are set, and EXCLUSIVE_EXCLUSIVE keeps both
            // the space and the title outside the tag's colours.
            builder.append(" ");
        }
        if (title != null) {
            builder.append(title);
        }
        return builder;
    }
}
