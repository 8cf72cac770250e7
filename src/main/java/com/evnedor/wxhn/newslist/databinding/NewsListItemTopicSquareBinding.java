/*
 * Binds a topic-square item: setModel stores the model through ModelBinding, and the binding pass
 * loads the picture and sets the title.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.huati.HuatiViewModel;

/** Binding of news_list_item_topic_square. */
public class NewsListItemTopicSquareBinding extends ModelBinding<HuatiViewModel> {
    public final ImageView picture;
    public final TextView title;

    NewsListItemTopicSquareBinding(DataBindingComponent component, View root) {
        super(component, root);
        picture = root.findViewById(R.id.picture);
        title = root.findViewById(R.id.title);
    }

    public static NewsListItemTopicSquareBinding bind(View view) {
        return new NewsListItemTopicSquareBinding(null, view);
    }

    /**
     * Named setModel rather than setViewModel, as in NewsListItemCardlistBinding; both only call
     * set.
     */
    public void setModel(HuatiViewModel m) {
        set(m);
    }

    @Override
    protected void show(HuatiViewModel m) {
        // A null pictureUrl still starts a load, which ends on default_pic.
        image(picture, m.pictureUrl);
        title.setText(m.title);
    }
}
