/*
 * Adapts a list of JingXuan items to a RecyclerView in which every row is a
 * JingXuanVerticalViewItemView created in code. Binding hands the item at that position to the
 * view's setData.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.jingxuanvertical;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.view.ViewGroup;

import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanViewModel;

import java.util.List;

/** The vertical covers of a JingXuan card, each shown by a JingXuanVerticalViewItemView. */
public class JingXuanVerticalViewRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so the owner must call a notify method after changing it.
     */
    private final List<JingXuanViewModel.JingXuanItemViewModel> list;

    public JingXuanVerticalViewRecyclerViewAdapter(List<JingXuanViewModel.JingXuanItemViewModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. There is
        // only one view type, so viewType is ignored.
        return new RecyclerView.ViewHolder(new JingXuanVerticalViewItemView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((JingXuanVerticalViewItemView) holder.itemView).setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
