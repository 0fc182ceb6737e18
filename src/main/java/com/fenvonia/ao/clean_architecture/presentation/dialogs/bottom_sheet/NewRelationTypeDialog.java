/*
 * Bottom sheet that lets the user pick between inviting a contact and creating a group, then hands
 * the pick to the fragment that opened it. Both items are wired in onCreateView, and onClick turns
 * the tapped view into an invite type constant from DeprecatedInviteFragment. It sends that
 * constant as "ARG_INVITE_TYPE" with RESULT_OK to the target fragment and dismisses.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.base.BaseBottomSheetDialogFragment;
import com.fenvonia.ao.ui.fragments.DeprecatedInviteFragment;

/**
 * Dialog that asks user to select new Relation type (new user or new group).
 */

public class NewRelationTypeDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    private static final String TAG = "NewRelationTypeDialog";
    /**
     * Root of the inflated layout, kept while the view exists.
     */
    private View mRoot;

    public NewRelationTypeDialog() {
    }

    public static NewRelationTypeDialog newInstance() {
        return new NewRelationTypeDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_new_relation, container, false);

        mRoot.findViewById(R.id.bsdi_new_relation_user).setOnClickListener(this);
        mRoot.findViewById(R.id.bsdi_new_relation_group).setOnClickListener(this);

        applyTheme(null);
        // Runs after the listeners are attached, so any item it hides is already wired.
        applyUserRights();

        return mRoot;
    }

    @Override
    public void onClick(View v) {
        // 1000 is returned for every button except the group one
        int inviteType = DeprecatedInviteFragment.TYPE_INVITE_CONTACTS;
        // Only the group item changes the default; the user item, or any other view, keeps the
        // contacts type.
        switch (v.getId()) {
            case R.id.bsdi_new_relation_group:
                inviteType = DeprecatedInviteFragment.TYPE_INVITE_GROUP;
                break;
        }
        Intent data = new Intent();
        data.putExtra("ARG_INVITE_TYPE", inviteType);

        // A target fragment must be set before showing, or this call throws.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        dismiss();
    }
}
