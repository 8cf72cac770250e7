/*
 * Binds topic news items to horizontal picture cards. Each row inflates a fixed layout, loads
 * picture_url with Glide behind a default placeholder and shows the title. A tap hands the tapped
 * item to ZhuanTiTextViewAdapter.open.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel;

import java.util.List;

/** The horizontal picture cards of a topic: picture and title; a tap opens that news. */
public class ZhuanTiPicHorViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so the owner must call a notify method after changing it.
     */
    private final List<ZhuantiTextViewModel> list;

    public ZhuanTiPicHorViewAdapter(List<ZhuantiTextViewModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhuanti_pic_hor_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ZhuantiTextViewModel item = list.get(position);
        View row = holder.itemView;
        ImageView image = row.findViewById(R.id.image);
        // Glide ties the request to the ImageView, so a recycled row's earlier load is replaced by
        // this one.
        Glide.with(image).load(item.picture_url).placeholder(R.drawable.default_pic).into(image);
        ((TextView) row.findViewById(R.id.title)).setText(item.title);
        // Opening is shared with ZhuanTiTextViewAdapter.open, so both adapters open a topic news
        // item the same way. The lambda captures this position's item.
        row.setOnClickListener(v -> ZhuanTiTextViewAdapter.open(v, item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
