/*
 * Builds a row's single info line from CommonBottomViewModel. showBottom joins the non-empty parts
 * with two spaces and toggles the not-interested button. show is empty because callers drive this
 * binding through showBottom.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;
import cn.com.elrotor.mobile.common.utils.DateUtil;
import com.evnedor.wxhn.newslist.R;

/** Binding of news_list_item_info (a row's info line and its not-interested button). */
public class NewsListItemInfoBinding extends ModelBinding<Object> {
    public final TextView info;
    public final ImageView notInterest;

    NewsListItemInfoBinding(DataBindingComponent component, View root) {
        super(component, root);
        info = root.findViewById(R.id.info);
        notInterest = root.findViewById(R.id.not_interest);
    }

    public static NewsListItemInfoBinding bind(View view) {
        return new NewsListItemInfoBinding(null, view);
    }

    @Override
    protected void show(Object m) {
    }

    /** Shows the ad tag, channel, counts and time in one line; the button only where it may close. */
    public void showBottom(CommonBottomViewModel b) {
        // A null model returns early and leaves info and the button as they were.
        if (b == null) {
            return;
        }
        StringBuilder s = new StringBuilder();
        // The order is ad tag, channel, reads, comments, time; count() and the time test turn
        // missing parts into null, which the loop skips.
        for (String part : new String[]{b.adTag, b.className, count(b.readNumber, "阅读"), count(b.commentNumber, "评论"),
                b.publishTime > 0 ? DateUtil.formatTime(b.publishTime) : null}) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes only between parts: "A", null and "5阅读" give "A  5阅读".
                s.append(s.length() > 0 ? "  " : "").append(part);
            }
        }
        info.setText(s);
        visible(notInterest, b.isShowClose);
    }
}
