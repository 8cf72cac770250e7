/*
 * Binds the short-video card. The constructor finds the header, the title and the RecyclerView
 * meant for the videos, setViewModel passes a DuanShiPinViewModel to the inherited set, and show
 * writes only the title text.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.duanshipin.DuanShiPinViewModel;

/** Binding of item_duan_shi_pin_view (短视频 card: header title and the video row). */
public class ItemDuanShiPinViewBinding extends ModelBinding<DuanShiPinViewModel> {
    public final View headerView;
    public final TextView title;
    public final RecyclerView recyclerView;

    ItemDuanShiPinViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        headerView = root.findViewById(R.id.header_view);
        title = root.findViewById(R.id.title);
        // show never touches the header or this RecyclerView, so their adapter and content must be
        // set by other code.
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static ItemDuanShiPinViewBinding bind(View view) {
        return new ItemDuanShiPinViewBinding(null, view);
    }

    public void setViewModel(DuanShiPinViewModel m) {
        set(m);
    }

    @Override
    protected void show(DuanShiPinViewModel m) {
        title.setText(m.title);
    }
}
