/*
 * Shows a single list that mixes one header item with activity content items. Each item's layout
 * id doubles as its view type and picks the holder. Changes are applied by diffing a snapshot of
 * the old list against the updated one. addActivity either appends items or, when asked to clear,
 * replaces the list and puts a header carrying the current IP address first.
 */
package com.fenvonia.ao.clean_architecture.presentation.account_activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivityContent;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivityHeader;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivityItem;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.view_holder.ActivityHeaderViewHolder;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.view_holder.ActivityItemViewHolder;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.view_holder.ActivityViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AccountActivityAdapter extends RecyclerView.Adapter<ActivityViewHolder> {

    /**
     * Backing list; changed only in addActivity.
     */
    private final List<AccountActivityItem> mItems;

    public AccountActivityAdapter() {
        this.mItems = new ArrayList<>();
    }

    /**
     * Returns layout resource ids as view types, so onCreateViewHolder can inflate the type value
     * directly.
     */
    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position) instanceof AccountActivityHeader) {
            return R.layout.list_header_account_activity_info;
        } else {
            return R.layout.list_item_account_activity_info;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Any type other than the header layout gets an item holder.
        return (viewType == R.layout.list_header_account_activity_info) ? new ActivityHeaderViewHolder(view) : new ActivityItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        AccountActivityItem activityItem = mItems.get(position);
        // The casts rely on getItemViewType, which creates header holders only for header items.
        if (holder instanceof ActivityHeaderViewHolder) {
            ((ActivityHeaderViewHolder) holder).bind((AccountActivityHeader) activityItem);
        } else {
            ((ActivityItemViewHolder) holder).bind((AccountActivityContent) activityItem);
        }
    }

    /**
     * Copies the current items before changing them, because DiffUtil needs the old contents. When
     * clearList is true, the header is inserted at index 0 of the caller's list, so that list must
     * be modifiable. Example: old [H, A, B] with clearList and input [B, C] gives [H', B, C]; H
     * matches H' if the IP is unchanged, A is removed and C is inserted.
     */
    public void addActivity(List<AccountActivityItem> accountActivityItems, String currentIPAddress, boolean clearList) {
        List<AccountActivityItem> oldList = new ArrayList<>();
        oldList.addAll(mItems);
        if (clearList) {
            mItems.clear();
            accountActivityItems.add(0, new AccountActivityHeader(currentIPAddress));
        }
        mItems.addAll(accountActivityItems);

        // With move detection off, reordered items are reported as removals plus insertions.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(oldList, mItems), false);
        diffResult.dispatchUpdatesTo(this);
    }

    // compares the previous and the updated item lists
    private static class DiffCallback extends DiffUtil.Callback {

        private final List<AccountActivityItem> oldList;
        private final List<AccountActivityItem> newList;

        public DiffCallback(List<AccountActivityItem> oldItems, List<AccountActivityItem> newItems) {
            this.oldList = oldItems;
            this.newList = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        /**
         * Identity: headers match by IP address, content items by last-used date. An item never
         * matches one of the other kind.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            AccountActivityItem oldItem = oldList.get(oldItemPosition);
            AccountActivityItem newItem = newList.get(newItemPosition);
            if (oldItem instanceof AccountActivityHeader && newItem instanceof AccountActivityHeader) {
                AccountActivityHeader oldHeader = (AccountActivityHeader) oldItem;
                AccountActivityHeader newHeader = (AccountActivityHeader) newItem;
                return oldHeader.getCurrentIPAddress().equals(newHeader.getCurrentIPAddress());
            } else if (oldItem instanceof AccountActivityContent && newItem instanceof AccountActivityContent) {
                AccountActivityContent oldContent = (AccountActivityContent) oldItem;
                AccountActivityContent newContent = (AccountActivityContent) newItem;
                return oldContent.getLastUsedDateUTC() == newContent.getLastUsedDateUTC();
            }

            return false;
        }

        /**
         * Headers compare only the IP address, the same as identity, so a matched header never
         * rebinds. Content items use their class's equals.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            AccountActivityItem oldItem = oldList.get(oldItemPosition);
            AccountActivityItem newItem = newList.get(newItemPosition);
            if (oldItem instanceof AccountActivityHeader && newItem instanceof AccountActivityHeader) {
                AccountActivityHeader oldHeader = (AccountActivityHeader) oldItem;
                AccountActivityHeader newHeader = (AccountActivityHeader) newItem;
                return oldHeader.getCurrentIPAddress().equals(newHeader.getCurrentIPAddress());
            } else if (oldItem instanceof AccountActivityContent && newItem instanceof AccountActivityContent) {
                return ((AccountActivityContent) oldItem).equals(((AccountActivityContent) newItem));
            }
            return false;

        }
    }

}
