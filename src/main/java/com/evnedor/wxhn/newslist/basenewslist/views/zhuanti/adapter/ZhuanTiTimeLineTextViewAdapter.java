/*
 * Shows a topic card's news as timeline rows, each with the formatted publish time, the title and
 * two connecting line segments. The segment above a row is hidden when its isFirstModel flag is
 * set, and the one below when isLastModel is set, so the line starts and stops on those rows. The
 * flags are read from the models, not worked out from position, so whoever builds the list must
 * set them. A tap goes through ZhuanTiTextViewAdapter.open.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.common.utils.DateUtil;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel;

import java.util.List;

/**
 * The timeline rows of a topic card: time and title beside a line that starts at the first row
 * and ends at the last one.
 */
public class ZhuanTiTimeLineTextViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ZhuantiTextViewModel> list;

    public ZhuanTiTimeLineTextViewAdapter(List<ZhuantiTextViewModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhuanti_time_line_text_view, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ZhuantiTextViewModel item = list.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.title)).setText(item.title);
        ((TextView) row.findViewById(R.id.time)).setText(DateUtil.formatTime(item.publish_time));
        // INVISIBLE rather than GONE keeps the segment's space, so the first and last rows keep
        // the same layout as the middle ones.
        row.findViewById(R.id.top_line).setVisibility(item.isFirstModel ? View.INVISIBLE : View.VISIBLE);
        row.findViewById(R.id.bottom_line).setVisibility(item.isLastModel ? View.INVISIBLE : View.VISIBLE);
        row.setOnClickListener(v -> ZhuanTiTextViewAdapter.open(v, item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
