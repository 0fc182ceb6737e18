/*
 * Shows a block list as a header row and content rows in a RecyclerView. Each item's class picks
 * its layout resource id, which also serves as the view type, so creation and binding branch on
 * it. addActivity swaps in a new item list and lets DiffUtil compute and dispatch only the rows
 * that changed, rather than redrawing everything.
 */
package com.fenvonia.ao.clean_architecture.presentation.block_list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockListContent;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockListHeader;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockListItem;
import com.fenvonia.ao.clean_architecture.presentation.block_list.view_holder.BlockListHeaderViewHolder;
import com.fenvonia.ao.clean_architecture.presentation.block_list.view_holder.BlockListItemViewHolder;
import com.fenvonia.ao.clean_architecture.presentation.block_list.view_holder.BlockListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BlockListAdapter extends RecyclerView.Adapter<BlockListViewHolder> {

    /**
     * addActivity replaces this list rather than changing it, so a diff always compares two
     * separate lists.
     */
    private List<BlockListItem> mItems = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position) instanceof BlockListHeader) {
            // The layout id doubles as the view type, so onCreateViewHolder can inflate viewType
            // directly.
            return R.layout.list_header_block_list_info;
        }
        return R.layout.list_item_block_list_info;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public BlockListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        // Anything other than the header layout gets an item holder, matching the default in
        // getItemViewType.
        if (viewType == R.layout.list_header_block_list_info) {
            return new BlockListHeaderViewHolder(view);
        }
        return new BlockListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlockListViewHolder holder, int position) {
        BlockListItem item = mItems.get(position);

        // The holder type follows the view type, so a header holder always pairs with a
        // BlockListHeader item and the casts hold.
        if (holder instanceof BlockListHeaderViewHolder) {
            ((BlockListHeaderViewHolder) holder).bind((BlockListHeader) item);
        } else {
            ((BlockListItemViewHolder) holder).bind((BlockListContent) item);
        }
    }

    public void addActivity(List<BlockListItem> items) {
        // Snapshot of the current rows; the diff reads it after mItems has been replaced.
        List<BlockListItem> oldList = new ArrayList<>();
        oldList.addAll(mItems);

        // Copies the caller's list so later changes to it cannot put the adapter out of step with
        // the dispatched updates.
        mItems = new ArrayList<>();
        mItems.addAll(items);

        // false turns off move detection, so reordered rows are reported as removals and
        // insertions.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(oldList, mItems), false);

        // Must follow the mItems swap, because the dispatched updates make the RecyclerView read
        // the new list.
        diffResult.dispatchUpdatesTo(this);
    }

    private static class DiffCallback extends DiffUtil.Callback {

        private final List<BlockListItem> oldList;
        private final List<BlockListItem> newList;

        public DiffCallback(List<BlockListItem> oldList, List<BlockListItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            BlockListItem oldItem = oldList.get(oldItemPosition);
            BlockListItem newItem = newList.get(newItemPosition);

            if (oldItem instanceof BlockListHeader && newItem instanceof BlockListHeader) {
                final BlockListHeader oldHeader = (BlockListHeader) oldItem;
                final BlockListHeader newHeader = (BlockListHeader) newItem;

                return oldHeader.getCurrentIPAddress().equals(newHeader.getCurrentIPAddress());
            }
            if (oldItem instanceof BlockListContent && newItem instanceof BlockListContent) {
                final BlockListContent oldContent = (BlockListContent) oldItem;
                final BlockListContent newContent = (BlockListContent) newItem;

                return oldContent.getAddedTimeUTC() == newContent.getAddedTimeUTC();
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            BlockListItem oldItem = oldList.get(oldItemPosition);
            BlockListItem newItem = newList.get(newItemPosition);

            if (oldItem instanceof BlockListHeader && newItem instanceof BlockListHeader) {
                final BlockListHeader oldHeader = (BlockListHeader) oldItem;
                final BlockListHeader newHeader = (BlockListHeader) newItem;

                return oldHeader.getCurrentIPAddress().equals(newHeader.getCurrentIPAddress());
            }
            if (oldItem instanceof BlockListContent && newItem instanceof BlockListContent) {
                final BlockListContent oldContent = (BlockListContent) oldItem;
                final BlockListContent newContent = (BlockListContent) newItem;

                return oldContent.equals(newContent);
            }
            return false;
        }
    }
}
