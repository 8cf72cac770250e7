/*
 * Binds one small JingXuan item. The constructor finds the picture, the video badge and the
 * clickable title, and setModel passes a JingXuanItemViewModel to the inherited set. show then
 * loads the picture through the inherited image helper, takes the title text from tagTitle and
 * links the title view to the item's newsId.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import cn.com.elrotor.mobile.base.widget.ReadHistoryTextView;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanViewModel;

/** Binding of item_jingxuan_small_view_item_view (one small JingXuan item: picture, video badge, title (read state by news id)). */
public class ItemJingxuanSmallViewItemViewBinding extends ModelBinding<JingXuanViewModel.JingXuanItemViewModel> {
    public final ImageView image;
    /**
     * show never writes the badge, so whether it shows depends on the layout or on other code.
     */
    public final TextView vodBadge;
    public final ReadHistoryTextView clickTarget;

    ItemJingxuanSmallViewItemViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        image = root.findViewById(R.id.image);
        vodBadge = root.findViewById(R.id.vod_badge);
        clickTarget = root.findViewById(R.id.click_target);
    }

    public static ItemJingxuanSmallViewItemViewBinding bind(View view) {
        return new ItemJingxuanSmallViewItemViewBinding(null, view);
    }

    public void setModel(JingXuanViewModel.JingXuanItemViewModel m) {
        set(m);
    }

    @Override
    protected void show(JingXuanViewModel.JingXuanItemViewModel m) {
        image(image, m.getPic());
        clickTarget.setText(m.tagTitle);
        // This runs after setText with the item's newsId, and the null and false arguments are
        // passed as they stand.
        clickTarget.setReadHistoryBindingNewsId(m.newsId, null, false);
    }
}
