/*
 * Shows the EditRelationshipUser rows in a RecyclerView, inflating each from one layout and
 * filling it through EditRelationshipViewHolder. The adapter owns its own list, which setUsers
 * replaces as a whole. It hands the shared UserController and the checkbox listener to every
 * holder it creates, so a checkbox click goes from the holder straight to the listener without
 * passing through the adapter.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipUser;
import com.fenvonia.ao.utils.UserController;

import java.util.ArrayList;

/**
 * The users that can be in the relationship, each with a checkbox for membership.
 */
public class EditRelationshipAdapter extends RecyclerView.Adapter<EditRelationshipViewHolder> {

    private final ArrayList<EditRelationshipUser> mUsers = new ArrayList<>();
    private final UserController mUserController;
    private final OnCheckboxClickListener mListener;

    public EditRelationshipAdapter(UserController userController, OnCheckboxClickListener listener) {
        mUserController = userController;
        mListener = listener;
    }

    /**
     * Copies the entries instead of keeping the caller's list, so later changes to that list show
     * only after the next setUsers call; every row is redrawn.
     */
    public void setUsers(ArrayList<EditRelationshipUser> users) {
        mUsers.clear();
        mUsers.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public EditRelationshipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditRelationshipViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_edit_relationship, parent, false), mUserController, mListener);
    }

    @Override
    public void onBindViewHolder(EditRelationshipViewHolder holder, int position) {
        holder.populateContentItem(mUsers.get(position));
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    /**
     * Receives the new checked state together with that row's user; the fragment passes both on to
     * its presenter.
     */
    public interface OnCheckboxClickListener {
        void onCheckboxClick(boolean isChecked, EditRelationshipUser user);
    }
}
