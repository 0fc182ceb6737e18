/*
 * Lets a fragment confirm and carry out the deletion of an e-mail item in a conversation history.
 * The host creates the delegate and must call onAttach before anything else, because that call
 * injects the presenter and attaches this object as its view; onDetach releases it. The dialog
 * overloads record the id of the pending item and show a confirmation dialog whose result goes to
 * the host fragment. deleteEmail sends that id to the presenter only while marked online. The
 * presenter then calls back here for progress, errors and refreshes, which are passed on to the
 * host through ConverseHistoryDeleteEmail.
 */
package com.fenvonia.ao.clean_architecture.presentation.converse_history.email_delete;

import android.content.Context;
import android.database.Cursor;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history.ConverseHistoryDeleteEmailDelegateModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.localisation.LocalisationManager;

import javax.inject.Inject;

public class ConverseHistoryDeleteEmailDelegate
        implements ConverseHistoryDeleteEmailDelegateView {


    /**
     * Callback the host implements: it receives deletions of other messages and requests to reload
     * its events.
     */
    public interface ConverseHistoryDeleteEmail {

        void receiveMessageDeletedEvent(String msgId);

        void updateEvents(boolean nextBatch);

    }

    private final BaseFragment fragment;
    private final LocalisationManager localisationManager;

    private ConverseHistoryDeleteEmail converseHistoryDeleteEmail;
    /**
     * Id of the item awaiting deletion: set by the dialog overloads or deleteEmail(String), read
     * by deleteEmail(), and used to filter incoming deletion events.
     */
    private String deletedItemId;

    /**
     * Starts false, so deletes are skipped until setInternetConnected(true) is called.
     */
    private boolean isInternetConnected;

    @Inject
    ConverseHistoryDeleteEmailDelegatePresenter presenter;

    public ConverseHistoryDeleteEmailDelegate(BaseFragment fragment,
                                              LocalisationManager localisationManager,
                                              ConverseHistoryDeleteEmail converseHistoryDeleteEmail) {
        this.fragment = fragment;
        this.localisationManager = localisationManager;
        this.converseHistoryDeleteEmail = converseHistoryDeleteEmail;
    }

    /**
     * Requires the fragment to be attached to an activity; until this runs, presenter is null and
     * every delete or onDetach call fails.
     */
    public void onAttach() {
        ((AOApplication) fragment.getActivity().getApplicationContext())
                .getApplicationComponent()
                .plusConverseHistoryDeleteEmailDelegateComponent(new ConverseHistoryDeleteEmailDelegateModule())
                .inject(this);

        presenter.attachView(this);
    }

    public void onDetach() {
        presenter.detachView();
    }

    public void setInternetConnected(boolean internetConnected) {
        this.isInternetConnected = internetConnected;
    }


    public void displayDeleteConformationDialog() {

        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(localisationManager);
        builder.setTitle(localisationManager.getValueIfExists(R.string.msg_delete_conformation))
                .setMessage(localisationManager.getValueIfExists(R.string.msg_delete_conformation_message))
                .setPositiveButtonMessage(R.string.misc_delete)
                .setNegativeButtonMessage(R.string.misc_cancel);

        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(builder.getArguments());
        // The request code marks the dialog's result when it reaches the fragment.
        dialogFragment.setTargetFragment(fragment, ActivityUtils.REQUEST_CODE_DIALOG_DELETE_EMAIL);
        dialogFragment.show(fragment.getFragmentManager(), AlertDialogFragment.TAG);
    }

    /**
     * Example: a row with type "E" and can_delete_flag "Y" stores its item_id, shows the dialog
     * and returns true; a row of any other type returns false and leaves deletedItemId unchanged.
     */
    public boolean displayDeleteConformationDialog(Cursor cursor) {
        // only e-mail items that are flagged as deletable
        if (cursor != null
                && cursor.getString(cursor.getColumnIndex("type")).equals("E")
                && cursor.getString(cursor.getColumnIndex("can_delete_flag")).equals("Y")) {

            deletedItemId = cursor.getString(cursor.getColumnIndex("item_id"));

            displayDeleteConformationDialog();
            return true;
        }
        return false;

    }

    /**
     * Stores the id with no type or flag check.
     */
    public void displayDeleteConformationDialog(String msId) {
        deletedItemId = msId;
        displayDeleteConformationDialog();
    }

    public void deleteEmail() {
        // While offline the call is silently dropped and no error is shown.
        if (isInternetConnected)
            presenter.deleteEmailClicked(deletedItemId);

    }

    public void deleteEmail(String msgId) {
        // While offline the given id is not stored either.
        if (isInternetConnected) {
            deletedItemId = msgId;
            presenter.deleteEmailClicked(deletedItemId);
        }
    }

    @Override
    public void showLoading(boolean showLoading) {
        if (showLoading)
            ProgressManager.show(fragment.getActivity());
    }

    @Override
    public void hideLoading(boolean hideLoading) {
        if (hideLoading)
            ProgressManager.dismiss();
    }

    @Override
    public void updateEvents() {
        // Passes false, so the host reloads instead of fetching the next batch.
        converseHistoryDeleteEmail.updateEvents(false);
    }

    @Override
    public void showSucceededMessage(String message) {

    }

    @Override
    public void showErrorMessage(String errorMessage) {
        fragment.showErrorWithoutAction(errorMessage);
    }

    @Override
    public void receiveMessageDeletedEvent(String msgId) {
        // Example: with deletedItemId "42", an event for "42" is dropped because updateEvents
        // already refreshes the list; an event for "7" is forwarded.
        if (!msgId.equals(deletedItemId))
            converseHistoryDeleteEmail.receiveMessageDeletedEvent(msgId);
    }

    @Override
    public void showNoInternetError() {

        fragment.onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {

    }

    @Override
    public Context context() {
        return fragment.getActivity();
    }
}
