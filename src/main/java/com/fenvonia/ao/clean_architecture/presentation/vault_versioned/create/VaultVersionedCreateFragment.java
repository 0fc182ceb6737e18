/*
 * Screen that uploads a new version of an existing vault file together with optional notes, acting
 * as the view for VaultVersionedCreatePresenter. onCreate reads the required arguments, builds a
 * Dagger subcomponent from them, injects the presenter and attaches itself, and onViewCreated
 * wires the views and asks the presenter to show the file. Note edits, preview taps, the Done
 * item, connectivity changes and dialog answers are forwarded to the presenter. The presenter
 * calls back through the VaultVersionedCreateView methods to show progress and dialogs, set the
 * result id and close the activity, and it is detached in onDestroy.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned.VaultVersionedCreateModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.BaseUploadFragment;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.ui.adapters.PreviewAdapter;
import com.fenvonia.ao.ui.views.HelveticaNeueEditText;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.ui.views.HorizontalListView;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.ProgressManager;

import java.util.ArrayList;

import javax.inject.Inject;

public class VaultVersionedCreateFragment extends BaseUploadFragment implements VaultVersionedCreateView, AdapterView.OnItemClickListener {

    @Inject
    VaultVersionedCreatePresenter presenter;


    private HorizontalListView hlvPreview;

    private PreviewAdapter previewAdapter;

    private HelveticaNeueTextView htvFileName;

    private HelveticaNeueEditText hedtNotes;

    private MenuItem miDone;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VaultVersionedCreateArguments vaultVersionedCreateArguments = null;
        if (getArguments() != null) {
            vaultVersionedCreateArguments = getArguments().getParcelable("ARG_VAULT_VERSIONED_CREATE_ARGUMENTS");
        }
        // A missing Bundle and a missing parcel both end here, so the screen cannot start without
        // its upload data.
        if (vaultVersionedCreateArguments == null) {
            throw new IllegalArgumentException("Provide VaultVersionedCreateArguments as args.");
        }
        ((AOApplication) getActivity().getApplication()).getApplicationComponent()
                .plusVaultVersionedCreateComponent(new VaultVersionedCreateModule(vaultVersionedCreateArguments))
                .inject(this);
        // Attaching comes after injection because the field is null until the component fills it.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vault_versioned_create, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setListeners();
        initListComponents();
        applyTheme(null);

        // Called last because the presenter answers with setFileInfo, which needs the name view
        // and the preview adapter created above.
        presenter.onViewCreated();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu to run; that is the only place miDone is assigned, so
        // setDoneEnabled relies on the menu already existing.
        setHasOptionsMenu(true);
    }

    private void findViews(View view) {
        hlvPreview = view.findViewById(R.id.hlv_vault_versioned_create_preview);
        htvFileName = view.findViewById(R.id.htv_vault_versioned_create_file_name);
        hedtNotes = view.findViewById(R.id.hedt_vault_versioned_create_notes);
    }

    private void setListeners() {
        hedtNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pushes the whole text after every edit, so the presenter holds the field's
                // current content when Done is tapped.
                presenter.onNotesChanged(s.toString());
            }
        });
        hlvPreview.setOnItemClickListener(this);
    }

    private void initListComponents() {
        previewAdapter = new PreviewAdapter(getActivity());
        hlvPreview.setAdapter(previewAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vault_versioned_create, menu);
        miDone = menu.findItem(R.id.mi_vault_versioned_create_done);
        // The icon is built from the theme's disabled and main colours so it can reflect the
        // enabled state that setDoneEnabled toggles.
        miDone.setIcon(Drawing.createDrawableSelector(getActivity(), R.drawable.ic_done,
                mThemeManager.getColorDisabled(),
                mThemeManager.getColor()));
    }


    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    protected void onDisconnectedState() {
        // Connectivity is only recorded in the presenter, and while it is false a Done tap does
        // nothing.
        presenter.internetConnectedStateChanged(false);
    }

    @Override
    protected void onConnectedState() {
        presenter.internetConnectedStateChanged(true);
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean isShow) {
        // Only a true flag acts, here and in hideLoading; false is ignored rather than doing the
        // opposite.
        if (isShow) {
            ProgressManager.show(getActivity());
        }
    }

    @Override
    public void hideLoading(boolean isHide) {
        if (isHide) {
            ProgressManager.dismiss();
        }
    }

    @Override
    public void showSucceededMessage(String message) {
        showSuccessMessage(message);
    }

    @Override
    public void showErrorMessage(String message) {
        showErrorWithoutAction(message);
    }

    @Override
    public void showNoInternetError() {
        // Routes through the base class internet-state handling rather than a dialog of its own.
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    @Override
    public void setFileInfo(String fileName, String filePath) {
        htvFileName.setText(fileName);
        // The preview entry carries only a name and a local path, and each call adds one more item
        // to the adapter.
        FileInfo fileInfo = new FileInfo();
        fileInfo.name = fileName;
        fileInfo.localPath = filePath;
        previewAdapter.add(fileInfo);
        previewAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishUpload() {
        presenter.uploadFinished();
    }

    @Override
    public void setUploadedFileId(String fileId) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("ARG_FILE_ID", fileId);
        // Stored on the activity and delivered when it finishes; uploadFinished sets it before
        // closing the screen, so the caller gets the id.
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
    }

    @Override
    public void setDoneEnabled(boolean isEnabled) {
        miDone.setEnabled(isEnabled);
    }

    @Override
    public void showAccountInactiveDialog() {
        DialogArgumentsBuilder argumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        argumentsBuilder.setTitle(getLocalisedString(R.string.subscription_account_inactive_title))
                .setMessage(getLocalisedString(R.string.subscription_account_inactive))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);

        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(argumentsBuilder.getArguments());
        // Request code 83 routes the answer to the account-inactive branch of onActivityResult.
        dialogFragment.setTargetFragment(this, 83);
        dialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showSubscriptionLimitDialog(String details) {
        DialogArgumentsBuilder argumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        argumentsBuilder.setTitle(getLocalisedString(R.string.subscription_account_sl_title))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);

        // When details are present they follow the standard message after three line breaks; a
        // null, as sent after a limit event, shows only the standard message.
        if (details != null) {
            argumentsBuilder.setMessage(getLocalisedString(R.string.subscription_account_sl_exceeded)
                    + "\n\n\n"
                    + details);
        } else {
            argumentsBuilder.setMessage(getLocalisedString(R.string.subscription_account_sl_exceeded));
        }

        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(argumentsBuilder.getArguments());
        // Request code 84 routes the answer to the subscription-limit branch.
        dialogFragment.setTargetFragment(this, 84);
        dialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void closeScreen() {
        getActivity().finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final FileInfo fileClicked = (FileInfo) parent.getItemAtPosition(position);
        // Passes a copy of the adapter's list, so later adapter changes cannot alter the list the
        // presenter indexes.
        ArrayList<FileInfo> files = new ArrayList<>(previewAdapter.getFiles());
        presenter.itemClicked(fileClicked, files);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 83: account inactive dialog, 84: subscription limit dialog; result 1 is the positive button
        if (requestCode == 83) {
            // Any other answer leaves the screen open here, unlike the subscription-limit case
            // below, which closes it.
            if (resultCode == 1) {
                presenter.showSubscriptionClicked();
            }
        } else if (requestCode == 84) {
            if (resultCode == 1) {
                presenter.showSubscriptionClicked();
            } else {
                presenter.cancelClicked();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mi_vault_versioned_create_done: {
                presenter.onDoneClicked();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {

    }
}
