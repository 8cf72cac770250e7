/*
 * Binds a local-leader list item. show sets the title, toggles the info row with showInfo, and
 * fills the channel and count labels through text() and count(). It shows and loads the picture
 * only when a URL exists, and hides the divider on the last item.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.localleaderitemview.LocalLeaderItemViewModel;

/** Binding of news_list_item_local_leader. */
public class NewsListItemLocalLeaderBinding extends ModelBinding<LocalLeaderItemViewModel> {
    public final TextView title;
    public final LinearLayout infoLayout;
    public final TextView className;
    public final TextView commentNumber;
    public final TextView readNumber;
    public final ImageView picture;
    public final View divider;

    NewsListItemLocalLeaderBinding(DataBindingComponent component, View root) {
        super(component, root);
        title = root.findViewById(R.id.title);
        infoLayout = root.findViewById(R.id.info_layout);
        className = root.findViewById(R.id.class_name);
        commentNumber = root.findViewById(R.id.comment_number);
        readNumber = root.findViewById(R.id.read_number);
        picture = root.findViewById(R.id.picture);
        divider = root.findViewById(R.id.divider);
    }

    public static NewsListItemLocalLeaderBinding bind(View view) {
        return new NewsListItemLocalLeaderBinding(null, view);
    }

    public void setViewModel(LocalLeaderItemViewModel m) {
        set(m);
    }

    @Override
    protected void show(LocalLeaderItemViewModel m) {
        title.setText(m.title);
        visible(infoLayout, m.showInfo);
        text(className, m.className);
        // commentNumber "3" becomes "3评论"; "null" or empty hides the label even when infoLayout is
        // visible.
        text(commentNumber, count(m.commentNumber, "评论"));
        text(readNumber, count(m.readNumber, "阅读"));
        // Visibility is set before the load, so an item without a URL leaves no blank picture
        // slot.
        visible(picture, m.pictureUrl != null && !m.pictureUrl.isEmpty());
        if (m.pictureUrl != null && !m.pictureUrl.isEmpty()) {
            image(picture, m.pictureUrl);
        }
        // When isLast is true the divider is hidden, so the final item ends without a line.
        visible(divider, !m.isLast);
    }
}
