/*
 * Binds the JingXuan small-picture card. The constructor finds the header, its title and more
 * views and the RecyclerView for the items; setViewModel passes a JingXuanSmallViewModel to the
 * inherited set, and show writes only the header title.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuansmall.JingXuanSmallViewModel;

/** Binding of item_jx_pager_view_small_picture (精选 small-picture card: header with title and more, the item row). */
public class ItemJxPagerViewSmallPictureBinding extends ModelBinding<JingXuanSmallViewModel> {
    public final View headerView;
    public final TextView title;
    public final TextView moreView;
    public final RecyclerView recyclerView;

    ItemJxPagerViewSmallPictureBinding(DataBindingComponent component, View root) {
        super(component, root);
        headerView = root.findViewById(R.id.header_view);
        title = root.findViewById(R.id.title);
        moreView = root.findViewById(R.id.more_view);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static ItemJxPagerViewSmallPictureBinding bind(View view) {
        return new ItemJxPagerViewSmallPictureBinding(null, view);
    }

    public void setViewModel(JingXuanSmallViewModel m) {
        set(m);
    }

    @Override
    protected void show(JingXuanSmallViewModel m) {
        // A non-null tagTitle always wins, even when empty, and only a null one falls back to
        // getTitle(). For example, a tagTitle of "" shows a blank header.
        title.setText(m.tagTitle != null ? m.tagTitle : m.getTitle());
    }
}
