/*
 * Holds the views of a topic article card and puts the view model's title into the title view when
 * bindings run. setViewModel stores the model through ModelBinding, which schedules show, and show
 * writes only that title text.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import cn.com.elrotor.mobile.base.widget.ReadHistoryTextView;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangkapian.ZhuantiArticalCardViewModel;

/** Binding of item_zhuanti_article_card_layout (专题 文章卡片: card title, first news picture and title, news count). */
public class ItemZhuantiArticleCardLayoutBinding extends ModelBinding<ZhuantiArticalCardViewModel> {
    public final TextView title;
    public final ImageView image;
    public final ReadHistoryTextView newsTitle;
    public final TextView newsCount;

    ItemZhuantiArticleCardLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        title = root.findViewById(R.id.title);
        image = root.findViewById(R.id.image);
        newsTitle = root.findViewById(R.id.news_title);
        newsCount = root.findViewById(R.id.news_count);
    }

    /**
     * Wraps a view already inflated from this layout; nothing is inflated here and the component
     * stays null.
     */
    public static ItemZhuantiArticleCardLayoutBinding bind(View view) {
        return new ItemZhuantiArticleCardLayoutBinding(null, view);
    }

    public void setViewModel(ZhuantiArticalCardViewModel m) {
        set(m);
    }

    @Override
    protected void show(ZhuantiArticalCardViewModel m) {
        // m is never null here, because ModelBinding calls show only when a model has been set.
        title.setText(m.title);
    }
}
