/*
 * Binds the article-with-big-picture topic card. The constructor finds the header picture, the
 * title-and-more block, the two titles and the RecyclerView of news rows. setViewModel passes a
 * ZhuantiArticalBigPicViewModel to the inherited set, and show writes the card title and the
 * picture caption; the picture, the list and the title-and-more block are left to other code.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.elrotor.mobile.base.widget.ReadHistoryTextView;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangdatu.ZhuantiArticalBigPicViewModel;

/** Binding of item_zhuanti_artical_bigpic_layout (专题 文章大图: title, header picture with its title, news rows). */
public class ItemZhuantiArticalBigpicLayoutBinding extends ModelBinding<ZhuantiArticalBigPicViewModel> {
    public final ImageView picture;
    public final RecyclerView recyclerView;
    public final View titleAndMore;
    public final TextView titlePicture;
    /**
     * A ReadHistoryTextView, but show only sets its text and binds no news id to it.
     */
    public final ReadHistoryTextView titleText;

    ItemZhuantiArticalBigpicLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        picture = root.findViewById(R.id.picture);
        recyclerView = root.findViewById(R.id.recycler_view);
        titleAndMore = root.findViewById(R.id.title_and_more);
        titlePicture = root.findViewById(R.id.title_picture);
        titleText = root.findViewById(R.id.title_text);
    }

    public static ItemZhuantiArticalBigpicLayoutBinding bind(View view) {
        return new ItemZhuantiArticalBigpicLayoutBinding(null, view);
    }

    public void setViewModel(ZhuantiArticalBigPicViewModel m) {
        set(m);
    }

    @Override
    protected void show(ZhuantiArticalBigPicViewModel m) {
        titleText.setText(m.title);
        // picture_title is the header picture's caption, kept apart from the card title in
        // m.title, so the two can differ.
        titlePicture.setText(m.picture_title);
    }
}
