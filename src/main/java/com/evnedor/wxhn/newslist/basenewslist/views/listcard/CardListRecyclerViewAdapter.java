/*
 * Shows one card page's rows in a RecyclerView. Every row is a TitleCommentView created in code
 * with full width and content height, and is bound from a ListcardItemViewModel.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.listcard;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import java.util.List;

/** The rows of one card page, each shown by a TitleCommentView. */
public class CardListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<BaseViewModel> viewModels;

    public CardListRecyclerViewAdapter(List<BaseViewModel> viewModels) {
        this.viewModels = viewModels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TitleCommentView view = new TitleCommentView(parent.getContext());
        // Set in code because no layout is inflated; the MATCH_PARENT width makes each row span
        // the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * The list is typed as BaseViewModel, but each entry is cast to ListcardItemViewModel when
     * bound, so any other type throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TitleCommentView) holder.itemView).setData((ListcardItemViewModel) viewModels.get(position));
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }
}
