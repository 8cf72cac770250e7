/*
 * Shows a topic card's news as plain title rows and opens whichever row is tapped. The adapter
 * keeps the list it is given and reads it on every bind and count, so the list must not change
 * without the adapter being notified. The static open method is shared with the timeline adapter:
 * a row whose viewModel is a VideoViewModel goes to the video collection, and any other row goes
 * to its router.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.common.router.IntentUtil;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoColletionUtil;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoViewModel;
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel;

import java.util.List;

/** The news titles under a topic card; a tap opens that news. */
public class ZhuanTiTextViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, and position indexes straight into it.
     */
    private final List<ZhuantiTextViewModel> list;

    public ZhuanTiTextViewAdapter(List<ZhuantiTextViewModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; the row
        // keeps no fields, and its views are found again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhuanti_text_view, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ZhuantiTextViewModel item = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(item.title);
        // The listener is set again on each bind, so a recycled row opens its current item rather
        // than the one it showed before.
        holder.itemView.setOnClickListener(v -> open(v, item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** A row of a video collection plays its video; any other row opens its router. */
    static void open(View v, ZhuantiTextViewModel item) {
        // instanceof is false for null, so a row without a converted viewModel always falls back
        // to its router.
        if (item.viewModel instanceof VideoViewModel) {
            VideoColletionUtil.openVideo((VideoViewModel) item.viewModel);
        } else {
            IntentUtil.startActivity(v.getContext(), item.router);
        }
    }
}
