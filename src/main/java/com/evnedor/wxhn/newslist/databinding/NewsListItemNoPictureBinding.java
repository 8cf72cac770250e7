/*
 * Binds a news row whose title, optional picture, duration and info line are passed to the nested
 * content binding through showNews. This binding adds the summary text and the compact-layout
 * time. normalLayout and compactLayout are only looked up here.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import cn.com.elrotor.mobile.base.widget.ReadHistoryTextView;
import cn.com.elrotor.mobile.common.utils.DateUtil;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.nopicturenews.NoPictureViewModel;

/** Binding of news_list_item_no_picture. */
public class NewsListItemNoPictureBinding extends ModelBinding<NoPictureViewModel> {
    public final NewsListItemContentBinding itemContent;
    public final LinearLayout normalLayout;
    public final ReadHistoryTextView readHistory;
    public final LinearLayout compactLayout;
    public final TextView compactTime;

    NewsListItemNoPictureBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The nested binding wraps the item_content view and has no variable of its own.
        itemContent = NewsListItemContentBinding.bind(root.findViewById(R.id.item_content));
        normalLayout = root.findViewById(R.id.normal_layout);
        readHistory = root.findViewById(R.id.read_history);
        compactLayout = root.findViewById(R.id.compact_layout);
        compactTime = root.findViewById(R.id.compact_time);
    }

    public static NewsListItemNoPictureBinding bind(View view) {
        return new NewsListItemNoPictureBinding(null, view);
    }

    public void setViewModel(NoPictureViewModel m) {
        set(m);
    }

    @Override
    protected void show(NoPictureViewModel m) {
        // showPicture is an int, and only 1 counts as true.
        itemContent.showNews(m.title, m.pictureUrl, m.isPicLeft, m.showPicture == 1, m.duration, m.bottomViewModel);
        // A null or empty summary hides readHistory.
        text(readHistory, m.summary);
        // Unlike text(), an empty time keeps compactTime visible with blank text.
        compactTime.setText(m.publishTime > 0 ? DateUtil.formatTime(m.publishTime) : "");
    }
}
