/*
 * Binds one hot-news row. The constructor finds its views and wraps the bottom_layout child in its
 * own NewsListItemCommonBottomBinding, and setViewModel passes a ReWenViewModel to the inherited
 * set. show reads everything from the nested newsViewModel, copying its title here and handing its
 * bottom model to the child binding.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.rewen.ReWenViewModel;

/** Binding of item_re_wen (hot-news row; tag, time and line are set by ReWenView). */
public class ItemReWenBinding extends ModelBinding<ReWenViewModel> {
    public final TextView tagView;
    public final TextView title;
    public final TextView timeText;
    public final NewsListItemCommonBottomBinding bottomLayout;
    public final View bottomLine;

    ItemReWenBinding(DataBindingComponent component, View root) {
        super(component, root);
        tagView = root.findViewById(R.id.tag_view);
        title = root.findViewById(R.id.title);
        timeText = root.findViewById(R.id.time_text);
        // The child binding is created once here and reused on every show, rather than looked up
        // again.
        bottomLayout = NewsListItemCommonBottomBinding.bind(root.findViewById(R.id.bottom_layout));
        bottomLine = root.findViewById(R.id.bottom_line);
    }

    public static ItemReWenBinding bind(View view) {
        return new ItemReWenBinding(null, view);
    }

    public void setViewModel(ReWenViewModel m) {
        set(m);
    }

    @Override
    protected void show(ReWenViewModel m) {
        // Without a nested news model nothing is written, so a reused row keeps the title and
        // bottom of the model it showed before.
        if (m.newsViewModel == null) {
            return;
        }
        title.setText(m.newsViewModel.title);
        // A null bottom model likewise leaves the child binding with its previous model.
        if (m.newsViewModel.bottomViewModel != null) {
            bottomLayout.setViewModel(m.newsViewModel.bottomViewModel);
            // The child is flushed straight after its model is set, so the bottom area is bound by
            // the time show returns.
            bottomLayout.executePendingBindings();
        }
    }
}
