/*
 * RecyclerView adapter listing e-sign recipients, with one ESingResponseViewHolder per row.
 * setESignRecipients swaps in a new list and lets DiffUtil compute and dispatch the inserts,
 * removals and changes, so only affected rows rebind. Item identity for the diff is the status
 * code alone, while content equality is ESignRecipient.equals.
 */
package com.fenvonia.ao.clean_architecture.presentation.item_details.e_sign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;

import java.util.ArrayList;
import java.util.List;

public class ESignRecipientAdapter extends RecyclerView.Adapter<ESingResponseViewHolder> {

    /**
     * List the adapter reads from. It is refilled in place and never replaced, which is why the
     * reference can stay final.
     */
    private final ArrayList<ESignRecipient> items;

    public ESignRecipientAdapter() {
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public ESingResponseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewCardView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_e_sign_status_info,
                parent,
                false);
        return new ESingResponseViewHolder(viewCardView);
    }

    @Override
    public void onBindViewHolder(@NonNull ESingResponseViewHolder holder, int position) {
        ESignRecipient item = items.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setESignRecipients(List<ESignRecipient> eSignRecipients) {
        // The old contents are copied first because items is then mutated in place, and the diff
        // needs both versions.
        List<ESignRecipient> oldItems = new ArrayList<>(items);
        items.clear();
        items.addAll(eSignRecipients);
        // False turns off move detection, so a reordered row shows as a removal plus an insertion.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(oldItems, items), false);
        diffResult.dispatchUpdatesTo(this);
    }

    private static class DiffCallback extends DiffUtil.Callback {

        private final List<ESignRecipient> oldItems;
        private final List<ESignRecipient> newItems;

        DiffCallback(List<ESignRecipient> oldItems, List<ESignRecipient> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ESignRecipient oldItem = oldItems.get(oldItemPosition);
            ESignRecipient newItem = newItems.get(newItemPosition);
            // Rows count as the same item whenever their status codes match, whatever the file or
            // recipient. So an old pending row against a new accepted row becomes a removal plus
            // an insertion, while two pending rows for different recipients count as one item
            // whose contents changed.
            return newItem.getESignStatusInd().equals(oldItem.getESignStatusInd());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ESignRecipient oldItem = oldItems.get(oldItemPosition);
            ESignRecipient newItem = newItems.get(newItemPosition);
            return newItem.equals(oldItem);
        }
    }
}
