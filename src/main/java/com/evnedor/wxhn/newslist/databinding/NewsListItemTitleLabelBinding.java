/*
 * Binds a title label item. show loads the icon only for a non-empty URL, shows the formatted
 * publish time only when PublishTime is positive, and sets the title.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import cn.com.elrotor.mobile.common.utils.DateUtil;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.titlelableview.TitleLabelViewModel;

/** Binding of news_list_item_title_label. */
public class NewsListItemTitleLabelBinding extends ModelBinding<TitleLabelViewModel> {
    public final ImageView icon;
    public final TextView time;
    public final TextView title;

    NewsListItemTitleLabelBinding(DataBindingComponent component, View root) {
        super(component, root);
        icon = root.findViewById(R.id.icon);
        time = root.findViewById(R.id.time);
        title = root.findViewById(R.id.title);
    }

    public static NewsListItemTitleLabelBinding bind(View view) {
        return new NewsListItemTitleLabelBinding(null, view);
    }

    public void setViewModel(TitleLabelViewModel m) {
        set(m);
    }

    @Override
    protected void show(TitleLabelViewModel m) {
        // Without a URL the icon is neither loaded nor hidden, so it keeps its current drawable.
        if (m.pictureUrl != null && !m.pictureUrl.isEmpty()) {
            image(icon, m.pictureUrl);
        }
        // A PublishTime of 0 passes null to text(), which hides the time view entirely.
        text(time, m.PublishTime > 0 ? DateUtil.formatTime(m.PublishTime) : null);
        title.setText(m.title);
    }
}
