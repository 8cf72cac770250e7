/*
 * Wraps the big-picture topic layout. The constructor finds its title, picture, row list and entry
 * views by id, and setViewModel hands the model to ModelBinding. The next binding pass calls show,
 * which copies only the title into the read-history title view.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.elrotor.mobile.base.widget.ReadHistoryTextView;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.zhuantidatu.ZhuantiBigPicViewModel;

/** Binding of item_zhuanti_bigpic_layout (专题大图: title, picture, news rows and the topic entry). */
public class ItemZhuantiBigpicLayoutBinding extends ModelBinding<ZhuantiBigPicViewModel> {
    public final ReadHistoryTextView title;
    public final ImageView picture;
    public final RecyclerView recyclerView;
    public final TextView topicEntry;

    /**
     * Each findViewById returns null when the id is absent from root, so the fields rely on root
     * being this layout.
     */
    ItemZhuantiBigpicLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        title = root.findViewById(R.id.title);
        picture = root.findViewById(R.id.picture);
        recyclerView = root.findViewById(R.id.recycler_view);
        topicEntry = root.findViewById(R.id.topic_entry);
    }

    public static ItemZhuantiBigpicLayoutBinding bind(View view) {
        return new ItemZhuantiBigpicLayoutBinding(null, view);
    }

    public void setViewModel(ZhuantiBigPicViewModel m) {
        set(m);
    }

    @Override
    protected void show(ZhuantiBigPicViewModel m) {
        title.setText(m.title);
    }
}
