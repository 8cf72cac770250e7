/*
 * Binds a single-picture item: once setViewModel has been applied, show loads pictureUrl into
 * image through ModelBinding.image, which shows default_pic while loading or when the load fails.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.pictureview.PictureViewModel;

/** Binding of news_list_item_picture_view. */
public class NewsListItemPictureViewBinding extends ModelBinding<PictureViewModel> {
    public final ImageView image;

    NewsListItemPictureViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        image = root.findViewById(R.id.image);
    }

    public static NewsListItemPictureViewBinding bind(View view) {
        return new NewsListItemPictureViewBinding(null, view);
    }

    public void setViewModel(PictureViewModel m) {
        set(m);
    }

    @Override
    protected void show(PictureViewModel m) {
        // The load runs on every pass, even when the URL is unchanged.
        image(image, m.pictureUrl);
    }
}
