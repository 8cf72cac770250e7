/*
 * Adapts a list of Witness short videos to a RecyclerView. Each row inflates a fixed layout, loads
 * the Witness picture with Glide behind a default placeholder and shows its title. A tap routes to
 * the video detail page with a list holding only that video.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.duanshipin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.common.beans.Witness;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.evnedor.wxhn.newslist.R;

import java.util.ArrayList;
import java.util.List;

/** The short videos of a DuanShiPin card: cover and title; a tap opens that video's detail. */
public class DuanShiPinRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, so the owner must call a notify method after changing it.
     */
    private final List<Witness> list;

    public DuanShiPinRecyclerViewAdapter(List<Witness> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. There is
        // only one view type, so viewType is ignored and child views are found by id on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_duan_shi_pin_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Witness witness = list.get(position);
        View row = holder.itemView;
        ImageView image = row.findViewById(R.id.image);
        // Glide ties the request to the ImageView, so a recycled row's earlier load is replaced by
        // this one.
        Glide.with(image).load(witness.picture).placeholder(R.drawable.default_pic).into(image);
        ((TextView) row.findViewById(R.id.title)).setText(witness.title);
        // The lambda captures this position's witness, so rebinding a recycled row replaces the
        // listener with one for the new item.
        row.setOnClickListener(v -> {
            // The detail route takes a Serializable ArrayList of videos. Here it holds only the
            // tapped one, and the extra flag marks the start as coming from the news list.
            ArrayList<Witness> videoList = new ArrayList<>();
            videoList.add(witness);
            ARouter.getInstance().build("/video/witness/detail")
                    .withSerializable("videoList", videoList)
                    .withBoolean("isFromNewsList", true)
                    .navigation();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
