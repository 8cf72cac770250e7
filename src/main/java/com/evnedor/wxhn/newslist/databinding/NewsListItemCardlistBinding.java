/*
 * Binds the card-list header. show sets the title text except for type 32, loads the title picture
 * when a URL is given, and copies the current values of the update and nearby tips. It shows the
 * city name only for type 32 and shows hotMoreView only for type 28. The switcher, flipper and
 * other views are only resolved here.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;
import androidx.databinding.DataBindingComponent;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListcardViewModel;

/** Binding of news_list_item_cardlist (title switcher, tips, location, flipper of card pages). */
public class NewsListItemCardlistBinding extends ModelBinding<ListcardViewModel> {
    public final View backgroundView;
    public final LinearLayout titleView;
    public final ViewSwitcher switcher;
    public final TextView titleText;
    public final ImageView titlePicture;
    public final TextView updateTip;
    public final TextView locationView;
    public final TextView moreView;
    public final TextView nearbyTip;
    public final ViewFlipper cardFlipper;
    public final TextView hotMoreView;

    NewsListItemCardlistBinding(DataBindingComponent component, View root) {
        super(component, root);
        backgroundView = root.findViewById(R.id.background_view);
        titleView = root.findViewById(R.id.title_view);
        switcher = root.findViewById(R.id.switcher);
        titleText = root.findViewById(R.id.title_text);
        titlePicture = root.findViewById(R.id.title_picture);
        updateTip = root.findViewById(R.id.update_tip);
        locationView = root.findViewById(R.id.location_view);
        moreView = root.findViewById(R.id.more_view);
        nearbyTip = root.findViewById(R.id.nearby_tip);
        cardFlipper = root.findViewById(R.id.card_flipper);
        hotMoreView = root.findViewById(R.id.hot_more_view);
    }

    public static NewsListItemCardlistBinding bind(View view) {
        return new NewsListItemCardlistBinding(null, view);
    }

    public void setModel(ListcardViewModel m) {
        set(m);
    }

    @Override
    protected void show(ListcardViewModel m) {
        // The city card's title is set by ListCardView.
        if (m.type != 32) {
            titleText.setText(m.title);
        }
        // With a null or empty URL nothing is loaded, and titlePicture keeps its current drawable.
        if (m.titlePictureUrl != null && !m.titlePictureUrl.isEmpty()) {
            image(titlePicture, m.titlePictureUrl);
        }
        // Reads the tips' current values once per pass. ModelBinding watches no fields, so a later
        // change shows only after another invalidate. updateTip and nearbyTip themselves must not
        // be null.
        text(updateTip, m.updateTip.getValue());
        text(nearbyTip, m.nearbyTip.getValue());
        // Passing null for every other type hides locationView through text().
        text(locationView, m.type == 32 ? m.cityName : null);
        visible(hotMoreView, m.type == 28);
    }
}
