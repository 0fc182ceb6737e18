/*
 * Shows a list of SkuData entries in a RecyclerView, each bound through a SubscriptionViewHolder
 * that is given the localisation manager. setSubscriptions replaces the whole list and triggers a
 * full refresh. A tap on a row looks up the current item by adapter position and passes it to the
 * listener. The view type doubles as the layout resource id, so onCreateViewHolder inflates
 * whatever getItemViewType returns.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.SkuData;
import com.fenvonia.ao.utils.localisation.LocalisationManager;

import java.util.ArrayList;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionViewHolder> {

    public interface OnSubscriptionListener {
        void onSubscriptionClick(SkuData skuData);
    }

    private final LocalisationManager localisationManager;
    private final OnSubscriptionListener onSubscriptionListener;
    private final ArrayList<SkuData> items;


    public SubscriptionAdapter(OnSubscriptionListener onSubscriptionListener, LocalisationManager localisationManager) {
        // The adapter owns its list; setSubscriptions copies the elements in, so later changes to
        // the caller's list do not reach the screen until setSubscriptions runs again.
        this.items = new ArrayList<>();
        this.onSubscriptionListener = onSubscriptionListener;
        this.localisationManager = localisationManager;
    }

    @Override
    public SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        SubscriptionViewHolder viewHolder = new SubscriptionViewHolder(view, localisationManager);
        setFileListeners(viewHolder, view);
        return viewHolder;
    }

    private void setFileListeners(final SubscriptionViewHolder viewHolder, final View view) {
        // Set once per created holder rather than on each bind, and reads the position at click
        // time, so the right item is used after the holder is reused.
        view.setOnClickListener(v -> {
            int adapterPosition = viewHolder.getAdapterPosition();
            // A holder can report NO_POSITION while its item is being removed or a layout is
            // pending; ignoring the click then avoids an index error in items.get.
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            onSubscriptionListener.onSubscriptionClick(items.get(adapterPosition));
        });
    }

    @Override
    public void onBindViewHolder(SubscriptionViewHolder holder, int position) {
        SkuData skuData = items.get(position);
        holder.bind(skuData);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSubscriptions(ArrayList<SkuData> subscriptions) {
        items.clear();
        items.addAll(subscriptions);
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type, and the value is a layout id that onCreateViewHolder inflates
        // directly.
        return R.layout.list_item_subscription;
    }

}
