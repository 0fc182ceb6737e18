/*
 * Runs the screen for writing or editing a memo with a subject, a message and a grid of file
 * attachments, and acts as the view for CreatedMemoPresenter. onCreate reads the fragment
 * arguments, builds the memo component from the edit flag and memo, attaches the view, and hands
 * over any shared content or vault files. onViewCreated then wires the text fields and the
 * attachment grid. Menu taps, text edits, attachment taps and back presses go to the presenter,
 * which calls the view methods here to update fields, attachments, menu state and dialogs. Each
 * dialog shown here targets this fragment with a request code, and onActivityResult routes its
 * result back to the presenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.create;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppForeground;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.memo.MemoModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.AttachItemDialog;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.CompatibilityBaseUploadFragment;
import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;
import com.fenvonia.ao.clean_architecture.presentation.share.ShareActivity;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.ShareContent;
import com.fenvonia.ao.io.models.converse.RecordVoiceMessageInfo;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.ui.ActionActivity;
import com.fenvonia.ao.ui.fragments.RecordVoiceFragment;
import com.fenvonia.ao.ui.views.HelveticaNeueEditText;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.RequestPermissionHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the view contract, the adapter's tap callbacks, and one TextWatcher that both text
 * fields share.
 */
public class CreateMemoFragment extends CompatibilityBaseUploadFragment
        implements CreatedMemoView, AttachmentsAdapter.OnAttachmentsAction, TextWatcher
{

    /**
     * Set from ARG_FROM_VAULT in onCreate, and false when the arguments lack that key.
     */
    public boolean isOpenFromVault;
    /**
     * Column counts for the attachment grid. In landscape, getSpanCountAccordingToOrientation
     * gives phones the tablet value and gives tablets 5.
     */
    private static final int NUMBER_OF_COLUMNS_IN_TABLET = 4;
    private static final int NUMBER_OF_COLUMNS_IN_PHONE = 3;

    /**
     * Set in onCreate by the memo component before attachView, so it is null until then. The field
     * is package-visible so the injector can write it.
     */
    @Inject
    CreatedMemoPresenter presenter;

    /**
     * These menu items exist only after onCreateOptionsMenu, so the setters that touch miDelete
     * and miDone check for null.
     */
    private MenuItem miDelete;
    private MenuItem miDone;
    private HelveticaNeueEditText hetSubject;
    private HelveticaNeueEditText hetMessage;
    private HelveticaNeueTextView hetLastEditDate;
    /**
     * Read from the isTablet boolean resource in init, which must run before the grid's column
     * count is chosen.
     */
    private boolean isTablet;
    private RecyclerView rvAttachments;
    private HelveticaNeueTextView htvLabelAttachment;
    private AttachmentsAdapter adapter;
    private TextView tvAttach;
    /**
     * Holds a granted request ID until onResume forwards it. UNDEFINED_REQUEST_ID means nothing is
     * pending.
     */
    private int permissionRequestID = RequestPermissionHelper.UNDEFINED_REQUEST_ID;
    /**
     * Passed to AttachmentsAdapter. When it is set, onCreate expects a ShareActivity host so it
     * can set the title.
     */
    private boolean isOpenFromShare;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Defaults to a new memo. The memo is read only when ARG_EDIT_MODE is true, so a memo
        // passed without that flag is ignored.
        Memo memo = null;
        boolean isEditMode = false;
        // Arguments are optional. Without them the screen starts in new-memo mode and no share or
        // vault data is read.
        if (getArguments() != null)
        {
            isEditMode = getArguments().getBoolean("ARG_EDIT_MODE");
            if (isEditMode)
                memo = (Memo) getArguments().getSerializable("ARG_MEMO");
        }
        ((AOApplication)getActivity().getApplication())
                .getApplicationComponent()
                .plusMemoComponent(new MemoModule(isEditMode, memo))
                .inject(this);

        // Injection above must finish first, because presenter is null before it. The view is
        // attached before the share and vault hand-offs below call the presenter.
        presenter.attachView(this);

        if (getArguments() != null)
        {
            // A share launch with no content or a null file list closes the host activity instead
            // of showing the form.
            isOpenFromShare = getArguments().getBoolean("ARG_OPEN_FROM_SHARE");
            isOpenFromVault = getArguments().getBoolean("ARG_FROM_VAULT" , false);

            if (isOpenFromShare)
            {
                ShareContent content = (ShareContent) getArguments().getSerializable("ARG_SHARED_OBJECT");
                if (content != null && content.getFiles() != null)
                {
                    // The cast assumes a share launch is hosted by ShareActivity. Any other host
                    // would throw ClassCastException.
                    presenter.openFromShare(content);
                    ((ShareActivity) getActivity()).setActionBarTitle(getLocalisedString(R.string.n_new_memo));

                } else
                    getActivity().finish();
            }
            // The two flags are checked separately, so arguments carrying both pass both the
            // shared content and the vault files.
            if (isOpenFromVault)
            {
                ArrayList<FileInfo> fileInfos = (ArrayList<FileInfo>) getArguments().getSerializable("ARG_SELECTED_FILES");
                // A missing ARG_SELECTED_FILES leaves the memo without vault files and raises no
                // error.
                if (fileInfos != null)
                    presenter.receivedFilesFromVault(fileInfos);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_create_memo , container , false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Order matters. findViews fills the fields that the listeners and the grid use, and init
        // sets isTablet before initListComponents picks the column count. viewCreated comes last,
        // so presenter callbacks such as updateAttachments find the adapter in place.
        findViews(view);
        setListeners();
        init();
        initListComponents();
        presenter.viewCreated();

        // Requests onCreateOptionsMenu. Until it runs, miDone, miDelete and tvAttach stay null.
        setHasOptionsMenu(true);
    }

    private void findViews(View v)
    {
        hetLastEditDate = v.findViewById(R.id.het_date);
        hetSubject = v.findViewById(R.id.het_subject);
        hetMessage = v.findViewById(R.id.het_input_message);
        rvAttachments = v.findViewById(R.id.rv_attachments);
        htvLabelAttachment = v.findViewById(R.id.htv_label_attachment);
    }
    private void setListeners()
    {
        // Both fields share this watcher. afterTextChanged reads both fields, so an edit in either
        // one sends the full subject and message.
        hetSubject.addTextChangedListener(this);
        hetMessage.addTextChangedListener(this);
    }
    private void init()
    {
        isTablet = getResources().getBoolean(R.bool.isTablet);
    }
    private void initListComponents()
    {
        int orientation = getResources().getConfiguration().orientation;
        int spanCount = getSpanCountAccordingToOrientation(orientation);
        // The grid starts with the column count for the current orientation, and
        // onConfigurationChanged later adjusts it in place.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        rvAttachments.setLayoutManager(linearLayoutManager);
        adapter = new AttachmentsAdapter(this , isOpenFromShare);
        rvAttachments.setAdapter(adapter);
    }

    /**
     * Example: a phone gets 3 columns in portrait and 4 in landscape, and a tablet gets 4 in
     * portrait and 5 in landscape. Any orientation other than portrait, including undefined, takes
     * the landscape counts.
     */
    private int getSpanCountAccordingToOrientation(int orientation)
    {
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            return isTablet ? NUMBER_OF_COLUMNS_IN_TABLET : NUMBER_OF_COLUMNS_IN_PHONE;
        else
            return isTablet ? 5 : NUMBER_OF_COLUMNS_IN_TABLET;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Forwards a grant stored by permissionGranted once the fragment is resumed, then clears
        // it so each grant reaches the presenter only once.
        if (permissionRequestID != RequestPermissionHelper.UNDEFINED_REQUEST_ID)
        {
            presenter.permissionGranted(permissionRequestID);
            permissionRequestID = RequestPermissionHelper.UNDEFINED_REQUEST_ID;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Detaches after super.onDestroy, as the counterpart of attachView in onCreate.
        presenter.detachView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Changes the column count of the existing GridLayoutManager instead of rebuilding the
        // list, so the adapter and its items stay.
        GridLayoutManager layoutManager = ((GridLayoutManager) rvAttachments.getLayoutManager());
        layoutManager.setSpanCount(getSpanCountAccordingToOrientation(newConfig.orientation));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_create_memo, menu);
        miDone = menu.findItem(R.id.mi_done);
        // The selector icon takes the disabled theme color while the item is disabled, so
        // setSaveEnabled also changes its look.
        miDone.setIcon(Drawing.createDrawableSelector(getActivity(), R.drawable.ic_done, mThemeManager.getColorDisabled(), mThemeManager.getColor()));

        // The attach entry uses a custom action view, so its clicks come through this TextView's
        // listener rather than through onOptionsItemSelected.
        tvAttach = menu.findItem(R.id.mi_attach).getActionView().findViewById(R.id.tv_attach);
        mThemeManager.applyThemeTextColor(tvAttach);
        // Styled with the app's icon typeface and theme text color at size 20.
        tvAttach.setTypeface(AOApplication.getIconedStayPrivateTypeface(getActivity()));
        tvAttach.setTextSize(20.0f);
        tvAttach.setOnClickListener(v ->
        {
            if (v.getId() == R.id.tv_attach)
                presenter.attachItemClicked();
        });

        miDelete = menu.findItem(R.id.mi_delete);
        miDelete.setIcon(Drawing.createDrawableSelector(getActivity() , R.drawable.ic_delete , mThemeManager.getColorDisabled() , mThemeManager.getColor()));

        // Called last so that the presenter's menu setters find miDone, miDelete and tvAttach
        // already set.
        presenter.menuCreated();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.mi_done:
                // Sends the message twice: once as plain text and once as HTML from Html.toHtml,
                // which keeps any spans in the Editable.
                presenter.saveMemoClicked(hetSubject.getText().toString(), hetMessage.getText().toString(), Html.toHtml(hetMessage.getText()));
                return true;

            case R.id.mi_delete:
                presenter.deleteMemoClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only stores the ID. The presenter is told in onResume.
     */
    public void permissionGranted(int permissionRequestID)
    {
        this.permissionRequestID = permissionRequestID;
    }

    public void previewPermissionDenied()
    {
        presenter.previewPermissionDenied();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Dialog results report the positive button as 1
        if(requestCode == ActivityUtils.REQUEST_CODE_DIALOG_ATTACH)
        {
            // The chosen attach option is read from the dialog's result Intent.
            attachActionSelected(data);
        }
        else if(requestCode == ActivityUtils.REQUEST_CODE_DIALOG_MEMO_SAVE_CHANGES)
        {
            // A positive result saves with the current field contents, the same as the done item.
            // Any other result, including cancel, discards the changes.
            if(resultCode == AlertDialogFragment.RESULT_OK)
                presenter.saveMemoClicked(hetSubject.getText().toString(), hetMessage.getText().toString(), Html.toHtml(hetMessage.getText()));
            else
                presenter.discardSavingClicked();
        }
        else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_DELETE_FILE)
        {
            if (resultCode == AlertDialogFragment.RESULT_OK)
                presenter.removeAttachmentConfirmed();
        }
        else if (requestCode == ActivityUtils.REQUEST_CODE_PREVIEW)
            presenter.previewClosed();
        else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_DELETE_MEMO)
        {
            if (resultCode == AlertDialogFragment.RESULT_OK)
                presenter.deleteMemoConfirmed();
        }
        else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_MEMO_NO_LONGER_AVAILABLE)
        {
            // Other results leave the screen open.
            if (resultCode == AlertDialogFragment.RESULT_OK)
                getActivity().finish();
        }
        else if (requestCode == ActivityUtils.REQUEST_CODE_SELECT_ATTACHMENT)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // Assumes a non-null Intent carrying an ARG_BUNDLE bundle when the picker returns
                // OK. A null file list is ignored.
                Bundle bundle = data.getBundleExtra("ARG_BUNDLE");
                ArrayList<FileInfo> selectedFiles = (ArrayList<FileInfo>) bundle.getSerializable("ARG_SELECTED_FILES");
                if (selectedFiles != null)
                    presenter.selectFilesFromVault(selectedFiles);
            }

        }
        else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_FILE_SIZE_LIMITATION_IS_EXCEEDED)
        {
            if (resultCode == AlertDialogFragment.RESULT_OK)
                presenter.uploadFileExcludedExceedLimit();
        }
        else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_ACCOUNT_INACTIVE)
        {
            if (resultCode == AlertDialogFragment.RESULT_OK)
                presenter.showSubscriptionClicked();
        }
        else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_SUBSCRIPTION_LIMIT)
        {
            if (resultCode == AlertDialogFragment.RESULT_OK)
                presenter.showSubscriptionClicked();
        }
        else if (requestCode == ActivityUtils.REQUEST_CODE_CANCEL_UPLOAD)
        {
            if (resultCode == AlertDialogFragment.RESULT_OK)
                presenter.cancelUpload();
        }
        else
        {
            // Codes without a branch here, such as camera, video, file and audio results, go to
            // processFileSelection. It is posted to this thread's Handler queue, so it runs after
            // this callback returns.
            new Handler().post(() -> processFileSelection(requestCode, resultCode, data));
        }
    }

    private void attachActionSelected(Intent data)
    {
        // A missing extra yields 0, and a value that matches no case does nothing.
        int selectedAction = data.getIntExtra("ARG_VAULT_DIALOG_BUTTON",0);
        switch (selectedAction)
        {
            case AttachItemDialog.BUTTON_UPLOAD_FILE:
                // Upload and take-picture set the AppForeground open-for-result flag before
                // launching.
                AppForeground.get(getActivity()).setOpenActivityForResult(true);
                sendUploadNewFileIntent();
                break;

            case AttachItemDialog.BUTTON_TAKE_PICTURE:
                AppForeground.get(getActivity()).setOpenActivityForResult(true);
                sendTakePictureIntent();
                break;

            case AttachItemDialog.BUTTON_RECORD_VIDEO:
                sendRecordVideoIntent();
                break;

            case AttachItemDialog.BUTTON_RECORD_AUDIO:
                // Audio is recorded by RecordVoiceFragment inside ActionActivity. Its result
                // returns under REQUEST_CODE_AUDIO_RECORD and reaches processFileSelection.
                Intent recordVoiceIntent = new Intent(getActivity() , ActionActivity.class);
                recordVoiceIntent.putExtra("ACTION_CLASS_NAME" , RecordVoiceFragment.class.getName());
                recordVoiceIntent.putExtra("from quick email", true);
                startActivityForResult(recordVoiceIntent , ActivityUtils.REQUEST_CODE_AUDIO_RECORD);
                break;

            case AttachItemDialog.BUTTON_SELECT_FILE_FROM_MY_AREA:
                presenter.selectAttachmentClicked();
                break;
        }
    }

    private void processFileSelection(int requestCode, int resultCode, Intent data)
    {
        // Results other than RESULT_OK are dropped without telling the presenter.
        if (resultCode == Activity.RESULT_OK)
        {
            // Single-file sources set path. Multi-select fills fileInfoList directly and leaves
            // path null.
            String path = null;
            ArrayList<FileInfo> fileInfoList = new ArrayList<>();
            switch (requestCode)
            {
                case ActivityUtils.REQUEST_CODE_IMAGE_CAPTURE:
                    // The picture's path comes from the base class's mUploadingFileUri, not from
                    // data.
                    path = mUploadingFileUri.getPath();
                    break;

                case ActivityUtils.REQUEST_CODE_VIDEO_RECORD:
                    path = IOUtils.getVideoPath(data.getData(), getActivity().getContentResolver());
                    break;

                case ActivityUtils.REQUEST_CODE_FILE_SELECT:
                    // Example: picking three files of which one is unsupported gives two FileInfo
                    // entries, and path stays null.
                    List<String > possiblePaths = IOUtils.getMultiplePaths(getActivity() ,data);
                    removeUnsupportedPaths(possiblePaths);
                    fileInfoList.addAll(parseFilePaths(possiblePaths));
                    break;
                case ActivityUtils.REQUEST_CODE_AUDIO_RECORD:
                {
                    // The recorder returns a RecordMsgItem under ARG_DATA, and its path becomes
                    // the attachment.
                    path = (((RecordVoiceMessageInfo.RecordMsgItem)data.getSerializableExtra("ARG_DATA")).path);
                    break;
                }

            }

            if (path != null)
                fileInfoList.add(FileInfo.from(Uri.parse(path)));

            // Called even when the list is empty, for instance when every picked path was
            // unsupported or the request code matched no case.
            presenter.uploadFileSelected(fileInfoList);
        }
    }

    @Override
    public boolean onBackPressed()
    {
        // Returning true stops the host from handling back itself. The next step is left to the
        // presenter, which receives the current subject and message.
        presenter.backPressed(hetSubject.getText().toString(), hetMessage.getText().toString());
        return true;
    }

    @Override
    protected void onDisconnectedState() {
        // Connectivity changes from the base class are passed straight to the presenter.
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
    public void showLoading(boolean showLoading)
    {
        // Only true shows the progress and false does nothing. hideLoading likewise dismisses only
        // when its flag is true.
        if (showLoading)
            ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean showLoaderform)
    {
        if (showLoaderform)
            ProgressManager.dismiss();
    }


    @Override
    public void showSucceededMessage(String message)
    {
        showSuccessMessage(message);
    }

    @Override
    public void showErrorMessage(String message)
    {
        showErrorWithoutAction(message);
    }

    @Override
    public void showNoInternetError()
    {
        // Reuses the base class's internet state handling rather than a separate dialog.
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError()
    {
        showUrlNotFoundDialog();
    }

    @Override
    public boolean isPermissionGranted(int permission)
    {
        // Upload and preview both check WRITE_EXTERNAL_STORAGE. Any other request ID reports not
        // granted.
        if (permission == RequestPermissionHelper.REQUEST_UPLOAD_FILE || permission == RequestPermissionHelper.REQUEST_PREVIEW)
            return RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return false;
    }

    @Override
    public void requestPermission(int requestCode)
    {
        // Other request codes are ignored, so no prompt appears and no result comes back.
        if (requestCode == RequestPermissionHelper.REQUEST_UPLOAD_FILE || requestCode == RequestPermissionHelper.REQUEST_PREVIEW)
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    @Override
    public void onAttachmentClicked(FileInfo item , List<FileInfo> fileInfos)
    {
        // Passes a new ArrayList holding the same entries as the adapter's list.
        presenter.openPreviewClicked(item, new ArrayList<>(fileInfos));
    }

    @Override
    public void onRemoveAttachmentClicked(FileInfo item) {
        presenter.removeAttachmentClicked(item);
    }

    @Override
    public void updateAttachments(List<FileInfo> files)
    {
        adapter.setFiles(files);
        // Re-sends the current texts after the attachment list changes, so the presenter can
        // re-check its state with the new attachments.
        presenter.enteredDataChanged(hetSubject.getText().toString(), hetMessage.getText().toString());
    }

    @Override
    public void updateAttachment(FileInfo file)
    {
        adapter.updateItem(file);
    }

    @Override
    public void showAttachDialog()
    {
        DialogFragment attachDialog = new AttachItemDialog();
        // The chosen option comes back through onActivityResult under REQUEST_CODE_DIALOG_ATTACH
        // and is handled by attachActionSelected.
        attachDialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_ATTACH);
        attachDialog.show(getFragmentManager(), attachDialog.getClass().getSimpleName());
    }

    @Override
    public void setAttachmentsVisibility(boolean visibility)
    {
        // The grid and its label are shown or hidden together. GONE also removes the space they
        // take in the layout.
        if (visibility)
        {
            rvAttachments.setVisibility(View.VISIBLE);
            htvLabelAttachment.setVisibility(View.VISIBLE);
        }
        else
        {
            rvAttachments.setVisibility(View.GONE);
            htvLabelAttachment.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDeleteVisibility(boolean visibility)
    {
        // Null until onCreateOptionsMenu, so calls that arrive earlier are ignored.
        if (miDelete != null)
            miDelete.setVisible(visibility);
    }

    @Override
    public void setSaveEnabled(boolean saveEnabled)
    {
        if (miDone != null)
            miDone.setEnabled(saveEnabled);
    }

    @Override
    public void setLastEditDate(String date)
    {
        hetLastEditDate.setText(date);
    }

    @Override
    public void setSubject(String initSubject)
    {
        hetSubject.setText(initSubject);
        // Moves the cursor to the end of the loaded subject.
        hetSubject.setSelection(hetSubject.getText().length());
    }

    @Override
    public void setMessage(String initMessage)
    {
        // The stored HTML is flattened to plain text, so its formatting is lost on load. On save,
        // Html.toHtml is built from this plain text.
        hetMessage.setText(Html.fromHtml(initMessage).toString());
    }

    @Override
    public void showSaveChangesDialog()
    {
        // A positive result saves and any other result discards, as routed in onActivityResult.
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setMessage(R.string.n_memo_save_changes)
                .setPositiveButtonMessage(R.string.misc_save)
                .setNegativeButtonMessage(R.string.misc_cancel);

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        alertDialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_MEMO_SAVE_CHANGES);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void navigateBack(boolean fromDone)
    {
        // RESULT_OK is set only after a save. Other exits finish with the activity's default
        // result.
        if (fromDone)
            getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showDeleteAttachmentDialog()
    {
        // Only a positive result removes the file. removeAttachmentConfirmed takes no argument, so
        // the presenter must hold the chosen item from removeAttachmentClicked.
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(R.string.misc_delete_file)
                .setMessage(R.string.n_delete_dialog_body)
                .setPositiveButtonMessage(R.string.misc_delete)
                .setNegativeButtonMessage(R.string.misc_cancel);

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        alertDialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_DELETE_FILE);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void setAttachmentButtonVisibility(boolean visibility)
    {
        // tvAttach is not null-checked, so this relies on onCreateOptionsMenu having run.
        if (visibility)
            tvAttach.setVisibility(View.VISIBLE);
        else
            tvAttach.setVisibility(View.GONE);
    }

    @Override
    public void showDeleteConformationDialog()
    {
        // The title and message are resolved through getValueIfExists rather than passed as
        // resource IDs.
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(mLocalisationManager.getValueIfExists(R.string.msg_delete_conformation))
                .setMessage(mLocalisationManager.getValueIfExists(R.string.n_delete_memo_conformation_message))
                .setPositiveButtonMessage(R.string.misc_delete)
                .setNegativeButtonMessage(R.string.misc_cancel);

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        alertDialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_DELETE_MEMO);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showMemoNoLongerAvailableDialog()
    {
        // Touching outside cannot dismiss it. OK finishes the activity, as routed in
        // onActivityResult.
        DialogArgumentsBuilder arguments = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setMessage(getLocalisedString(R.string.n_memo_this_memo_no_longer_available))
                .setPositiveButtonMessage(R.string.misc_ok)
                .setCanceledOnTouchOutside(false);
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(arguments.getArguments());
        alertDialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_MEMO_NO_LONGER_AVAILABLE);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void finishActivity()
    {
        getActivity().finish();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Ignores s and reads both fields, so the presenter always gets the full subject and
        // message pair.
        presenter.enteredDataChanged(hetSubject.getText().toString(), hetMessage.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean isSupportingInternetStateBar() {
        // Opts in to the base class's connectivity bar.
        return true;
    }

    @Override
    public void showAccountInactiveDialog()
    {
        // A positive result calls showSubscriptionClicked through onActivityResult.
        DialogArgumentsBuilder builder = DialogArgumentsBuilder
                .builder(mLocalisationManager)
                .setTitle(getLocalisedString(R.string.subscription_account_inactive_title))
                .setMessage(getLocalisedString(R.string.subscription_account_inactive))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        alertDialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_ACCOUNT_INACTIVE);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showSubscriptionLimitDialog(String message)
    {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder
                .builder(mLocalisationManager)
                .setTitle(getLocalisedString(R.string.subscription_account_sl_title))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);

        // Example: with a message "X" the body is the localized limit text, three line breaks,
        // then "X". With null it is only the localized text.
        if (message != null)
            builder.setMessage(getLocalisedString(R.string.subscription_account_sl_exceeded) + "\n\n\n" + message);
        else
            builder.setMessage(getLocalisedString(R.string.subscription_account_sl_exceeded));

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        alertDialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_SUBSCRIPTION_LIMIT);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void setEditFieldsEnable()
    {
        // Disables both text fields, which makes the memo read-only.
        hetSubject.setEnabled(false);
        hetMessage.setEnabled(false);
    }

    @Override
    public void showUploadInterruptedDialog(String title, String message)
    {

        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_ok);

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        // REQUEST_CODE_DIALOG_UPLOAD_INTERRUPTED has no branch in onActivityResult, so its result
        // falls through to processFileSelection, which acts only on Activity.RESULT_OK.
        alertDialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_UPLOAD_INTERRUPTED);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showFileSizeLimitationIsExceededDialog(String title, String message)
    {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_continue_title)
                .setNegativeButtonMessage(R.string.misc_cancel)
                .setCanceledOnTouchOutside(false);

        // A positive result calls uploadFileExcludedExceedLimit, and cancel does nothing further.
        // Touching outside cannot dismiss it.
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        alertDialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_FILE_SIZE_LIMITATION_IS_EXCEEDED);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showCancelUploadDialog(String title, String messageBody, String buttonTitle)
    {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(title)
                .setMessage(messageBody)
                .setPositiveButtonMessage(buttonTitle)
                .setNegativeButtonMessage(R.string.misc_cancel)
                .setCanceledOnTouchOutside(false);

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        // The caller supplies the positive button text. A positive result calls cancelUpload.
        alertDialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_CANCEL_UPLOAD);
        alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void applyTheme(GetCompanyThemeResult theme)
    {

    }
}
