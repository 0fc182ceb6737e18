/*
 * Backs a RecyclerView of invite contacts, in a horizontal or a vertical layout that is fixed at
 * construction. The view type returned for each row is the layout resource itself, which
 * onCreateViewHolder inflates and uses to choose the holder class. Callers change the single
 * backing list only through refreshContacts, addContact, removeContact and changeContact, and each
 * sends the matching RecyclerView notification. Row clicks are passed to the supplied listener.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.presentation.invite.viewholder.InviteContactViewHolder;
import com.fenvonia.ao.clean_architecture.presentation.invite.viewholder.InviteHorizontalContactViewHolder;
import com.fenvonia.ao.clean_architecture.presentation.invite.viewholder.InviteVerticalContactViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InviteContactsAdapter extends RecyclerView.Adapter<InviteContactViewHolder> {

    private static final String TAG = "InviteContactsAdapter";

    private final boolean isHorizontalList;

    private final List<InviteContact> mItems;

    private final OnContactClickListener mOnClickListener;

    public InviteContactsAdapter(OnContactClickListener onClickListener, boolean isHorizontalList) {
        this.isHorizontalList = isHorizontalList;
        mItems = new ArrayList<>();
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHorizontalList) {
            return R.layout.list_item_invite_horizontal_contact;
        } else {
            return R.layout.list_item_invite_vertical_contact;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public InviteContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        final InviteContactViewHolder holder;
        if (viewType == R.layout.list_item_invite_vertical_contact) {
            holder = new InviteVerticalContactViewHolder(itemView);
        } else {
            holder = new InviteHorizontalContactViewHolder(itemView);
        }

        itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, so a row that moved
            // after inserts or removals still maps to its current item. NO_POSITION covers a row
            // that is being removed or is not yet laid out.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }

            mOnClickListener.onContactClick(mItems.get(adapterPosition));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull InviteContactViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    public void refreshContacts(List<InviteContact> newItems) {
        mItems.clear();
        mItems.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addContact(InviteContact contact) {
        // The size before adding is the new item's index: with three items the contact lands at
        // index 3, and notifyItemInserted(3) animates only that row.
        int newIndex = mItems.size();
        mItems.add(contact);
        notifyItemInserted(newIndex);
    }

    public void removeContact(InviteContact contact) {
        // indexOf matches using InviteContact.equals. An absent contact leaves the list and the
        // views untouched.
        final int indexOfContact = mItems.indexOf(contact);
        if (indexOfContact != -1) {
            mItems.remove(indexOfContact);
            notifyItemRemoved(indexOfContact);
        }
    }

    public void changeContact(InviteContact contact) {
        int indexOfContact = mItems.indexOf(contact);
        if (indexOfContact != -1) {
            // The passed instance replaces the stored one, so a contact that is equal but has
            // changed fields is rebound with the new data.
            mItems.set(indexOfContact, contact);
            notifyItemChanged(indexOfContact);
        }
    }

    public interface OnContactClickListener {
        void onContactClick(InviteContact contact);
    }
}
