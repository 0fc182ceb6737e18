/*
 * Callback through which GalleryDialogPresenter switches the dialog's positive button on or off.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.gallery;

public interface GalleryView {

    void enablePositiveButton(boolean enable);
}
