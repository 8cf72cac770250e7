/*
 * Binds the city item: setViewModel stores the model through ModelBinding, and once the pending
 * binding runs, show puts its title into title. selectCity is only looked up.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.city.CityViewModel;

/** Binding of news_list_item_city_view. */
public class NewsListItemCityViewBinding extends ModelBinding<CityViewModel> {
    public final TextView title;
    public final TextView selectCity;

    /**
     * Both views are found by id in root; a layout without select_city leaves selectCity null.
     */
    NewsListItemCityViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        title = root.findViewById(R.id.title);
        selectCity = root.findViewById(R.id.select_city);
    }

    public static NewsListItemCityViewBinding bind(View view) {
        return new NewsListItemCityViewBinding(null, view);
    }

    public void setViewModel(CityViewModel m) {
        set(m);
    }

    @Override
    protected void show(CityViewModel m) {
        title.setText(m.title);
    }
}
