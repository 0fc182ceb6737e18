/*
 * Opens the app's screens and hands results back from them, always acting on the activity last
 * reported through onTopActivityChanged. Most methods find the fragment in the top activity's
 * content container, or by tag or a dedicated container id for the dashboard and memo list. They
 * then build an Intent whose extras and optional nested ARG_BUNDLE carry the arguments, and start
 * the target from that fragment. Results then reach the fragment's onActivityResult under a
 * request code from ActivityUtils. A few methods instead set a result and finish the top activity,
 * and the pin-code and logout paths fall back to the application context when no activity is
 * tracked.
 */
package com.fenvonia.ao.clean_architecture.presentation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.AuthResult;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContactSourceType;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.SecurityCodeActivity;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.FieldsToVerify;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.SecurityCodeTempCredentials;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.JitsiActivity;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatActivity;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.EmailEncryptionActivity;
import com.fenvonia.ao.clean_architecture.presentation.file.download.SaveFileActivity;
import com.fenvonia.ao.clean_architecture.presentation.invite.SelectContactsActivity;
import com.fenvonia.ao.clean_architecture.presentation.invite.new_user.NewUserActivity;
import com.fenvonia.ao.clean_architecture.presentation.memo.create.CreateMemoActivity;
import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;
import com.fenvonia.ao.clean_architecture.presentation.move_to_vault.MoveToVaultActivity;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewData;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailActivity;
import com.fenvonia.ao.clean_architecture.presentation.registration.RegistrationActivity;
import com.fenvonia.ao.clean_architecture.presentation.registration.make_registration.RegistrationNowActivity;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.SignUpSecurityCode;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data.SignUpActivity;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code.SignUpSecureCodeActivity;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_success.SignUpSuccessActivity;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email.SignUpWithEmailActivity;
import com.fenvonia.ao.clean_architecture.presentation.subscription.SubscriptionActivity;
import com.fenvonia.ao.clean_architecture.presentation.subscription.full_scree_dialog.FullScreenDialogActivity;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultActivity;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.MovedVaultFileInfo;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateActivity;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreateArguments;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListActivity;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.ui.DestinationRelationshipsActivity;
import com.fenvonia.ao.ui.ItemDetailsActivity;
import com.fenvonia.ao.ui.LoginActivity;
import com.fenvonia.ao.ui.PinCodeActivity;
import com.fenvonia.ao.ui.SplashActivity;
import com.fenvonia.ao.ui.TransferVaultFilesActivity;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;

import java.util.ArrayList;

/**
 * The only state kept besides the application context is a strong reference to the current
 * activity, so callers must keep it current. Every method that casts topActivity requires a
 * non-null FragmentActivity; otherwise a NullPointerException or ClassCastException is thrown
 * before anything starts.
 */
public class Router {

    /**
     * Last activity passed to onTopActivityChanged; it is null until the first call or whenever
     * the caller reports null, and only navigateToPinCode, navigateFromPinCode and logoutUser
     * check for that.
     */
    private Activity topActivity;
    /**
     * Application context used only as a fallback launcher when topActivity is null; it is not
     * tied to any activity lifecycle, so it can be held for the router's whole lifetime.
     */
    private final Context appContext;

    /**
     * Takes an Application rather than a plain Context, so the stored context can never be an
     * activity.
     */
    public Router(Application applicationContext) {
        this.appContext = applicationContext;
    }

    /**
     * Must be called whenever the foreground activity changes; every navigation is performed
     * relative to the activity stored here, so a stale value would start screens from, or finish,
     * the wrong activity.
     */
    public void onTopActivityChanged(Activity topActivity) {
        this.topActivity = topActivity;
    }

    public void navigateFromLoginToSecurityCode(SecurityCodeTempCredentials tempCredentials) {
        // The fragment in android.R.id.content launches SecurityCodeActivity, so the result is
        // delivered to that fragment rather than to its host activity; with no fragment there,
        // fragment is null and the next lines throw.
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);

        Intent intent =  new Intent(fragment.getActivity(), SecurityCodeActivity.class);
        // The temp credentials are put as an Intent extra, so SecurityCodeTempCredentials has to
        // be Parcelable or Serializable for this overload to compile.
        intent.putExtra("ARG_TEMP_CREDENTIALS", tempCredentials);
        // Pairs with navigateFromSecurityCodeToLogin, which sets the result on the top activity
        // and finishes it, so the fragment receives it under REQUEST_CODE_SECURITY_CODE.
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_SECURITY_CODE);
    }

    /**
     * Ends the security-code step: a non-null authResult yields RESULT_OK with login data, a null
     * one yields RESULT_CANCELED with no data, and in both cases the top activity is finished so
     * the launching fragment gets the result.
     */
    public void navigateFromSecurityCodeToLogin(AuthResult authResult) {
        if (authResult != null) {
            Intent resultIntent = new Intent();
            // The pin extras are added only when a pin is required. For example, isPinRequired
            // true and isNewPinSetting false gives ARG_TEMP_CREDENTIALS holding the token,
            // ARG_SET_NEW_PIN_FLAG false and ARG_SET_PIN_REQ_FLAG true. With isPinRequired false
            // all three are absent and only user_login_event is sent.
            if(authResult.isPinRequired()){
                // The same ARG_TEMP_CREDENTIALS key that carried SecurityCodeTempCredentials into
                // the screen now carries the value of getToken on the way back, so the receiver
                // must read it with the matching type.
                resultIntent.putExtra("ARG_TEMP_CREDENTIALS", authResult.getToken());
                resultIntent.putExtra("ARG_SET_NEW_PIN_FLAG", authResult.isNewPinSetting());
                resultIntent.putExtra("ARG_SET_PIN_REQ_FLAG", true);
            }
            resultIntent.putExtra("user_login_event", authResult.getCompatUserLoginEvent());
            // setResult has to run before finish, otherwise the launching fragment would see
            // RESULT_CANCELED with no data.
            topActivity.setResult(Activity.RESULT_OK, resultIntent);
        } else {
            topActivity.setResult(Activity.RESULT_CANCELED);
        }
        topActivity.finish();
    }

    /**
     * Same launch pattern as the login path, but the extra is ARG_FIELDS_TO_VERIFY instead of temp
     * credentials, and the result returns under the same REQUEST_CODE_SECURITY_CODE.
     */
    public void navigateFromMyAccountToSecurityCode(FieldsToVerify fieldsToVerify) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);

        Intent intent =  new Intent(fragment.getActivity(), SecurityCodeActivity.class);
        intent.putExtra("ARG_FIELDS_TO_VERIFY", fieldsToVerify);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_SECURITY_CODE);
    }

    /**
     * Reports only a success flag: true maps to RESULT_OK and false to RESULT_CANCELED, and no
     * data Intent is returned in either case.
     */
    public void navigateFromSecurityCodeToMyAccount(boolean isUpdated) {
        topActivity.setResult(isUpdated ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        topActivity.finish();
    }

    /**
     * Opens the pin screen with four boolean extras, starting from the tracked activity when there
     * is one and from the application context otherwise.
     */
    public void navigateToPinCode(boolean isPinAfter401, boolean isLogin, boolean setNewPinFlag,
                                  boolean openFromShare) {
        if (topActivity != null) {
            Intent i = new Intent(topActivity, PinCodeActivity.class);
            // The keys and values are identical in both branches, so any new pin-screen argument
            // must be added to both Intents.
            i.putExtra("ARG_PIN_AFTER_401", isPinAfter401);
            i.putExtra("ARG_IS_LOGIN_FLOW", isLogin);
            i.putExtra("ARG_IS_SHARE_FLOW", openFromShare);
            i.putExtra("ARG_SET_NEW_PIN_FLAG", setNewPinFlag);
            topActivity.startActivity(i);
        } else {
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK,
            // which is why only this branch adds it.
            Intent i = new Intent(appContext, PinCodeActivity.class);
            i.putExtra("ARG_PIN_AFTER_401", isPinAfter401);
            i.putExtra("ARG_IS_LOGIN_FLOW", isLogin);
            i.putExtra("ARG_IS_SHARE_FLOW", openFromShare);
            i.putExtra("ARG_SET_NEW_PIN_FLAG", setNewPinFlag);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(i);
        }
    }

    /**
     * Finishes the tracked activity, normally the pin screen; with no activity tracked it does
     * nothing and sets no result.
     */
    public void navigateFromPinCode() {
        if (topActivity != null) {
            topActivity.finish();
        }
    }

    /**
     * Restarts the app at SplashActivity; NEW_TASK together with CLEAR_TASK removes every activity
     * in the task, so no earlier screen stays on the back stack.
     */
    public void logoutUser() {
        if (topActivity != null) {
            Intent restart = new Intent(topActivity, SplashActivity.class);
            restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            topActivity.startActivity(restart);
        } else {
            // With no tracked activity, the same restart runs from the application context, where
            // NEW_TASK is also required.
            Intent restart = new Intent(appContext, SplashActivity.class);
            restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(restart);
        }
    }

    /**
     * Keeps the FragmentManager and looks the fragment up only at launch time; ARG_FROM_VAULT true
     * and ARG_BACK_TO_HISTORY false describe the vault entry point, and the file is identified by
     * the data Uri rather than an extra.
     */
    public void navigateFromVaultToEventDetails(String fileId, String baseDocumentType) {
        final FragmentManager fragmentManager = ((FragmentActivity) topActivity).getSupportFragmentManager();
        Intent intent = new Intent(topActivity, ItemDetailsActivity.class);
        intent.putExtra("item_type", baseDocumentType);
        intent.putExtra("ARG_BACK_TO_HISTORY", false);
        intent.putExtra("ARG_FROM_VAULT", true);
        // The Uri is built from fileId by AoContract.FileAccessLogContract, so the details screen
        // resolves the file through that content Uri.
        intent.setData(AoContract.FileAccessLogContract.buildVaultFileUri(fileId));
        fragmentManager.findFragmentById(android.R.id.content)
                .startActivityForResult(intent, ActivityUtils.REQUEST_CODE_FILE_CHANGED);
    }

    /**
     * Preview arguments sit inside a nested Bundle under ARG_BUNDLE: the item list, the chosen
     * position and a source flag. Started with startActivity, so the caller gets no result back.
     */
    public void navigateFromManagedOfflineFilesToPreviewView(PreviewData previewData) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        args.putSerializable("ARG_PREVIEW_LIST", previewData.getItems());
        // The chosen position is stored with putString, so the viewer must read it as a String,
        // not an int.
        args.putString("ARG_PREVIEW_CHOSEN_POSITION", previewData.getPositionOfChosenFile());
        args.putBoolean("ARG_FROM_MANAGED_OFFLINE_FILES", true);
        Intent intent = new Intent(topActivity, PreviewViewerActivity.class);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivity(intent);
    }

    /**
     * Same cleared-task restart as logoutUser, but without the application-context fallback, so
     * topActivity must be set.
     */
    public void startAppAgain() {
        Intent intent = new Intent(topActivity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        topActivity.startActivity(intent);
    }

    /**
     * Returns silently when no fragment is in the content container, so no preview opens and the
     * caller is not told.
     */
    public void navigateFromSendMessageToPreviewView(PreviewData previewData, boolean isOpenFromShare) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("ARG_PREVIEW_LIST", previewData.getItems());
        args.putString("ARG_PREVIEW_CHOSEN_POSITION", previewData.getPositionOfChosenFile());
        args.putBoolean("ARG_FROM_EMAIL", true);
        // The share-flow flag is passed through next to ARG_FROM_EMAIL inside the nested bundle.
        args.putBoolean("ARG_OPEN_FROM_SHARE", isOpenFromShare);
        Intent intent = new Intent(topActivity, PreviewViewerActivity.class);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivity(intent);
    }

    /**
     * Starts the preview for a result under REQUEST_CODE_PREVIEW_CLOSED, passes the vault and
     * version-history flags through, and returns early when no fragment is found.
     */
    public void navigateFromItemDetailsToPreviewView(PreviewData previewData,
                                                     boolean isFromVault,
                                                     boolean isFromHistory) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("ARG_PREVIEW_LIST", previewData.getItems());
        args.putString("ARG_PREVIEW_CHOSEN_POSITION", previewData.getPositionOfChosenFile());
        args.putBoolean("ARG_FROM_FILE_INFO", true);
        args.putBoolean("ARG_FROM_VAULT", isFromVault);
        args.putBoolean("ARG_FROM_VERSION_HISTORY", isFromHistory);
        Intent intent = new Intent(topActivity, PreviewViewerActivity.class);
        intent.putExtra("ARG_BUNDLE", args);
        // REORDER_TO_FRONT brings an existing PreviewViewerActivity in the task to the front
        // instead of stacking a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_PREVIEW_CLOSED);
    }

    public void navigateFromVaultToVersionList(String fileId, String folderId) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        // The file id uses the ARG_FILE_ID key but the folder id uses folder_id, so the version
        // list has to read exactly these two differently styled keys.
        Intent intent = new Intent(topActivity, VaultVersionedListActivity.class);
        intent.putExtra("ARG_FILE_ID", fileId);
        intent.putExtra("folder_id", folderId);
        fragment.startActivity(intent);
    }

    /**
     * Starts version creation without a result, whereas navigateFromFileInfoToVersionedCreated and
     * navigateFromVersionHistoryToVersionedCreated start the same screen with the same extra under
     * REQUEST_CODE_VAULT_VERSIONED_CREATE.
     */
    public void navigateFromVaultToVersionedCreated(VaultVersionedCreateArguments arguments) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, VaultVersionedCreateActivity.class);
        intent.putExtra("ARG_VAULT_VERSIONED_CREATE_ARGUMENTS", arguments);
        fragment.startActivity(intent);
    }

    /**
     * Requires a tracked activity; it finishes that activity without setting a result, so a caller
     * waiting for one receives RESULT_CANCELED.
     */
    public void navigateBack() {
        topActivity.finish();
    }

    /**
     * Flagged ARG_FROM_QUICK_EMAIL and started without a request code.
     */
    public void navigateFromQuickEmailToPreviewView(PreviewData previewData) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        args.putSerializable("ARG_PREVIEW_LIST", previewData.getItems());
        args.putString("ARG_PREVIEW_CHOSEN_POSITION", previewData.getPositionOfChosenFile());
        args.putBoolean("ARG_FROM_QUICK_EMAIL", true);
        Intent intent = new Intent(topActivity, PreviewViewerActivity.class);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivity(intent);
    }

    /**
     * Only ARG_FROM_VAULT is set here, whereas navigateFromVersionHistoryToPreviewView sets both
     * the vault and version-history flags and asks for a result.
     */
    public void navigateFromVaultToPreviewView(PreviewData previewData) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        args.putSerializable("ARG_PREVIEW_LIST", previewData.getItems());
        args.putString("ARG_PREVIEW_CHOSEN_POSITION", previewData.getPositionOfChosenFile());
        args.putBoolean("ARG_FROM_VAULT", true);

        Intent intent = new Intent(topActivity, PreviewViewerActivity.class);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivity(intent);
    }

    /**
     * The contact source type goes in as an extra, and the chosen contacts come back to the
     * fragment under REQUEST_CODE_ADD_CONTACTS.
     */
    public void navigateToSelectContactsActivity(InviteContactSourceType inviteContactSourceType) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, SelectContactsActivity.class);
        intent.putExtra("ARG_INVITE_CONTACT_TYPE", inviteContactSourceType);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_ADD_CONTACTS);
    }

    public void navigateToCallScreen(boolean isVideo) {
        // Started from the activity rather than a fragment, with no request code.
        Intent intent = new Intent(topActivity, JitsiActivity.class);
        // The relationship id and name are read from PrefsUtils at call time, so they reflect
        // whichever relationship was last stored there.
        intent.putExtra("rel_id", PrefsUtils.getPickedRelationshipId());
        intent.putExtra("rel_dn", PrefsUtils.getPickedRelationshipName());
        intent.putExtra("ARG_CALL_ROLE", "I");
        topActivity.startActivity(intent);
    }

    /**
     * ARG_EDIT_MODE is always false on this path, and the result arrives under
     * REQUEST_CODE_ADD_NEW_USER.
     */
    public void navigateToNewUserActivity() {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, NewUserActivity.class);
        intent.putExtra("ARG_EDIT_MODE", false);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_ADD_NEW_USER);
    }

    /**
     * Same screen and extra as navigateFromVaultToVersionedCreated, but started for a result.
     */
    public void navigateFromFileInfoToVersionedCreated(VaultVersionedCreateArguments arguments) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, VaultVersionedCreateActivity.class);
        intent.putExtra("ARG_VAULT_VERSIONED_CREATE_ARGUMENTS", arguments);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_VAULT_VERSIONED_CREATE);
    }

    /**
     * The selected files travel as a Parcelable list, and the operation int is passed through
     * unchanged as ARG_FILE_TRANSFER_OPERATION.
     */
    public void navigateToTransferFilesActivity(ArrayList<MovedVaultFileInfo> selectedFiles, String fileName, int intentTransferType) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, TransferVaultFilesActivity.class);
        intent.putExtra("ARG_FILE_TRANSFER_OPERATION", intentTransferType);
        intent.putParcelableArrayListExtra("ARG_SELECTED_FILE", selectedFiles);
        // The file name is attached only for a single selection. For example, two files leave
        // ARG_FILE_NAME absent even if fileName is non-null, an empty list also leaves it out, and
        // a null list throws here.
        if (selectedFiles.size() == 1) {
            intent.putExtra("ARG_FILE_NAME", fileName);
        }
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_FILE_TRANSFER_TO_VAULT);
    }

    /**
     * Same extras as navigateFromVaultToEventDetails plus ARG_FROM_VERSION_HISTORY true, so the
     * two entry points differ only by that flag while both report under REQUEST_CODE_FILE_CHANGED.
     */
    public void navigateFromVersionHistoryToEventDetails(String id, String baseDocumentType) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, ItemDetailsActivity.class);
        intent.putExtra("item_type", baseDocumentType);
        intent.putExtra("ARG_BACK_TO_HISTORY", false);
        intent.putExtra("ARG_FROM_VAULT", true);
        intent.putExtra("ARG_FROM_VERSION_HISTORY", true);
        intent.setData(AoContract.FileAccessLogContract.buildVaultFileUri(id));
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_FILE_CHANGED);
    }

    public void navigateFromVersionHistoryToPreviewView(PreviewData previewData) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        args.putSerializable("ARG_PREVIEW_LIST", previewData.getItems());
        args.putString("ARG_PREVIEW_CHOSEN_POSITION", previewData.getPositionOfChosenFile());
        args.putBoolean("ARG_FROM_VERSION_HISTORY", true);
        args.putBoolean("ARG_FROM_VAULT", true);
        Intent intent = new Intent(topActivity, PreviewViewerActivity.class);
        intent.putExtra("ARG_BUNDLE", args);
        // Reports under REQUEST_CODE_PREVIEW, the same code used by navigateFromMemoToPreviewView.
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_PREVIEW);
    }

    public void navigateFromVersionHistoryToVersionedCreated(VaultVersionedCreateArguments arguments) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, VaultVersionedCreateActivity.class);
        intent.putExtra("ARG_VAULT_VERSIONED_CREATE_ARGUMENTS", arguments);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_VAULT_VERSIONED_CREATE);
    }

    /**
     * Preview flagged ARG_FROM_VERSIONED_CREATE and started without a result.
     */
    public void navigateFromVersionedCreatedToPreviewView(PreviewData previewData) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        args.putSerializable("ARG_PREVIEW_LIST", previewData.getItems());
        args.putString("ARG_PREVIEW_CHOSEN_POSITION", previewData.getPositionOfChosenFile());
        args.putBoolean("ARG_FROM_VERSIONED_CREATE", true);
        Intent intent = new Intent(topActivity, PreviewViewerActivity.class);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivity(intent);
    }

    /**
     * Passes only the file id and name, and SaveFileActivity is started without a result.
     */
    public void navigateFromVaultToSaveFile(String fileId, String fileName) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, SaveFileActivity.class);
        intent.putExtra("ARG_FILE_ID", fileId);
        intent.putExtra("ARG_FILE_NAME", fileName);
        fragment.startActivity(intent);
    }

    public void navigateToSelectRelation(boolean isFromEmail) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, DestinationRelationshipsActivity.class);
        // Reuses TransferVaultFilesActivity.SELECT_AS_ATTACHMENT as the operation value for the
        // relationship picker, so both screens share that key and constant.
        intent.putExtra("ARG_FILE_TRANSFER_OPERATION", TransferVaultFilesActivity.SELECT_AS_ATTACHMENT);
        intent.putExtra("ARG_OPEN_FROM_EMAIL", isFromEmail);
        // The chosen relationship returns to the fragment under REQUEST_CODE_SELECT_RELATION.
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_SELECT_RELATION);
    }

    public void navigateToVaultWithSelectAttachmentMode() {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, VaultActivity.class);
        // Opens the vault in attachment-selection mode, and the picked files return under
        // REQUEST_CODE_SELECT_ATTACHMENT.
        intent.putExtra("ARG_IS_SELECT_ATTACHMENT_MODE", true);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_SELECT_ATTACHMENT);
    }

    /**
     * The files go inside the nested ARG_BUNDLE while the flags and relationship id are top-level
     * extras, so the email screen reads from both places; ARG_WITH_RECIPIENT true goes with the
     * supplied relId.
     */
    public void navigateFromVaultToSendMessage(ArrayList<FileInfo> files, String relId) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        // An ArrayList is Serializable, so the whole list is serialized into the bundle, and each
        // FileInfo in it must be serializable too.
        args.putSerializable("ARG_SELECTED_FILES", files);
        Intent intent = new Intent(topActivity, QuickEmailActivity.class);
        intent.putExtra("ARG_FROM_VAULT", true);
        intent.putExtra("ARG_BUNDLE", args);
        intent.putExtra("ARG_WITH_RECIPIENT", true);
        intent.putExtra("ARG_RELATIONSHIP_ID", relId);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_SEND_MESSAGE);
    }

    /**
     * Differs from navigateFromVaultToSendMessage only by having no recipient extras and using
     * REQUEST_CODE_QUICK_EMAIL.
     */
    public void navigateFromVaultToQuickEmail(ArrayList<FileInfo> files) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        args.putSerializable("ARG_SELECTED_FILES", files);
        Intent intent = new Intent(topActivity, QuickEmailActivity.class);
        intent.putExtra("ARG_FROM_VAULT", true);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_QUICK_EMAIL);
    }

    /**
     * ARG_FROM_VAULT is a top-level extra here, and the chat opens without a result.
     */
    public void navigateFromVaultToChat(ArrayList<FileInfo> files) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        args.putSerializable("ARG_SELECTED_FILES", files);
        Intent intent = new Intent(topActivity, ChatActivity.class);
        intent.putExtra("ARG_FROM_VAULT", true);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivity(intent);
    }

    /**
     * For the memo screen both flags sit inside ARG_BUNDLE rather than on the Intent, with edit
     * mode off.
     */
    public void navigateFromVaultToMemo(ArrayList<FileInfo> files) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        args.putSerializable("ARG_SELECTED_FILES", files);
        args.putBoolean("ARG_FROM_VAULT", true);
        args.putBoolean("ARG_EDIT_MODE", false);
        Intent intent = new Intent(topActivity, CreateMemoActivity.class);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivity(intent);
    }

    public void navigateFromItemDetailsToMessageItemDetails(String id) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, ItemDetailsActivity.class);
        // Long.parseLong throws NumberFormatException for a non-numeric id before anything starts;
        // for example "42" builds the message-log Uri for 42.
        intent.setData(AoContract.MessageLogContract.buildUri(Long.parseLong(id)));
        intent.putExtra("item_type", "E");
        // The item type is the fixed value E, and ARG_BACK_TO_HISTORY is true here, unlike the
        // vault entry points.
        intent.putExtra("ARG_BACK_TO_HISTORY", true);
        fragment.startActivity(intent);
    }

    /**
     * Compose and reply text go as top-level extras under lower-case keys, and the result shares
     * REQUEST_CODE_SEND_MESSAGE with navigateFromVaultToSendMessage.
     */
    public void navigateToSendMessage(String mailSubject, String mailBody, String messageType, boolean isOpenedForReply) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, QuickEmailActivity.class);
        intent.putExtra("message_type", messageType);
        intent.putExtra("message_subject", mailSubject);
        intent.putExtra("message_reply_body", mailBody);
        intent.putExtra("ARG_OPENED_FOR_REPLY", isOpenedForReply);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_SEND_MESSAGE);
    }

    /**
     * Same extras as navigateToSendMessage, plus the forward files nested in ARG_BUNDLE under
     * ARG_FORWARD_FILES.
     */
    public void navigateToSendMessageEditedPdf(String mailSubject, String mailBody, String messageType,
                                               boolean isOpenedForReply, ArrayList<FileInfo> forwardFiles) {

        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        args.putSerializable("ARG_FORWARD_FILES", forwardFiles);
        Intent intent = new Intent(topActivity, QuickEmailActivity.class);
        intent.putExtra("message_type", messageType);
        intent.putExtra("message_subject", mailSubject);
        intent.putExtra("message_reply_body", mailBody);
        intent.putExtra("ARG_OPENED_FOR_REPLY", isOpenedForReply);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_SEND_MESSAGE);
    }

    public void navigateFromDashboardToTextChat(String relId, String addedTo) {
        // The fragment is looked up by the tag the caller passes as addedTo, not by container id,
        // so a tag with no fragment makes the launch throw.
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentByTag(addedTo);
        Intent intent = new Intent(topActivity, ChatActivity.class);
        intent.putExtra("rel_id", relId);
        // The request code is the literal 59 rather than an ActivityUtils constant, so the tagged
        // fragment's onActivityResult must check for that value.
        fragment.startActivityForResult(intent, 59);
    }

    public void navigateFromDashboardToItemDetails(String id, String baseDocumentType, Uri uri, String addedTo) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentByTag(addedTo);
        // Tags are matched exactly: ContactActionsFragment stores C and any other tag stores D,
        // while a null addedTo throws before anything is stored. The preference is written before
        // the null-fragment check, so it changes even when nothing opens.
        if(addedTo.equals("ContactActionsFragment")){
            PrefsUtils.setPickedDashboardEventType("C");
        }else {
            PrefsUtils.setPickedDashboardEventType("D");
        }

        if (fragment == null) {
            return;
        }
        Intent intent = new Intent(topActivity, ItemDetailsActivity.class);
        intent.putExtra("ARG_BACK_TO_HISTORY", true);
        intent.putExtra("item_type", baseDocumentType);
        intent.putExtra("ARG_ID", id);
        // The caller supplies the data Uri directly, and the id is also passed separately as
        // ARG_ID.
        intent.setData(uri);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_ITEM_DETAILS);
    }

    /**
     * Every argument, including the selected files, is nested in ARG_BUNDLE, and the result
     * returns under REQUEST_CODE_MOVE_TO_VAULT.
     */
    public void navigateFromItemDetailsToMoveToVault(String converseId, String itemType, String relId, ArrayList<FileInfo> selectedFile) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, MoveToVaultActivity.class);
        Bundle args = new Bundle();
        args.putString("ARG_CONVERSE_ID", converseId);
        args.putString("item_type", itemType);
        args.putString("rel_id", relId);
        args.putSerializable("ARG_SELECTED_FILE", selectedFile);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_MOVE_TO_VAULT);
    }

    /**
     * Only isFromShare is written to the bundle; isEditMode is not read here.
     */
    public void navigateFromMemoToPreviewView(PreviewData previewData, boolean isEditMode, boolean isFromShare) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        args.putSerializable("ARG_PREVIEW_LIST", previewData.getItems());
        args.putString("ARG_PREVIEW_CHOSEN_POSITION", previewData.getPositionOfChosenFile());
        args.putBoolean("ARG_FROM_MEMO", true);
        args.putBoolean("ARG_OPEN_FROM_SHARE", isFromShare);
        Intent intent = new Intent(topActivity, PreviewViewerActivity.class);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_PREVIEW);
    }

    public void navigateFromMemoListToMemo(boolean isEditMode, Memo selectedMemo) {
        // Looks the fragment up in R.id.fl_memo_list_fragment_container rather than
        // android.R.id.content, so it works only while the top activity's layout holds that
        // container.
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(R.id.fl_memo_list_fragment_container);
        Bundle args = new Bundle();
        args.putBoolean("ARG_EDIT_MODE", isEditMode);
        // ARG_MEMO is left out for a null memo; for example, edit mode false with no memo gives a
        // bundle that holds only ARG_EDIT_MODE.
        if (selectedMemo != null) {
            args.putSerializable("ARG_MEMO", selectedMemo);
        }
        Intent intent = new Intent(topActivity, CreateMemoActivity.class);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_MEMO);
    }

    /**
     * No extras are passed, and the result comes back under REQUEST_CODE_EMAIL_ENCRYPTION.
     */
    public void navigateToEmailEncryption() {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, EmailEncryptionActivity.class);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_EMAIL_ENCRYPTION);
    }

    /**
     * The message text is the only argument, and no result is requested.
     */
    public void navigateToFullScreenDialog(String dialogMessage) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, FullScreenDialogActivity.class);
        intent.putExtra("ARG_MESSAGE", dialogMessage);
        fragment.startActivity(intent);
    }

    public void navigateToSubscription() {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        fragment.startActivity(new Intent(topActivity, SubscriptionActivity.class));
    }

    public void navigateToSignUpWithEmail() {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        fragment.startActivity(new Intent(topActivity, SignUpWithEmailActivity.class));
    }

    /**
     * Each sign-up step forwards the contact fields in ARG_BUNDLE; this one carries email, phone,
     * country code and promo code, and navigateToSignUp adds the security code.
     */
    public void navigateToSignUpSecureCode(String email, String phone, String countryCode, String promoCode) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        args.putString("ARG_EMAIL", email);
        args.putString("ARG_PHONE", phone);
        args.putString("ARG_COUNTRY_CODE", countryCode);
        args.putString("ARG_PROMO_CODE", promoCode);
        Intent intent = new Intent(topActivity, SignUpSecureCodeActivity.class);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivity(intent);
    }

    public void navigateToSignUp(String email, String phone, String countryCode,
                                 SignUpSecurityCode securityCode, String promoCode) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        args.putString("ARG_EMAIL", email);
        args.putString("ARG_PHONE", phone);
        args.putString("ARG_COUNTRY_CODE", countryCode);
        args.putString("ARG_PROMO_CODE", promoCode);
        // SignUpSecurityCode goes in through putParcelable, so it must implement Parcelable.
        args.putParcelable("ARG_SIGN_UP_SECURE_CODE", securityCode);
        Intent intent = new Intent(topActivity, SignUpActivity.class);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivity(intent);
    }

    /**
     * The link is bundled as ARG_TELEPORT_LINK, and the success screen reports back under
     * REQUEST_CODE_SIGN_UP_SUCCESS.
     */
    public void navigateToSignUpSuccess(String teleportLink) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        args.putString("ARG_TELEPORT_LINK", teleportLink);
        Intent intent = new Intent(topActivity, SignUpSuccessActivity.class);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_SIGN_UP_SUCCESS);
    }

    public void navigateToLogin() {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent restart = new Intent(topActivity, LoginActivity.class);
        // setFlags replaces any earlier flags with NEW_TASK | CLEAR_TASK, so LoginActivity starts
        // in a cleared task with an empty back stack.
        restart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(restart);
    }

    /**
     * Forwarding uses different keys from navigateToSendMessage: ARG_FORWARD true, ARG_MSG_SUBJECT
     * and ARG_MESSAGE for the text, ARG_CONVERSE_ID, and files nested under ARG_FORWARD_FILES.
     */
    public void navigateToQuickEmailForForwardMessage(String subject, String body, String converseId, ArrayList<FileInfo> forwardFiles) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        Bundle args = new Bundle();
        args.putSerializable("ARG_FORWARD_FILES", forwardFiles);
        Intent intent = new Intent(topActivity, QuickEmailActivity.class);
        intent.putExtra("ARG_FORWARD", true);
        intent.putExtra("ARG_MSG_SUBJECT", subject);
        intent.putExtra("ARG_MESSAGE", body);
        intent.putExtra("ARG_CONVERSE_ID", converseId);
        intent.putExtra("ARG_BUNDLE", args);
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_QUICK_EMAIL);
    }

    public void navigateToSplashWIthTeleportLink(String teleportLink) {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent splashWithLink = new Intent(topActivity, SplashActivity.class);
        // Restarts at SplashActivity as an ACTION_VIEW carrying the link as its data Uri.
        splashWithLink.setAction(Intent.ACTION_VIEW);
        // Uri.parse does not validate its input, so a malformed link still produces an Intent,
        // while a null link throws.
        splashWithLink.setData(Uri.parse(teleportLink));
        // setFlags returns the Intent, so addFlags chains onto it; the result is NEW_TASK |
        // CLEAR_TASK, the same as navigateToLogin.
        splashWithLink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(splashWithLink);
    }

    public void navigateToRegistration() {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, RegistrationActivity.class);
        // ARG_OPEN_FROM_SETTINGS is always false on this path.
        intent.putExtra("ARG_OPEN_FROM_SETTINGS", false);
        fragment.startActivity(intent);
    }

    public void navigateToRegistrationNow() {
        final Fragment fragment = ((FragmentActivity) topActivity).getSupportFragmentManager().
                findFragmentById(android.R.id.content);
        Intent intent = new Intent(topActivity, RegistrationNowActivity.class);
        // The result returns to the fragment under REQUEST_CODE_REGISTRATION_NOW.
        fragment.startActivityForResult(intent, ActivityUtils.REQUEST_CODE_REGISTRATION_NOW);
    }

}
