/*
 * Binds one numbered title row of a card list. The constructor looks up the index and title views
 * once, setModel passes a ListcardItemViewModel to the inherited set, and show writes both texts
 * from that model.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListcardItemViewModel;

/** Binding of cardlist_recyclerviewitem (one numbered title of a card page). */
public class CardlistRecyclerviewitemBinding extends ModelBinding<ListcardItemViewModel> {
    public final TextView index;
    public final TextView title;

    CardlistRecyclerviewitemBinding(DataBindingComponent component, View root) {
        super(component, root);
        index = root.findViewById(R.id.index);
        title = root.findViewById(R.id.title);
    }

    public static CardlistRecyclerviewitemBinding bind(View view) {
        return new CardlistRecyclerviewitemBinding(null, view);
    }

    public void setModel(ListcardItemViewModel m) {
        set(m);
    }

    @Override
    protected void show(ListcardItemViewModel m) {
        // The model's index is zero-based and the label is one-based: index 0 shows "1", and index
        // 4 shows "5".
        index.setText(String.valueOf(m.index + 1));
        title.setText(m.title);
    }
}
