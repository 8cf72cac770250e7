/*
 * Binds the JingXuan vertical-picture card. The constructor finds the content block, its title and
 * more views and the RecyclerView of covers; setViewModel passes a JingXuanVerticalViewModel to
 * the inherited set, and show writes only the title. The more view and the list are left to other
 * code.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuanvertical.JingXuanVerticalViewModel;

/** Binding of item_jx_pager_view_vertical_picture (精选 vertical card: header with title and more, the cover row). */
public class ItemJxPagerViewVerticalPictureBinding extends ModelBinding<JingXuanVerticalViewModel> {
    public final View contentView;
    public final TextView title;
    public final TextView moreView;
    public final RecyclerView recyclerView;

    ItemJxPagerViewVerticalPictureBinding(DataBindingComponent component, View root) {
        super(component, root);
        contentView = root.findViewById(R.id.content_view);
        title = root.findViewById(R.id.title);
        moreView = root.findViewById(R.id.more_view);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static ItemJxPagerViewVerticalPictureBinding bind(View view) {
        return new ItemJxPagerViewVerticalPictureBinding(null, view);
    }

    public void setViewModel(JingXuanVerticalViewModel m) {
        set(m);
    }

    @Override
    protected void show(JingXuanVerticalViewModel m) {
        // The choice is made by null, not by emptiness: a null tagTitle shows getTitle(), and any
        // other tagTitle, even "", shows as it is.
        title.setText(m.tagTitle != null ? m.tagTitle : m.getTitle());
    }
}
