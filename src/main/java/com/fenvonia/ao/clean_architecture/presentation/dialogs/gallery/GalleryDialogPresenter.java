/*
 * Holds the attached GalleryView and switches its positive button according to a text check, with
 * one entry point each for a default edit, a file rename and a folder creation. attachView must
 * come before any check call, since each check dereferences mView. detachView drops the reference.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.gallery;

public class GalleryDialogPresenter {

    private GalleryView mView;
    private Validator mValidator;

    public GalleryDialogPresenter() {
        mValidator = new Validator();
    }

    public void attachView(GalleryView view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public void checkDefaultEditAllowed(String changedText) {
        boolean allowed = mValidator.isDefaultEditAllowed(changedText);
        mView.enablePositiveButton(allowed);
    }

    public void checkFileRenameAllowed(String changedText) {
        boolean allowed = mValidator.isFileRenameAllowed(changedText);
        mView.enablePositiveButton(allowed);
    }

    public void checkCreateFolderAllowed(String changedText) {
        boolean allowed = mValidator.isCreateFolderAllowed(changedText);
        mView.enablePositiveButton(allowed);
    }

    /**
     * All three checks share one rule: any non-empty string passes, including whitespace only such
     * as " ", and a null string throws.
     */
    private static class Validator {

        public boolean isDefaultEditAllowed(String text) {
            return !text.isEmpty();
        }

        public boolean isFileRenameAllowed(String text) {
            return !text.isEmpty();
        }

        public boolean isCreateFolderAllowed(String text) {
            return !text.isEmpty();
        }
    }
}
