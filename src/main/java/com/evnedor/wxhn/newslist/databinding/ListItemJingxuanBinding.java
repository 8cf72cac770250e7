/*
 * Binds the header of a featured card. show fills the title from the tag title, falling back to
 * getTitle(), and shows the subtitle only when it has text. The pager is only resolved here.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanViewModel;
import com.tmall.ultraviewpager.UltraViewPager;

/** Binding of list_item_jingxuan (精选 card: header (title, sub title) and the pager). */
public class ListItemJingxuanBinding extends ModelBinding<JingXuanViewModel> {
    public final View headerView;
    public final TextView title;
    public final TextView subTitle;
    public final UltraViewPager ultraViewPager;

    ListItemJingxuanBinding(DataBindingComponent component, View root) {
        super(component, root);
        headerView = root.findViewById(R.id.header_view);
        title = root.findViewById(R.id.title);
        subTitle = root.findViewById(R.id.sub_title);
        ultraViewPager = root.findViewById(R.id.ultra_view_pager);
    }

    public static ListItemJingxuanBinding bind(View view) {
        return new ListItemJingxuanBinding(null, view);
    }

    public void setViewModel(JingXuanViewModel m) {
        set(m);
    }

    @Override
    protected void show(JingXuanViewModel m) {
        // tagTitle wins even when it is empty: an empty non-null tagTitle gives a blank title
        // instead of getTitle().
        title.setText(m.tagTitle != null ? m.tagTitle : m.getTitle());
        // text() makes subTitle GONE when subTitle is null or empty.
        text(subTitle, m.subTitle);
    }
}
