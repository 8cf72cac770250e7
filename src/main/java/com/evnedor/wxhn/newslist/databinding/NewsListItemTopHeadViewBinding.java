/*
 * Binds the top picture item: show loads the model's pictureUrl into imageView each time the
 * pending bindings run, with default_pic shown while loading or on failure.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.toppic.TopPicViewModel;

/** Binding of news_list_item_top_head_view. */
public class NewsListItemTopHeadViewBinding extends ModelBinding<TopPicViewModel> {
    public final ImageView imageView;

    NewsListItemTopHeadViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        imageView = root.findViewById(R.id.image_view);
    }

    public static NewsListItemTopHeadViewBinding bind(View view) {
        return new NewsListItemTopHeadViewBinding(null, view);
    }

    /**
     * The load happens on the next binding pass, not inside this call.
     */
    public void setViewModel(TopPicViewModel m) {
        set(m);
    }

    @Override
    protected void show(TopPicViewModel m) {
        image(imageView, m.pictureUrl);
    }
}
