package com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.input;

import androidx.annotation.NonNull;

/**
 * Business logic of input dialogs.
 * <p/>
 * Call {@link #attachView(InputView)} before any logic. Don't forget to call
 * {@link #detachView()}, if your view get's detached or in lifecycle events like
 * {@link android.app.Activity#onDestroy()} or {@link android.app.Fragment#onDestroyView()}
 *
 * @see Validator
 * @see com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.input.InputDialog
 */
public class InputDialogPresenter {

    /**
     * The Validator keeps no state, so one instance serves every check.
     */
    private Validator mValidator = new Validator();
    /**
     * Null before attachView and after detachView. The check methods and dialogCreated dereference
     * it without a null check, so call them only while a view is attached.
     */
    private InputView mView;

    public InputDialogPresenter() {
    }

    /**
     * Connect view to the presenter.
     *
     * @param view a view which implements View interface such as InputDialog
     */
    public void attachView(@NonNull InputView view) {
        mView = view;
    }

    /**
     * Detach involved view.
     */
    public void detachView() {
        mView = null;
    }

    /**
     * Calls {@link Validator#isDefaultEditAllowed(String)} with label and
     * enables the positive button on the dialog according to the returned value.
     *
     * @param label the name which should be checked
     */
    void checkDefaultEditAllowed(String label) {
        boolean enable = mValidator.isDefaultEditAllowed(label);
        // The button follows the latest text on every edit. Clearing the field disables it again.
        mView.enablePositiveButton(enable);
    }

    /**
     * Calls {@link Validator#isFileRenameAllowed(String)} with label and
     * enables the positive button on the dialog according to the returned value.
     *
     * @param label the name which should be checked
     */

    void checkFileRenameAllowed(String label) {
        boolean enable = mValidator.isFileRenameAllowed(label);
        mView.enablePositiveButton(enable);
    }

    /**
     * Calls {@link Validator#isCreateFolderAllowed(String)} with label and
     * enables the positive button on the dialog according to the returned value.
     *
     * @param label the name which should be checked
     */
    void checkCreateFolderAllowed(String label) {
        boolean enable = mValidator.isCreateFolderAllowed(label);
        mView.enablePositiveButton(enable);
    }

    /**
     * Disable the positive button on the dialog.
     */
    void dialogCreated() {
        // Precondition: a view is attached. This sets the initial state before any text has been
        // checked.
        mView.enablePositiveButton(false);
    }

    /**
     * Decides which input is allowed
     */
    private static class Validator {

        /**
         * All three rules are currently the same non-empty test. They are kept separate so each
         * cause can change its own rule.
         */
        Validator() {
        }

        /**
         * Check if the given label is a valid name for the cause.
         * e.g. if label isn't empty return true
         *
         * @param label the name which should be checked
         * @return current state of validation
         */
        boolean isDefaultEditAllowed(String label) {
            // An input of "" gives false. An input of " " gives true, because whitespace is not
            // trimmed. A null label throws, but the watcher always passes Editable.toString().
            return !label.isEmpty();
        }

        /**
         * Check if the given label is a valid name for the cause.
         * e.g. if label isn't empty return true
         *
         * @param label the name which should be checked
         * @return current state of validation
         */
        boolean isFileRenameAllowed(String label) {
            return !label.isEmpty();
        }

        /**
         * Check if the given label is a valid name for the cause.
         * e.g. if label isn't empty return true
         *
         * @param label the name which should be checked
         * @return current state of validation
         */
        boolean isCreateFolderAllowed(String label) {
            return !label.isEmpty();
        }
    }
}
