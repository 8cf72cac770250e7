/*
 * Fills a news row's content block from plain values: show does nothing, and callers call showNews
 * instead. showNews sets the title and loads the picture into either the left slot or the right
 * picture layout. It then shows the duration label and passes the bottom model to the nested info
 * binding.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;
import com.evnedor.wxhn.newslist.R;

/** Binding of news_list_item_content (title, left or right picture, duration and info line). */
public class NewsListItemContentBinding extends ModelBinding<Object> {
    public final ImageView viewPicLeft;
    public final TextView title;
    public final View pictureLayout;
    public final ImageView picture;
    public final TextView duration;
    public final NewsListItemInfoBinding infoLayout;

    NewsListItemContentBinding(DataBindingComponent component, View root) {
        super(component, root);
        viewPicLeft = root.findViewById(R.id.view_pic_left);
        title = root.findViewById(R.id.title);
        pictureLayout = root.findViewById(R.id.picture_layout);
        picture = root.findViewById(R.id.picture);
        duration = root.findViewById(R.id.duration);
        // The info line is a nested binding over the info_layout view, driven directly by
        // showBottom rather than by a variable.
        infoLayout = NewsListItemInfoBinding.bind(root.findViewById(R.id.info_layout));
    }

    public static NewsListItemContentBinding bind(View view) {
        return new NewsListItemContentBinding(null, view);
    }

    @Override
    protected void show(Object m) {
    }

    /** Shows a news row; the picture goes left when picLeft, else right when showPicture. */
    public void showNews(CharSequence text, String pictureUrl, boolean picLeft, boolean showPicture, String time, CommonBottomViewModel bottom) {
        title.setText(text);
        if (picLeft) {
            image(viewPicLeft, pictureUrl);
        }
        // The right picture needs !picLeft, showPicture and a non-empty URL; for example,
        // picLeft=false, showPicture=true and url="" hides it.
        visible(pictureLayout, !picLeft && showPicture && pictureUrl != null && !pictureUrl.isEmpty());
        // The load is gated on the visibility just set, so it follows exactly the same test.
        if (pictureLayout.getVisibility() == View.VISIBLE) {
            image(picture, pictureUrl);
        }
        text(duration, time);
        infoLayout.showBottom(bottom);
    }
}
