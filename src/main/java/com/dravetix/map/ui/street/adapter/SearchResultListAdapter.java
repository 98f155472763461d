/*
 * Binds a list of LocationInfo to search result rows and forwards a tapped row's place to the
 * listener given at construction. setData swaps the whole list and redraws every row, so callers
 * replace the list rather than edit it in place. The adapter keeps the caller's list object itself
 * and binds straight from it.
 */
package com.dravetix.map.ui.street.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.map.R;
import com.dravetix.net.net.common.vo.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Place search results: name and address. A tap reports the place.
 */
public class SearchResultListAdapter extends RecyclerView.Adapter<SearchResultListAdapter.ViewHolder> {
    private final OnLocationClickListener listener;
    /**
     * Starts empty, so getItemCount is 0 before any setData.
     */
    private List<LocationInfo> data = new ArrayList<>();

    public interface OnLocationClickListener {
        void onLocationSelected(LocationInfo locationInfo);
    }

    public SearchResultListAdapter(OnLocationClickListener listener) {
        this.listener = listener;
    }

    /**
     * null empties the list.
     */
    public void setData(List<LocationInfo> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // With no finer change information, every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocationInfo info = data.get(position);
        holder.name.setText(info.name);
        holder.address.setText(info.address);
        // The lambda captures this row's info, so a recycled holder gets a new listener on each
        // bind and never reports an earlier place.
        holder.itemView.setOnClickListener(v -> listener.onLocationSelected(info));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds the two text views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            address = itemView.findViewById(R.id.tv_address);
        }
    }
}
