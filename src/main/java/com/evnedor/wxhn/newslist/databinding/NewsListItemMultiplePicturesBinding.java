/*
 * Binds a row with up to three pictures. show writes the title and always loads the first picture.
 * The second and third are shown and loaded only when pictureCount exceeds 1 and 2, and the bottom
 * model goes to the nested info binding.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import cn.com.elrotor.mobile.base.widget.ReadHistoryTextView;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.multiplepictures.MultiplePicturesViewModel;

/** Binding of news_list_item_multiple_pictures. */
public class NewsListItemMultiplePicturesBinding extends ModelBinding<MultiplePicturesViewModel> {
    public final ReadHistoryTextView readHistory;
    public final ImageView firstPic;
    public final ImageView secondPic;
    public final ImageView thirdPic;
    public final NewsListItemInfoBinding itemContent;

    NewsListItemMultiplePicturesBinding(DataBindingComponent component, View root) {
        super(component, root);
        readHistory = root.findViewById(R.id.read_history);
        firstPic = root.findViewById(R.id.first_pic);
        secondPic = root.findViewById(R.id.second_pic);
        thirdPic = root.findViewById(R.id.third_pic);
        itemContent = NewsListItemInfoBinding.bind(root.findViewById(R.id.item_content));
    }

    public static NewsListItemMultiplePicturesBinding bind(View view) {
        return new NewsListItemMultiplePicturesBinding(null, view);
    }

    public void setViewModel(MultiplePicturesViewModel m) {
        set(m);
    }

    @Override
    protected void show(MultiplePicturesViewModel m) {
        readHistory.setText(m.title);
        // firstPic is loaded even when pictureCount is 0; a null URL ends on default_pic.
        image(firstPic, m.firstPicUrl);
        // Example: pictureCount 2 shows the first and second pictures and hides the third; only
        // shown views are loaded.
        visible(secondPic, m.pictureCount > 1);
        visible(thirdPic, m.pictureCount > 2);
        if (m.pictureCount > 1) {
            image(secondPic, m.secondPicUrl);
        }
        if (m.pictureCount > 2) {
            image(thirdPic, m.thirdPicUrl);
        }
        // A null bottomViewModel leaves the info line unchanged.
        itemContent.showBottom(m.bottomViewModel);
    }
}
