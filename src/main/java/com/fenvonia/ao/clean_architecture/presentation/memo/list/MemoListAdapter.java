/*
 * Shows memos in a RecyclerView and reports taps and long presses to a listener. The list is
 * replaced as a whole through setMemos, which diffs old against new so only changed rows are
 * animated and rebound; single rows can be rebound by position through updateMemo. Rows are
 * matched by message id and compared by Memo value equality plus the first attachment's update
 * time.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;
import com.fenvonia.ao.utils.localisation.LocalisationManager;

import java.util.ArrayList;
import java.util.List;

public class MemoListAdapter extends RecyclerView.Adapter<MemoListViewHolder> {
    private final ArrayList<Memo> items = new ArrayList<>();
    private final OnMemoActionListener onMemoActionListener;
    private final LocalisationManager localisationManager;

    public MemoListAdapter(OnMemoActionListener onMemoActionListener, LocalisationManager localisationManager) {
        this.onMemoActionListener = onMemoActionListener;
        this.localisationManager = localisationManager;
    }

    @NonNull
    @Override
    public MemoListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is the layout resource id returned by getItemViewType, so it can be
        // inflated directly.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        MemoListViewHolder viewHolder = new MemoListViewHolder(v, localisationManager);
        setFileListeners(viewHolder, v);

        return viewHolder;
    }

    /**
     * Listeners are set once per holder and read the position at event time, so a recycled holder
     * acts on the memo at its current position; NO_POSITION, reported while the row has pending
     * adapter changes, is ignored.
     */
    private void setFileListeners(MemoListViewHolder viewHolder, View view) {
        view.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;

            onMemoActionListener.onMemoClick(items.get(position));
        });

        // Returns the delete flag, so the long press is consumed only for deletable memos and
        // otherwise falls through to other handling.
        view.setOnLongClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return false;

            final Memo memo = items.get(position);
            if (memo.isCanDeleteFlag()) {
                onMemoActionListener.onMemoLongClick(items.get(position).getMsgId());
            }
            return memo.isCanDeleteFlag();
        });
    }

    @Override
    public void onBindViewHolder(@NonNull MemoListViewHolder holder, int position) {
        Memo memo = items.get(position);
        holder.bind(memo);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.list_item_memo;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setMemos(List<Memo> memos) {
        // The old contents are copied before clearing because DiffUtil needs both lists; move
        // detection is off, so a reordering shows as removals and insertions.
        ArrayList<Memo> oldItems = new ArrayList<>(items);
        items.clear();
        items.addAll(memos);

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(oldItems, items), false);

        diffResult.dispatchUpdatesTo(this);
    }

    public void updateMemo(int position) {
        notifyItemChanged(position);
    }

    public interface OnMemoActionListener {
        void onMemoClick(Memo memo);

        void onMemoLongClick(String msgId);
    }

    private static class DiffCallback extends DiffUtil.Callback {
        private final List<Memo> oldItems;
        private final List<Memo> newItems;

        DiffCallback(List<Memo> oldItems, List<Memo> newItems) {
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
            final Memo oldItem = oldItems.get(oldItemPosition);
            final Memo newItem = newItems.get(newItemPosition);

            return newItem.getMsgId().equals(oldItem.getMsgId());
        }

        /**
         * Example: two memos equal in every field whose first attachments report different update
         * times give false here, so the row rebinds; when either has no attachments, the result is
         * plain Memo equality.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final Memo oldItem = oldItems.get(oldItemPosition);
            final Memo newItem = newItems.get(newItemPosition);

            if (newItem.equals(oldItem)) {
                if (newItem.getAttachments().size() > 0 && oldItem.getAttachments().size() > 0) {
                    if (!newItem.getAttachments().get(0).getLastUpdateDataInMillis().equals(oldItem.getAttachments().get(0).getLastUpdateDataInMillis())) {
                        return false;
                    }
                }
            }

            return newItem.equals(oldItem);
        }
    }
}
