/*
 * Binds the horizontal multi-picture topic row. After setViewModel stores the model and requests a
 * rebind, show writes the model's title into titleText. The picture RecyclerView and the
 * title-and-more container are only looked up here.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.elrotor.mobile.base.widget.ReadHistoryTextView;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.duotuhenghua.ZhuantiMultiplePictureHorizontalScrollViewModel;

/** Binding of item_zhuanti_pic_hor_view (专题 多图横划: title and the picture row). */
public class ItemZhuantiPicHorViewBinding extends ModelBinding<ZhuantiMultiplePictureHorizontalScrollViewModel> {
    public final RecyclerView recyclerView;
    public final View titleAndMore;
    public final ReadHistoryTextView titleText;

    ItemZhuantiPicHorViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recycler_view);
        titleAndMore = root.findViewById(R.id.title_and_more);
        titleText = root.findViewById(R.id.title_text);
    }

    /**
     * Like the other bind methods, this only wraps an inflated view; calling it twice on one root
     * makes two bindings over the same views.
     */
    public static ItemZhuantiPicHorViewBinding bind(View view) {
        return new ItemZhuantiPicHorViewBinding(null, view);
    }

    public void setViewModel(ZhuantiMultiplePictureHorizontalScrollViewModel m) {
        set(m);
    }

    @Override
    protected void show(ZhuantiMultiplePictureHorizontalScrollViewModel m) {
        titleText.setText(m.title);
    }
}
