package com.fenvonia.ao.clean_architecture.presentation.dialogs.edit;

/**
 * Decides whether the positive button is enabled. Each check calls mView directly, so attachView
 * must come first.
 */
public class EditDialogPresenter {

    private EditView mView;
    private Validator mValidator;

    {
        mValidator = new Validator();
    }

    public void attachView(EditView view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public void checkDefaultEditAllowed(String label) {
        mView.enablePositiveButton(mValidator.isDefaultEditAllowed(label));
    }

    public void checkFileRenameAllowed(String label) {
        mView.enablePositiveButton(mValidator.isFileRenameAllowed(label));
    }

    public void checkCreateFolderAllowed(String label) {
        mView.enablePositiveButton(mValidator.isCreateFolderAllowed(label));
    }

    /**
     * All three rules accept any non-empty text. For example, "  " is allowed and "" is not.
     */
    private static class Validator {
        public boolean isDefaultEditAllowed(String label) {
            return !label.isEmpty();
        }

        public boolean isFileRenameAllowed(String fileName) {
            return !fileName.isEmpty();
        }

        public boolean isCreateFolderAllowed(String folderName) {
            return !folderName.isEmpty();
        }
    }
}
