/*
 * Shows a list of string pairs in a RecyclerView, one row per pair. Each row is inflated from the
 * receiver list-item layout and filled by ReceiverViewHolder. Callers replace the whole list
 * through setItems.
 */
package com.fenvonia.ao.clean_architecture.presentation.item_details.email;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;

import java.util.ArrayList;

public class ReceiverAdapter extends RecyclerView.Adapter<ReceiverViewHolder> {

    private final ArrayList<Pair<String, String>> items = new ArrayList<>();

    @NonNull
    @Override
    public ReceiverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_receiver, parent, false);
        return new ReceiverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiverViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the given pairs into the adapter's own list and redraws every row. Later edits to the
     * passed list are not shown until setItems is called again.
     */
    public void setItems(ArrayList<Pair<String, String>> receivers) {
        this.items.clear();
        items.addAll(receivers);
        this.notifyDataSetChanged();
    }
}
