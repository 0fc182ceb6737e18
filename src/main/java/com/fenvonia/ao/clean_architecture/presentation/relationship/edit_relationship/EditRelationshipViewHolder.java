/*
 * Binds one user row (name, role, checkbox) and turns a tap anywhere on the row into a selection
 * toggle. The toggle updates the bound user object and the checkbox, then reports the new state
 * and the user to the adapter's listener.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipUser;
import com.fenvonia.ao.utils.UserController;

public class EditRelationshipViewHolder extends RecyclerView.ViewHolder {

    private TextView tvName;
    private TextView tvUserRole;
    private CheckBox cbUser;

    /**
     * Replaced on each populateContentItem as the holder is reused, so the click listener always
     * acts on the user shown in the row now.
     */
    private EditRelationshipUser mUser;
    private UserController mUserController;

    public EditRelationshipViewHolder(View itemView, UserController userController, final EditRelationshipAdapter.OnCheckboxClickListener listener) {
        super(itemView);
        mUserController = userController;
        findViews();
        setListeners(listener);
    }

    private void findViews() {
        tvName = itemView.findViewById(R.id.tv_edit_relationship_name);
        tvUserRole = itemView.findViewById(R.id.tv_edit_relationship_role);
        cbUser = itemView.findViewById(R.id.cb_edit_relationship_selected_user);
    }

    private void setListeners(final EditRelationshipAdapter.OnCheckboxClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clients and agents cannot deselect themselves
                if (mUserController.isClient() || mUserController.isAgent()) {
                    // Compares by user name with the signed-in user; returning early ignores the
                    // tap in both directions, so no toggle happens and the listener is not called.
                    if (mUser.getUserName().equals(mUserController.getUserInfo().userName)) {
                        return;
                    }
                }

                // The model flag is flipped first so a later rebind shows the same state. The
                // checkbox is set by code because the tap lands on the row, not on the checkbox.
                boolean isChecked = !mUser.isChecked();
                mUser.setChecked(isChecked);
                cbUser.setChecked(isChecked);

                listener.onCheckboxClick(isChecked, mUser);
            }
        });
    }

    public void populateContentItem(EditRelationshipUser user) {
        mUser = user;
        tvName.setText(mUser.getPersonalName());
        tvUserRole.setText(mUser.getUserRole());
        cbUser.setChecked(mUser.isChecked());
        // The checkbox is tagged with the user name so it can be matched back to its user.
        cbUser.setTag(mUser.getUserName());
    }
}
