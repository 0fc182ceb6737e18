package com.fenvonia.ao.clean_architecture.presentation.dialogs.edit;

/**
 * Lets the presenter enable or disable the dialog's confirm button.
 */
public interface EditView {
    void enablePositiveButton(boolean isEnabled);
}
