/*
 * Shows draft messages in a RecyclerView, using one row layout per draft, and reports taps and
 * long presses on a row to a listener along with the draft at that row. setDrafts replaces the
 * whole list and redraws every row. The click handlers read the holder's current position and look
 * it up in the shared items list at the moment of the tap.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email.draft;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities.DraftMessage;
import com.fenvonia.ao.utils.localisation.LocalisationManager;

import java.util.ArrayList;

public class DraftAdapter extends RecyclerView.Adapter<DraftViewHolder> {
    private final ArrayList<DraftMessage> items;
    private final LocalisationManager localisationManager;
    private final OnDraftsActionListener onDraftsActionListener;

    public DraftAdapter(OnDraftsActionListener onDraftsActionListener, LocalisationManager localisationManager) {
        this.onDraftsActionListener = onDraftsActionListener;
        this.localisationManager = localisationManager;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public DraftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns a layout resource id, so viewType is inflated directly as that
        // layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        DraftViewHolder viewHolder = new DraftViewHolder(view, localisationManager);
        setListeners(viewHolder, view);
        return viewHolder;
    }

    private void setListeners(DraftViewHolder viewHolder, View view) {
        view.setOnClickListener(view1 -> {
            int adapterPosition = viewHolder.getAdapterPosition();
            // A holder that is being removed or is not yet laid out reports NO_POSITION, and
            // indexing items with it would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            onDraftsActionListener.onDraftClicked(items.get(adapterPosition));
        });

        view.setOnLongClickListener((view1) -> {
            int adapterPosition = viewHolder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return false;
            onDraftsActionListener.onDraftLongClicked(items.get(adapterPosition));
            // Returning true consumes the long press, so the normal click does not also fire.
            return true;
        });
    }

    @Override
    public void onBindViewHolder(@NonNull DraftViewHolder holder, int position) {
        DraftMessage draftMessage = items.get(position);
        holder.bind(draftMessage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setDrafts(ArrayList<DraftMessage> drafts) {
        // Copies into the adapter's own list, so later changes to the caller's list do not reach
        // the rows until setDrafts runs again.
        items.clear();
        items.addAll(drafts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.draft_message_list_item;
    }

    public interface OnDraftsActionListener {
        void onDraftClicked(DraftMessage draftMessage);

        void onDraftLongClicked(DraftMessage draftMessage);
    }
}
