/*
 * Offers block and delete, block only, and delete only in a bottom sheet built from the group
 * contact layout, and reports the choice to the target fragment. Its fields, constants and click
 * handling match ContactBlockDelete; only the inflated layout differs. A click puts the matching
 * constant under ARG_ATTACHMENT_TYPE, calls the target fragment's onActivityResult with RESULT_OK
 * and the target request code, and dismisses the sheet.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.base.BaseBottomSheetDialogFragment;
import com.fenvonia.ao.ui.views.BottomSheetDialogItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GroupContactBlock extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    private BottomSheetDialogItem mBsdiBlockDeleteContact,
            mBsdiDeleteContact,
            mBsdiBlockContact;

    /**
     * Values sent under ARG_ATTACHMENT_TYPE, e.g. 3 when the delete item is tapped.
     */
    public static final int BUTTON_BLOCK_DELETE_CONTACT = 1,
            BUTTON_BLOCK_CONTACT       = 2,
            BUTTON_DELETE_CONTACT      = 3;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_block_group_contact, container, false);
        findViews(view);
        setListeners();
        applyTheme(null);
        return view;
    }

    /**
     * Finds the views of the bottom_sheet_dialog_block_group_contact layout
     *
     * @param view the inflated view
     */
    private void findViews(View view) {
        // The item ids match those of the contact sheet, so this layout has to define
        // bsdi_block_contact, bsdi_delete_contact and bsdi_block_delete_contact.
        mBsdiBlockContact = view.findViewById(R.id.bsdi_block_contact);
        mBsdiDeleteContact = view.findViewById(R.id.bsdi_delete_contact);
        mBsdiBlockDeleteContact = view.findViewById(R.id.bsdi_block_delete_contact);
    }

    /**
     * Sets listeners to the needed views
     */
    private void setListeners() {
        mBsdiBlockDeleteContact.setOnClickListener(this);
        mBsdiDeleteContact.setOnClickListener(this);
        mBsdiBlockContact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // A click from an id outside these cases still sends RESULT_OK, with no extra in the
        // intent.
        switch (v.getId()) {
            case R.id.bsdi_block_delete_contact:
                intent.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_BLOCK_DELETE_CONTACT);
                break;
            case R.id.bsdi_block_contact:
                intent.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_BLOCK_CONTACT);
                break;
            case R.id.bsdi_delete_contact:
                intent.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_DELETE_CONTACT);
                break;
        }
        // Requires a target fragment; its request code tells the receiver which request this
        // result answers.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    /**
     * Source retention: only lint checks that an int marked Action is one of the three constants.
     */
    @IntDef({BUTTON_BLOCK_DELETE_CONTACT, BUTTON_BLOCK_CONTACT, BUTTON_DELETE_CONTACT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }
}
