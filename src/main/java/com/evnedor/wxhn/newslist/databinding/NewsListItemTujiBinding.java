/*
 * Binds one news-list row to a TujiViewModel. The constructor looks up every view once by id, and
 * show copies the model's fields onto them. randomStyle picks which picture area is visible, and
 * the shared bottom row is bound through its own nested binding.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import cn.com.elrotor.mobile.base.widget.ReadHistoryTextView;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.tuji.TujiViewModel;

/** Binding of news_list_item_tuji (one big picture or three, by randomStyle). */
public class NewsListItemTujiBinding extends ModelBinding<TujiViewModel> {
    public final ReadHistoryTextView newsTitle;
    public final ImageView bigPic;
    public final LinearLayout picsLayout;
    public final ImageView firstPic;
    public final ImageView secondPic;
    public final ImageView thirdPic;
    public final NewsListItemCommonBottomBinding bottomLayout;

    NewsListItemTujiBinding(DataBindingComponent component, View root) {
        super(component, root);
        newsTitle = root.findViewById(R.id.news_title);
        bigPic = root.findViewById(R.id.big_pic);
        picsLayout = root.findViewById(R.id.pics_layout);
        firstPic = root.findViewById(R.id.first_pic);
        secondPic = root.findViewById(R.id.second_pic);
        thirdPic = root.findViewById(R.id.third_pic);
        // The bottom row is a nested binding built on the included layout's root, so it takes its
        // model through its own setViewModel.
        bottomLayout = NewsListItemCommonBottomBinding.bind(root.findViewById(R.id.bottom_layout));
    }

    public static NewsListItemTujiBinding bind(View view) {
        // No DataBindingComponent is passed, because the constructor finds every view by id.
        return new NewsListItemTujiBinding(null, view);
    }

    public void setViewModel(TujiViewModel m) {
        set(m);
    }

    @Override
    protected void show(TujiViewModel m) {
        newsTitle.setText(m.title);
        // Both visibilities are set on every bind, so a row first bound in one style and later in
        // the other shows only the right area.
        visible(bigPic, m.randomStyle);
        visible(picsLayout, !m.randomStyle);
        if (m.randomStyle) {
            // The big picture uses firstPicUrl, so the second and third URLs are not read in this
            // style.
            image(bigPic, m.firstPicUrl);
        } else {
            image(firstPic, m.firstPicUrl);
            image(secondPic, m.secondPicUrl);
            image(thirdPic, m.thirdPicUrl);
        }
        // The nested row is bound only when a bottom model is present, and its pending bindings
        // run at once with the parent's.
        if (m.bottomViewModel != null) {
            bottomLayout.setViewModel(m.bottomViewModel);
            bottomLayout.executePendingBindings();
        }
    }
}
