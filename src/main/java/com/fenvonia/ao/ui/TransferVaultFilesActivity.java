/*
 * Runs the flow that copies or moves vault files, either into a folder of the current vault or
 * into other relationships' vaults. onCreate reads the operation code and the selected files from
 * the launching intent into a TransferContent, then shows either a folder picker or a relationship
 * picker. The picker callbacks send the request through one of four helpers, each showing progress
 * before calling AOService. Results come back as event-bus events: success dismisses progress,
 * publishes a "move" vault event and finishes with RESULT_OK and a localised summary. Failures go
 * to the activity's own dialog or to the folder fragment, depending on
 * isOperationProceedByActivity.
 */
package com.fenvonia.ao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.MovedVaultFileInfo;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.vaultevents.FileCopiedEvent;
import com.fenvonia.ao.eventbus.vaultevents.VaultFileMovedEvent;
import com.fenvonia.ao.io.models.vault.DestinationFolder;
import com.fenvonia.ao.io.models.vault.TransferContent;
import com.fenvonia.ao.provider.AoAsyncQueryHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.fragments.DestinationRelationshipsFragment;
import com.fenvonia.ao.ui.fragments.FileDestinationFragment;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.ListIterator;

import org.greenrobot.eventbus.Subscribe;

public class TransferVaultFilesActivity extends BaseActivity
        implements FileDestinationFragment.OnDestinationFolderChooseListener,
        DestinationRelationshipsFragment.OnDestinationRelationshipsSelectedListener {

    private static final String TAG = TransferVaultFilesActivity.class.getSimpleName();

    /**
     * Operation codes are read from and written back under "ARG_FILE_TRANSFER_OPERATION"; a code
     * with no case of its own in onCreate's switch, such as SELECT_AS_ATTACHMENT, falls to the
     * default branch and gets the relationship picker.
     */
    public static final int COPY_TO_ANOTHER_GROUP_VAULT = 101;
    public static final int MOVE_TO_ANOTHER_GROUP_VAULT = 102;
    public static final int MOVE_TO_VAULT = 103;
    public static final int COPY_TO_VAULT = 104;
    public static final int SELECT_AS_ATTACHMENT = 105;

    /**
     * Sentinel returned by getInt when the extra is absent, which makes onCreate throw.
     */
    private static final int UNDEFINED = 100;


    /**
     * Marks int values that hold one of the codes above; SOURCE retention means it has no effect
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Operation {
    }

    private TransferContent mTransferContent;
    /**
     * True once the activity itself has started a request, so failures are shown by this activity;
     * false while a FileDestinationFragment is the screen making requests and should handle them.
     * A recreated instance starts at false because the flag is not saved.
     */
    private boolean isOperationProceedByActivity;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        if (extras == null)
            throw new IllegalArgumentException("Extras is empty. Please add to intent operation and files id.");

        mTransferContent = new TransferContent();

        @Operation int operation = extras.getInt("ARG_FILE_TRANSFER_OPERATION", UNDEFINED);
        mTransferContent.setOperation(operation);
        mTransferContent.setMovedFiles(extras.<MovedVaultFileInfo>getParcelableArrayList("ARG_SELECTED_FILE"));

        if (mTransferContent.getOperation() == UNDEFINED)
            throw new IllegalArgumentException("Please add type of operation to Extras, it is impossible to continue without it.");

        if (mTransferContent.getMovedFiles() == null)
            throw new IllegalArgumentException("Please add id of files to Extras, it is impossible to continue without them.");

        // The name is only used by composeSuccessMessage for a single file; with two or more files
        // the message shows a count instead.
        if (mTransferContent.getMovedFiles().size() < 2)
            mTransferContent.setFileName(extras.getString("ARG_FILE_NAME"));

        Bundle args = new Bundle();
        args.putInt("ARG_FILE_TRANSFER_OPERATION", mTransferContent.getOperation());

        // In-vault operations open the folder picker directly with the files and the currently
        // picked relationship; cross-vault operations first show the relationship picker, which
        // receives only the operation code.
        switch (mTransferContent.getOperation()) {
            case COPY_TO_VAULT:
            case MOVE_TO_VAULT:
                mCurrentFragment = new FileDestinationFragment();
                args.putParcelableArrayList("ARG_SELECTED_FILE", mTransferContent.getMovedFiles());
                args.putString("sender_dn", PrefsUtils.getUserPersonalName());
                args.putSerializable("rel_dn", PrefsUtils.getPickedRelationshipName());
                args.putString("ARG_REL_SELECTED_IDS", PrefsUtils.getPickedRelationshipId());
                break;
            case COPY_TO_ANOTHER_GROUP_VAULT:
            case MOVE_TO_ANOTHER_GROUP_VAULT:
            default:
                mCurrentFragment = new DestinationRelationshipsFragment();
                break;
        }

        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of being added twice, and the args built above are discarded. The initial add is
        // not put on the back stack.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            mCurrentFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mCurrentFragment).commit();

            isOperationProceedByActivity = false;
        } else {
            mCurrentFragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    /**
     * Copy success sends the same "move" vault event as move success.
     */
    @Subscribe
    public void onVaultFileCopied(FileCopiedEvent event) {

        PubnubManager.sendVaultEvent("move", null, PrefsUtils.getPickedRelationshipId(),
                PrefsUtils.getUserPersonalName(), PrefsUtils.getPickedRelationshipName());
        ProgressManager.dismiss();

        setResultAndFinishActivity();

    }

    @Subscribe
    public void onVaultFileMoved(VaultFileMovedEvent event) {

        // Move success removes each moved file's row from the local files table before finishing;
        // the deletes run asynchronously and the activity does not wait for them.
        AoAsyncQueryHandler handler = new AoAsyncQueryHandler(getContentResolver());

        for (String fileId : event.getFilesIds()) {
            handler.startDelete(AoContract.FilesInfoContract.buildUri(fileId));
        }

        PubnubManager.sendVaultEvent("move", null, PrefsUtils.getPickedRelationshipId(),
                PrefsUtils.getUserPersonalName(), PrefsUtils.getPickedRelationshipName());
        ProgressManager.dismiss();

        setResultAndFinishActivity();

    }

    /**
     * Both extras are computed before clear(), so emptying the list does not change the message.
     * The count is the full selection, even when moveToInternal skipped files already in the
     * destination.
     */
    private void setResultAndFinishActivity() {
        Intent intent = new Intent();
        intent.putExtra("ARG_FILE_TRANSFER_OPERATION", mTransferContent.getOperation());
        intent.putExtra("ARG_FOLDER_DESTINATION_NAME", composeSuccessMessage(mTransferContent.getOperation(), mTransferContent.getMovedFiles().size()));
        setResult(RESULT_OK, intent);
        mTransferContent.getMovedFiles().clear();
        finish();
    }

    @Subscribe
    public void onNetworkConnectionError(NetworkConnectionErrorEvent event) {
        if (mCurrentFragment instanceof FileDestinationFragment)
            ((FileDestinationFragment) mCurrentFragment).handleErrorNetworkConnection(event);
    }

    @Subscribe
    public void onRequestFailed(FailedResultEvent event) {
        ProgressManager.dismiss();

        if (isOperationProceedByActivity)
            showErrorWithoutAction(event.getErrorMessage());
        else if (mCurrentFragment instanceof FileDestinationFragment)
            ((FileDestinationFragment) mCurrentFragment).handleErrorRequestFailed(event);

    }

    /**
     * Several relationships leave no single vault to pick a folder from, so the transfer starts at
     * once with a null folder id and relDn as the destination name. One relationship opens the
     * folder picker for it.
     */
    @Override
    public void onRelationshipsSelected(ArrayList<String> relIds, String relDn) {

        this.mTransferContent.setSelectedRelIds(relIds);

        if (relIds.size() > 1) {
            if (mTransferContent.getOperation() == COPY_TO_ANOTHER_GROUP_VAULT) {
                mTransferContent.setFolderName(relDn);
                copyToAnotherGroupVaultInternal(null, relDn);
            } else {
                mTransferContent.setFolderName(relDn);
                moveToAnotherGroupVaultInternal(null, relDn);
            }

            isOperationProceedByActivity = true;
        } else {

            // This empty transaction only adds a back-stack entry. Together with the replace below
            // it brings the count to 2, so the first Back pops the replace and shows the
            // relationship picker again, and the next Back finishes.
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(mCurrentFragment.getTag()).commit();

            Bundle args = new Bundle();
            // With one id this is index 0; an empty list also reaches this branch, and get(-1)
            // throws.
            args.putString("ARG_REL_SELECTED_IDS", relIds.get(relIds.size() - 1));
            args.putInt("ARG_FILE_TRANSFER_OPERATION", mTransferContent.getOperation());
            args.putString("sender_dn", PrefsUtils.getUserPersonalName());
            args.putSerializable("rel_dn", PrefsUtils.getPickedRelationshipName());
            args.putParcelableArrayList("ARG_SELECTED_FILE", mTransferContent.getMovedFiles());

            mCurrentFragment = new FileDestinationFragment();
            mCurrentFragment.setArguments(args);

            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, mCurrentFragment)
                    .addToBackStack(mCurrentFragment.getTag())
                    .commit();

            isOperationProceedByActivity = false;
        }
    }

    /**
     * The folder name is stored for the success message. Any operation other than the first three
     * checked goes to moveToAnotherGroupVaultInternal with a null relationship name.
     */
    @Override
    public void OnDestinationFolderChoose(DestinationFolder folder) {
        isOperationProceedByActivity = true;
        mTransferContent.setFolderName(folder.getFolderName());

        if (mTransferContent.getOperation() == COPY_TO_VAULT)
            copyToInternal(folder.getFolderId());
        else if (mTransferContent.getOperation() == MOVE_TO_VAULT)
            moveToInternal(folder.getFolderId());
        else if (mTransferContent.getOperation() == COPY_TO_ANOTHER_GROUP_VAULT)
            copyToAnotherGroupVaultInternal(folder.getFolderId(), null);
        else
            moveToAnotherGroupVaultInternal(folder.getFolderId(), null);

    }

    /**
     * Copies within the current vault: file ids are joined with semicolons and the relationship
     * arguments stay null.
     */
    private void copyToInternal(String destinationId) {

        ProgressManager.show(this);

        AOService.copyVaultFileToNewFolder(this, PrefsUtils.getSystemUserName(),
                PrefsUtils.getUserAuthToken(),
                PrefsUtils.getPickedRelationshipId(),
                null,
                null,
                destinationId,
                null,
                Utils.getSemicolonString(mTransferContent.getFileIds()),
                null,
                null);
    }

    /**
     * Filters a copy so mTransferContent keeps the full selection. If every file already sits in
     * the destination, no request is sent and the error dialog is shown instead.
     */
    private void moveToInternal(String destinationId) {

        TransferContent tmpTransferContent = new TransferContent();
        tmpTransferContent.setMovedFiles(new ArrayList<>(mTransferContent.getMovedFiles()));
        ArrayList<String> filesIds = removeFilesFromListIfNeeded(destinationId, tmpTransferContent);

        if (filesIds.size() > 0) {
            ProgressManager.show(this);
            AOService.moveVaultFileToNewFolder(this, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(),
                    PrefsUtils.getPickedRelationshipId(),
                    filesIds,
                    destinationId,
                    null, null, null);
        } else
            showErrorDialog();

    }

    private void showErrorDialog() {
        DialogArgumentsBuilder bulder = DialogArgumentsBuilder.builder(mLocalisationManager);
        bulder.setTitle(R.string.n_move_error_title)
                .setMessage(R.string.n_move_error_body)
                .setPositiveButtonMessage(R.string.misc_ok);


        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(bulder.getArguments());
        dialog.show(getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    // Drops files that already lie in the destination folder; an empty folder id counts as -1.
    private ArrayList<String> removeFilesFromListIfNeeded(String destFolderId, TransferContent tmpContent) {
        // Example: files in folders "7", null and "9" moved to "7" keep the second and third
        // files, because null becomes "-1".
        String destId = TextUtils.isEmpty(destFolderId) ? String.valueOf(-1L) : destFolderId;

        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // list.
        ListIterator<MovedVaultFileInfo> fileInfoListIterator = tmpContent.getMovedFiles().listIterator();

        while (fileInfoListIterator.hasNext()) {

            String sourceFolder = fileInfoListIterator.next().getFolderId();

            if (TextUtils.isEmpty(sourceFolder))
                sourceFolder = String.valueOf(-1L);

            if (sourceFolder.equals(destId))
                fileInfoListIterator.remove();
        }

        return tmpContent.getFileIds();
    }

    /**
     * One relationship goes in the single-id argument; several are joined with semicolons into the
     * multiple-ids argument. nodeId is null when this is called from the multi-relationship path.
     */
    private void copyToAnotherGroupVaultInternal(String nodeId, String relationshipDn) {

        String singleId = null, multipleIds = null;

        if (mTransferContent.getSelectedRelIds().size() == 1)
            singleId = mTransferContent.getSelectedRelIds().get(0);
        else
            multipleIds = Utils.getSemicolonString(mTransferContent.getSelectedRelIds());

        ProgressManager.show(this);

        AOService.copyVaultFileToNewFolder(this, PrefsUtils.getSystemUserName(),
                PrefsUtils.getUserAuthToken(),
                PrefsUtils.getPickedRelationshipId(),
                null, singleId,
                nodeId,
                null,
                Utils.getSemicolonString(mTransferContent.getFileIds()),
                multipleIds,
                relationshipDn);
    }

    /**
     * Unlike the copy call, ids and relationships are passed as lists rather than semicolon
     * strings.
     */
    private void moveToAnotherGroupVaultInternal(String folderId, String relainshipDn) {
        ProgressManager.show(this);
        AOService.moveVaultFileToNewFolder(this,
                PrefsUtils.getSystemUserName(),
                PrefsUtils.getUserAuthToken(),
                PrefsUtils.getPickedRelationshipId(),
                mTransferContent.getFileIds(),
                folderId,
                mTransferContent.getSelectedRelIds(),
                null,
                relainshipDn);
    }

    /**
     * Example: copying 3 files into "Docs" fills the copied pattern with the count string for 3,
     * the "have" form and "Docs". Moving one file uses the quoted file name and the "has" form. A
     * count of 0 takes the singular branch.
     */
    private String composeSuccessMessage(@Operation int operation, int filesCount) {

        boolean moreThanOne = false;

        if (filesCount > 1)
            moreThanOne = true;

        String resultPattern;
        if (operation == COPY_TO_VAULT || operation == COPY_TO_ANOTHER_GROUP_VAULT) {
            resultPattern = getLocalisedString(R.string.n_vault_successcopied_msg);
        } else {
            resultPattern = getLocalisedString(R.string.n_vault_successmoved_msg);
        }

        String vHaveForStr;

        if (moreThanOne) {
            vHaveForStr = getLocalisedString(R.string.n_form_of_verb_have_for_msg);
        } else {
            vHaveForStr = getLocalisedString(R.string.n_form_of_verb_has_for_msg);
        }

        String fileName;

        if (moreThanOne) {
            fileName = String.format(getLocalisedString(R.string.n_vault_items_count_format), filesCount);
        } else {
            fileName = String.format("'%s'", mTransferContent.getFileName());
        }

        return String.format(resultPattern, fileName, vHaveForStr, mTransferContent.getFolderName());
    }

    public void setActionBarTitle(String title) {
        // The title is used as a localisation key, not as display text.
        getSupportActionBar().setTitle(getLocalisedString(title));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_add:
                // The add action belongs to whichever fragment is current.
                return mCurrentFragment.onOptionsItemSelected(item);


        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The first fragment is never on the back stack, so with a count of 0 or 1 Back closes the
        // activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
