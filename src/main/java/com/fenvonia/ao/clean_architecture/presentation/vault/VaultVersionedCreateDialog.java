/*
 * Alert dialog that carries a VaultVersionedCreateArguments parcel in its arguments and hands it
 * back unchanged when a button is clicked.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault;

import android.content.Intent;
import android.os.Bundle;

import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateArguments;

public class VaultVersionedCreateDialog extends AlertDialogFragment {

    private static final String ARG_VAULT_VERSIONED_CREATE_ARGUMENTS = "ARG_VAULT_VERSIONED_CREATE_ARGUMENTS";

    private VaultVersionedCreateArguments vaultVersionedCreateArguments;

    @Override
    public void initContentComponents(Bundle args) {
        super.initContentComponents(args);
        // The arguments must hold the parcel under this key; without it the dialog fails at set-up
        // with IllegalArgumentException.
        vaultVersionedCreateArguments =  args.getParcelable(ARG_VAULT_VERSIONED_CREATE_ARGUMENTS);
        if (vaultVersionedCreateArguments == null) {
            throw new IllegalArgumentException("Provide vaultVersionedCreateArguments as args.");
        }
    }

    @Override
    protected Intent createButtonClickedResult(int which) {
        // The which parameter is ignored, so every button returns the same parcel under the
        // argument key.
        final Intent intentData = new Intent();
        intentData.putExtra(ARG_VAULT_VERSIONED_CREATE_ARGUMENTS, vaultVersionedCreateArguments);
        return intentData;
    }
}
