/*
 * Binds one vertical JingXuan item. The constructor finds the cover image, the duration block with
 * its text and the title; setModel passes a JingXuanItemViewModel to the inherited set, and show
 * writes only the title.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanViewModel;

/** Binding of item_jingxuan_vertical_view_item_view (one vertical JingXuan item: cover, duration, title). */
public class ItemJingxuanVerticalViewItemViewBinding extends ModelBinding<JingXuanViewModel.JingXuanItemViewModel> {
    public final ImageView imageView;
    /**
     * Like imageView and durationText, this view is exposed as a field but left unchanged by show,
     * so whatever it displays comes from the layout or other code.
     */
    public final View durationLayout;
    public final TextView durationText;
    public final TextView title;

    ItemJingxuanVerticalViewItemViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        imageView = root.findViewById(R.id.image_view);
        durationLayout = root.findViewById(R.id.duration_layout);
        durationText = root.findViewById(R.id.duration_text);
        title = root.findViewById(R.id.title);
    }

    public static ItemJingxuanVerticalViewItemViewBinding bind(View view) {
        return new ItemJingxuanVerticalViewItemViewBinding(null, view);
    }

    public void setModel(JingXuanViewModel.JingXuanItemViewModel m) {
        set(m);
    }

    @Override
    protected void show(JingXuanViewModel.JingXuanItemViewModel m) {
        // tagTitle is passed as it stands, and a null value gives setText null, which a TextView
        // shows as empty.
        title.setText(m.tagTitle);
    }
}
