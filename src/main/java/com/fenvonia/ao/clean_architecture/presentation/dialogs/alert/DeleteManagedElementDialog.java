/*
 * Confirmation dialog that carries a managed element id through to its result. The id is required
 * at creation; the positive button returns an Intent holding that id under ARG_MANAGED_ELEMENT_ID,
 * while any other button falls back to the base class, which yields null data.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.alert;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArguments;

public class DeleteManagedElementDialog extends AlertDialogFragment {

    private String mElementId;

    @Override
    public void initContentComponents(Bundle args) {
        super.initContentComponents(args);
        mElementId = args.getString(DialogArguments.ARG_MANAGED_ELEMENT_ID);
        if (mElementId == null) {
            throw new IllegalArgumentException("Provide id for element.");
        }
    }

    @Override
    protected Intent createButtonClickedResult(int buttonClickedType) {
        // Only the positive button carries the id, so a receiver getting RESULT_CANCELED finds no
        // data to act on.
        if (buttonClickedType == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent();
            intent.putExtra(DialogArguments.ARG_MANAGED_ELEMENT_ID, mElementId);
            return intent;
        } else {
            return super.createButtonClickedResult(buttonClickedType);
        }
    }
}
