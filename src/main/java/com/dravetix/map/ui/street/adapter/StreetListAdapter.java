/*
 * Binds ScenicSpot objects to card rows: the title text, a VIP label shown only for VIP spots, and
 * a cover image loaded by Glide. A tap reports its spot to the listener passed in. setData
 * replaces the list and redraws. getData returns the same list object the adapter binds from, so
 * changes made through it appear only after a new notify.
 */
package com.dravetix.map.ui.street.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravetix.map.R;
import com.dravetix.net.net.common.vo.ScenicSpot;

import java.util.ArrayList;
import java.util.List;

/**
 * Scenic spot cards: cover, title and a VIP badge. A tap reports the spot.
 */
public class StreetListAdapter extends RecyclerView.Adapter<StreetListAdapter.ViewHolder> {
    private final OnSpotClickListener listener;
    private List<ScenicSpot> data = new ArrayList<>();

    public interface OnSpotClickListener {
        void onSpotClicked(ScenicSpot scenicSpot);
    }

    public StreetListAdapter(OnSpotClickListener listener) {
        this.listener = listener;
    }

    /**
     * null empties the list.
     */
    public void setData(List<ScenicSpot> data) {
        // A null argument becomes a new empty list, so getData never returns null.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<ScenicSpot> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_street_spot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ScenicSpot spot = data.get(position);
        holder.title.setText(spot.getTitle());
        // GONE rather than INVISIBLE, so cards without VIP take no space for the label. Setting
        // the state on every bind stops a recycled holder from keeping a previous spot's badge.
        holder.vip.setVisibility(spot.isVip() ? View.VISIBLE : View.GONE);
        // Loading with Glide into the holder's view replaces any earlier request for that recycled
        // ImageView. The same empty picture shows while loading and when the cover cannot be
        // loaded.
        Glide.with(holder.cover).load(spot.getCover())
                .apply(new RequestOptions().placeholder(R.drawable.ic_empty_picture).error(R.drawable.ic_empty_picture))
                .into(holder.cover);
        // Captures this position's spot, so the tap reports what the row currently shows.
        holder.itemView.setOnClickListener(v -> listener.onSpotClicked(spot));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView vip;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
            vip = itemView.findViewById(R.id.tv_vip);
        }
    }
}
