/*
 * Binds the timeline topic row. The constructor resolves the picture, row list, header and title
 * views once, and setViewModel routes the model through ModelBinding's dirty flag. show sets the
 * title text when the pending bindings execute.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.elrotor.mobile.base.widget.ReadHistoryTextView;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.shijianzhou.ZhuantiTimeLineViewModel;

/** Binding of item_zhuanti_time_line_layout (专题 时间轴: title, picture and the timeline rows). */
public class ItemZhuantiTimeLineLayoutBinding extends ModelBinding<ZhuantiTimeLineViewModel> {
    public final ImageView picture;
    public final RecyclerView recyclerView;
    public final View titleAndMore;
    public final ReadHistoryTextView titleText;

    ItemZhuantiTimeLineLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        picture = root.findViewById(R.id.picture);
        recyclerView = root.findViewById(R.id.recycler_view);
        titleAndMore = root.findViewById(R.id.title_and_more);
        titleText = root.findViewById(R.id.title_text);
    }

    public static ItemZhuantiTimeLineLayoutBinding bind(View view) {
        return new ItemZhuantiTimeLineLayoutBinding(null, view);
    }

    /**
     * The title appears only after the rebind runs; a caller that needs it at once can call
     * executePendingBindings after this.
     */
    public void setViewModel(ZhuantiTimeLineViewModel m) {
        set(m);
    }

    @Override
    protected void show(ZhuantiTimeLineViewModel m) {
        // A null title gives empty text.
        titleText.setText(m.title);
    }
}
