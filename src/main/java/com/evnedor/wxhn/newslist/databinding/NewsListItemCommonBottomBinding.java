/*
 * Fills an item's bottom bar from CommonBottomViewModel. Each label goes through text(), so empty
 * ones disappear, and count() builds the counts with their unit. The time is formatted only when
 * positive, and the close button follows isShowClose.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;
import cn.com.elrotor.mobile.common.utils.DateUtil;
import com.evnedor.wxhn.newslist.R;

/** Binding of news_list_item_common_bottom (ad tag, channel, counts, time, close button). */
public class NewsListItemCommonBottomBinding extends ModelBinding<CommonBottomViewModel> {
    public final TextView adTag;
    public final TextView className;
    public final TextView newsItemReadCount;
    public final TextView commentCount;
    public final TextView publishTime;
    public final ImageView notInterestButton;

    NewsListItemCommonBottomBinding(DataBindingComponent component, View root) {
        super(component, root);
        adTag = root.findViewById(R.id.ad_tag);
        className = root.findViewById(R.id.class_name);
        newsItemReadCount = root.findViewById(R.id.news_item_read_count);
        commentCount = root.findViewById(R.id.comment_count);
        publishTime = root.findViewById(R.id.publish_time);
        notInterestButton = root.findViewById(R.id.not_interest_button);
    }

    public static NewsListItemCommonBottomBinding bind(View view) {
        return new NewsListItemCommonBottomBinding(null, view);
    }

    public void setViewModel(CommonBottomViewModel m) {
        set(m);
    }

    @Override
    protected void show(CommonBottomViewModel m) {
        text(adTag, m.adTag);
        text(className, m.className);
        // The read count carries no unit: "230" stays "230", and "null" hides the view.
        text(newsItemReadCount, count(m.readNumber, ""));
        // Example: commentNumber "8" shows "8评论".
        text(commentCount, count(m.commentNumber, "评论"));
        // A publishTime of 0 or less gives empty text, but publishTime itself stays visible,
        // unlike the labels above.
        publishTime.setText(m.publishTime > 0 ? DateUtil.formatTime(m.publishTime) : "");
        // When isShowClose is false the button is GONE, freeing its space.
        visible(notInterestButton, m.isShowClose);
    }
}
