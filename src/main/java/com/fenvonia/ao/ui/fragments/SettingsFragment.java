/*
 * Drives the settings screen: it inflates a list of rows, styles them, hides the rows that the
 * current user's rights or company type rule out, and sends each tap to another screen or to a
 * confirmation dialog. Sign-out actions go through AlertDialogFragment instances that target this
 * fragment, so the choice comes back in onActivityResult keyed by request code. That handler then
 * starts a local logout or a sign-out-elsewhere request and shows a progress indicator. Event-bus
 * subscribers later dismiss the indicator and finish the flow. A cursor loader reads the signed-in
 * user's row into name and email fields, and a small permission flow stores a granted request code
 * that onResume acts on once.
 */
package com.fenvonia.ao.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.BasePermissionView;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.AccountActivityInfoActivity;
import com.fenvonia.ao.clean_architecture.presentation.app_tutorial.AppTutorialActivity;
import com.fenvonia.ao.clean_architecture.presentation.block_list.BlockListInfoActivity;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.LogoutElsewhereDialog;
import com.fenvonia.ao.clean_architecture.presentation.email_signature.EmailSignatureActivity;
import com.fenvonia.ao.clean_architecture.presentation.email_signature.create_edit_email_signature.CreateEditEmailSignatureActivity;
import com.fenvonia.ao.clean_architecture.presentation.feedback.FeedbackActivity;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteActivity;
import com.fenvonia.ao.clean_architecture.presentation.invite.new_user.NewUserActivity;
import com.fenvonia.ao.clean_architecture.presentation.offline_files.OfflineFilesActivity;
import com.fenvonia.ao.clean_architecture.presentation.registration.RegistrationActivity;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.UserUsageActivity;
import com.fenvonia.ao.clean_architecture.presentation.subscription.SubscriptionActivity;
import com.fenvonia.ao.clean_architecture.presentation.tutorial.TutorialActivity;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.userevents.LogoutElsewhereSentEvent;
import com.fenvonia.ao.eventbus.userevents.UserLogoutEvent;
import com.fenvonia.ao.io.models.user.LogoutReason;
import com.fenvonia.ao.io.models.user.LogoutType;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.ManagedRelationshipsActivity;
import com.fenvonia.ao.ui.ManagedUsersActivity;
import com.fenvonia.ao.ui.MyAccountInfoActivity;
import com.fenvonia.ao.ui.NotificationsSettingsActivity;
import com.fenvonia.ao.ui.PreferencesActivity;
import com.fenvonia.ao.ui.TermsAndConditionsActivity;
import com.fenvonia.ao.ui.ThemeSettingsActivity;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.Utils;
import com.fenvonia.ao.utils.ValidationHelper;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener, loader callback and permission view; mUserController,
 * mThemeManager and mLocalisationManager are inherited, since this class does not declare them.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor>, BasePermissionView {
    private static final String TAG = SettingsFragment.class.getSimpleName();

    private View mRoot;
    /**
     * Filled from the user's cursor row in initAccountData; after any load it is never null,
     * because an absent value becomes the empty string.
     */
    private String mPersonalNameValue;
    private String mSystemEmailAddressValue;

    private LinearLayout mLlNewContacts;
    private LinearLayout mLlNewGroup;
    private LinearLayout mLlRelationships;
    private LinearLayout mLlUsers;
    private TextView mTvLogoutElseWere;
    private LinearLayout mLlLogoutElseWereSoft;
    private LinearLayout mLlTutorial;
    private LinearLayout mLlAppTutorial;
    private TextView mTvVersion;
    private LinearLayout mLlSubscription;
    private LinearLayout mLlRegistration;
    private LinearLayout mLlEmailSignature;
    private LinearLayout mLlLinkedEmails;
    private LinearLayout mLlViewingGalleries;

    /**
     * Request code of a permission reported as granted but not yet acted on; 0 means nothing is
     * pending. permissionGranted sets it and permissionGrantedOnResume clears it.
     */
    private int mPermissionRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_settings, container, false);
        // Rows kept only as locals are needed just to attach listeners; rows stored in fields are
        // also shown or hidden later by applyUserRight.
        LinearLayout llTerms = mRoot.findViewById(R.id.ll_terms);
        LinearLayout llFeedback = mRoot.findViewById(R.id.ll_feedback);
        LinearLayout llLogOutElsewhere = mRoot.findViewById(R.id.ll_log_out_elsewhere);
        LinearLayout llMyAccount = mRoot.findViewById(R.id.ll_my_account);
        LinearLayout llAccountActivity = mRoot.findViewById(R.id.ll_account_activity);
        LinearLayout llBlockList = mRoot.findViewById(R.id.ll_block_list);
        LinearLayout llStorageUsage = mRoot.findViewById(R.id.ll_storage_usage);
        LinearLayout llManagedOfflineFiles = mRoot.findViewById(R.id.ll_managed_offline_files);
        mLlNewContacts = mRoot.findViewById(R.id.ll_new_contacts);
        mLlNewGroup = mRoot.findViewById(R.id.ll_new_group);
        mLlRelationships = mRoot.findViewById(R.id.ll_relationships);
        mLlTutorial = mRoot.findViewById(R.id.ll_tutorial);
        mLlAppTutorial = mRoot.findViewById(R.id.ll_app_tutorial);
        mLlUsers = mRoot.findViewById(R.id.ll_users);
        mTvLogoutElseWere = mRoot.findViewById(R.id.tv_log_out_elsewhere);
        mLlLogoutElseWereSoft = mRoot.findViewById(R.id.ll_log_out_elsewhere_soft);
        mTvVersion = mRoot.findViewById(R.id.tv_app_version);
        mLlSubscription = mRoot.findViewById(R.id.ll_subscription);
        mLlEmailSignature = mRoot.findViewById(R.id.ll_create_or_edit_email_signature);
        mLlLinkedEmails = mRoot.findViewById(R.id.ll_linked_emails);
        mLlViewingGalleries = mRoot.findViewById(R.id.ll_viewing_galleries);
        mLlRegistration = mRoot.findViewById(R.id.ll_registration);

        // These four rows have no stored reference, so they are looked up and wired directly.
        mRoot.findViewById(R.id.ll_notification_settings).setOnClickListener(this);
        mRoot.findViewById(R.id.ll_preferences).setOnClickListener(this);
        mRoot.findViewById(R.id.ll_theme).setOnClickListener(this);
        mRoot.findViewById(R.id.ll_log_out).setOnClickListener(this);

        // getFont may return null, and in that case the headings keep the font set in the layout.
        Typeface typeface = ResourcesCompat.getFont(this.requireContext(), R.font.poppins_semibold);

        if (typeface != null) {
            int[] textViewsIds = new int[]{R.id.tv_account_heading, R.id.tv_general_heading, R.id.tv_help_heading, R.id.tv_access_heading};
            for (int textViewsId : textViewsIds) {
                TextView textView = mRoot.findViewById(textViewsId);
                // A heading id that is missing from the layout is skipped rather than throwing.
                if (textView != null) {
                    textView.setTypeface(typeface);
                }
            }
        }
        llMyAccount.setOnClickListener(this);
        mLlRelationships.setOnClickListener(this);
        llTerms.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llAccountActivity.setOnClickListener(this);
        mLlTutorial.setOnClickListener(this);
        mLlAppTutorial.setOnClickListener(this);
        mLlUsers.setOnClickListener(this);
        mLlNewContacts.setOnClickListener(this);
        mLlNewGroup.setOnClickListener(this);
        mLlLogoutElseWereSoft.setOnClickListener(this);
        llLogOutElsewhere.setOnClickListener(this);
        llManagedOfflineFiles.setOnClickListener(this);
        llStorageUsage.setOnClickListener(this);

        mLlSubscription.setOnClickListener(this);
        mLlRegistration.setOnClickListener(this);


        // applyTheme must run first: it sets every listed row VISIBLE (the theme row excepted for
        // some access types) and attaches listeners. applyUserRights then hides rows, and the
        // opposite order would undo that hiding.
        applyTheme(null);
        applyUserRights();

        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset so that a stale code never reopens the offline files screen on the next onResume.
        mPermissionRequest = 0;
        setVersionCode();
        // Loader id 0 with no args; onCreateLoader ignores both, and the cursor arrives in
        // onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match those given in showSimpleAlertDialog, onSignoutElsewhereEventSent
        // and showInviteScreen. For the dialogs, only AlertDialogFragment.RESULT_OK counts as
        // confirming.
        switch (requestCode) {
            case ActivityUtils.REQUEST_CODE_ADD_NEW_USER:
                if (resultCode == Activity.RESULT_OK) {
                    showSuccessMessage(R.string.n_channel_added_successfully);
                }
                break;
            //Signout
            case ActivityUtils.REQUEST_CODE_DIALOG_LOGOUT:
                if (resultCode == AlertDialogFragment.RESULT_OK)
                    logout();
                break;
            //signout from other devices
            case ActivityUtils.REQUEST_CODE_DIALOG_LOGOUT_ELSEWHERE:
                if (resultCode == AlertDialogFragment.RESULT_OK) {
                    // This code comes from the main sign-out-elsewhere row, so confirming sends a
                    // hard (H) sign-out whichever message the dialog showed.
                    // onSignoutElsewhereEventSent or onNetworkConnectionError later dismisses the
                    // progress indicator.
                    signOutElsewhere(getContext(), LogoutType.H, LogoutReason.UA);
                    ProgressManager.show(getActivity());
                }
                break;
            //signout from other devices result message
            case ActivityUtils.REQUEST_CODE_DIALOG_LOGOUT_ELSEWHERE_INFO:
                // Result of the informational dialog shown by onSignoutElsewhereEventSent; no
                // further action follows.
                break;
            //signout from other devices decline message alert
            case ActivityUtils.REQUEST_CODE_DIALOG_LOGOUT_ELSEWHERE_SOFT:
                if (resultCode == AlertDialogFragment.RESULT_OK) {
                    // Soft (S) variant, reached from the separate soft row that applyUserRight
                    // keeps only when the new-device flag is set.
                    signOutElsewhere(getContext(), LogoutType.S, LogoutReason.UA);
                    ProgressManager.show(getActivity());
                }
                break;
            // Signout from other devices Dialog New device
            case 33:
                // The clicked button arrives as an int extra defaulting to 0; a value that matches
                // neither button sends no request, but the progress indicator is still shown.
                int clickedButtonNumber = data.getIntExtra("ARG_LOGOUT_DIALOG_BUTTON", 0);
                switch (clickedButtonNumber) {
                    case LogoutElsewhereDialog.BUTTON_LOGOUT_HARD:
                        signOutElsewhere(getContext(), LogoutType.H, LogoutReason.UA);
                        break;
                    case LogoutElsewhereDialog.BUTTON_LOGOUT_SOFT:
                        signOutElsewhere(getContext(), LogoutType.S, LogoutReason.UA);
                        break;
                    default:
                        break;
                }
                ProgressManager.show(getActivity());
                break;
            default:
                // Codes not handled here go to the base implementation.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-zero code means a grant was recorded through permissionGranted; it is handled here
        // once and then cleared.
        if (mPermissionRequest != 0) {
            permissionGrantedOnResume();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The block list, email signature, linked emails and viewing galleries rows get this
        // listener only from applyTheme, which sets it on every row in its id list.
        switch (view.getId()) {
            case R.id.ll_theme:
                intent = new Intent(getActivity(), ThemeSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_notification_settings:
                intent = new Intent(getActivity(), NotificationsSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_preferences:
                intent = new Intent(getActivity(), PreferencesActivity.class);
                startActivity(intent);
                break;
            // Logout only starts after the user confirms the dialog.
            case R.id.ll_log_out:
                String title_signout = getLocalisedString(R.string.st_sign_out);
                String message_signout = getLocalisedString(R.string.misc_to_log_out);
                showSimpleAlertDialog(title_signout, message_signout, R.string.misc_sign_out, R.string.misc_cancel, ActivityUtils.REQUEST_CODE_DIALOG_LOGOUT);
                break;
            case R.id.ll_my_account:
                intent = new Intent(getActivity(), MyAccountInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_terms:
                intent = new Intent(getActivity(), TermsAndConditionsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_feedback:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_relationships:
                intent = new Intent(getActivity(), ManagedRelationshipsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_users:
                intent = new Intent(getActivity(), ManagedUsersActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_account_activity:
                intent = new Intent(getActivity(), AccountActivityInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_block_list:
                intent = new Intent(getActivity(), BlockListInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_storage_usage:
                intent = new Intent(getActivity(), UserUsageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_tutorial:
                intent = new Intent(getActivity(), TutorialActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_app_tutorial:
                intent = new Intent(getActivity(), AppTutorialActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_new_contacts:
                // Both invite rows go through showInviteScreen, which branches on the type
                // constant.
                showInviteScreen(DeprecatedInviteFragment.TYPE_INVITE_CONTACTS);
                break;
            case R.id.ll_new_group:
                showInviteScreen(DeprecatedInviteFragment.TYPE_INVITE_GROUP);
                break;
            case R.id.ll_log_out_elsewhere_soft:
                String title = getLocalisedString(R.string.st_sign_out_elsewhere);
                String message = getLocalisedString(R.string.sign_out_elsewhere_1);
                showSimpleAlertDialog(title, message, R.string.misc_sign_out, R.string.misc_cancel, ActivityUtils.REQUEST_CODE_DIALOG_LOGOUT_ELSEWHERE_SOFT);
                break;
            case R.id.ll_log_out_elsewhere:
                // Title and message follow the new-device flag. When it is set, the dialog shows
                // the hard title and three parts: the hard question, then the first and second
                // explanation sentences, joined by spaces. Without it, the default title and a
                // two-part soft message appear. Both cases confirm under the same request code.
                title = mUserController.isReqCodeNewDeviceFlag() ? getLocalisedString(R.string.st_sign_out_elsewhere_hard) : getLocalisedString(R.string.st_sign_out_elsewhere);
                message = mUserController.isReqCodeNewDeviceFlag() ?
                        getLocalisedString(R.string.hard_sign_out_question) + " " + getLocalisedString(R.string.sign_out_elsewhere_1) + " " + getLocalisedString(R.string.sign_out_elsewhere_2) :
                        getLocalisedString(R.string.soft_sign_out_question) + " " + getLocalisedString(R.string.sign_out_elsewhere_1);
                showSimpleAlertDialog(title, message, R.string.misc_sign_out, R.string.misc_cancel, ActivityUtils.REQUEST_CODE_DIALOG_LOGOUT_ELSEWHERE);
                break;
            case R.id.ll_managed_offline_files:
                // Storage permission gate. If it is granted, the offline files screen opens at
                // once. If not, a system request is made, and once permissionGranted records the
                // code, the next onResume opens the screen.
                if (isPermissionGranted(RequestPermissionHelper.REQUEST_READ_EXTERNAL_STORAGE)) {
                    displayManagedOfflineFiles();
                } else {
                    requestPermission(RequestPermissionHelper.REQUEST_READ_EXTERNAL_STORAGE);
                }
                break;
            case R.id.ll_subscription:
                intent = new Intent(getActivity(), SubscriptionActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_registration:
                intent = new Intent(getActivity(), RegistrationActivity.class);
                intent.putExtra("ARG_OPEN_FROM_SETTINGS", true);
                startActivity(intent);
                break;
            case R.id.ll_create_or_edit_email_signature:
                intent = new Intent(getActivity(), EmailSignatureActivity.class);
                startActivity(intent);
                break;
            // Linked emails and viewing galleries open the same activity; only the
            // ARG_OPEN_FROM_GALLERY extra tells them apart (false here, true below).
            case R.id.ll_linked_emails:
                intent = new Intent(getActivity(), CreateEditEmailSignatureActivity.class);
                intent.putExtra("ARG_OPEN_FROM_SETTINGS", true);
                intent.putExtra("ARG_OPEN_FROM_GALLERY", false);
                startActivity(intent);
                break;

            case R.id.ll_viewing_galleries:
                intent = new Intent(getActivity(), CreateEditEmailSignatureActivity.class);
                intent.putExtra("ARG_OPEN_FROM_SETTINGS", true);
                intent.putExtra("ARG_OPEN_FROM_GALLERY", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void displayManagedOfflineFiles() {
        Intent intent = new Intent(getActivity(), OfflineFilesActivity.class);
        startActivity(intent);
    }

    /**
     * Setting this fragment as the dialog's target sends the button result to onActivityResult
     * under requestCode. Button labels are passed as string resource ids, while title and message
     * are already-resolved strings. A null or empty message leaves the dialog without a body.
     */
    private void showSimpleAlertDialog(String title, String message, int positiveButtonMsg, int negativeButtonMsg, int requestCode) {
        DialogArgumentsBuilder argumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        argumentsBuilder
                .setTitle(title)
                .setPositiveButtonMessage(positiveButtonMsg)
                .setNegativeButtonMessage(negativeButtonMsg);
        if (!TextUtils.isEmpty(message)) {
            argumentsBuilder.setMessage(message);
        }
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(argumentsBuilder.getArguments());
        dialog.setTargetFragment(this, requestCode);
        dialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void applyUserRights() {
        super.applyUserRights();
        applyUserRight();

    }

    /**
     * The relationships, users, new contacts and new group rows are set GONE first, and the checks
     * below never make them VISIBLE again; the other rows are decided one by one.
     */
    private void applyUserRight() {
        mLlRelationships.setVisibility(View.GONE);
        mLlUsers.setVisibility(View.GONE);
        mLlNewContacts.setVisibility(View.GONE);
        mLlNewGroup.setVisibility(View.GONE);
        if (!mUserController.canManageAccounts()) {
            mLlRelationships.setVisibility(View.GONE);
            mLlUsers.setVisibility(View.GONE);
        }
        // The relationships row is also hidden when the create-relation user scope equals "N"
        // exactly; a null scope does not match.
        if (!mUserController.canCreateRelation() || "N".equals(mUserController.getCreateRelUserScope())) {
            mLlRelationships.setVisibility(View.GONE);
        }
        if (!mUserController.canCreateUser()) {
            mLlUsers.setVisibility(View.GONE);
        }
        // Tutorial rows need a personal company; within one, the app tutorial row also needs a
        // stored tutorial URL.
        if (!mUserController.isPersonalCompany()) {
            mLlTutorial.setVisibility(View.GONE);
            mLlAppTutorial.setVisibility(View.GONE);
        } else {
            if (PrefsUtils.getAppTutorialUrl() == null) {
                mLlAppTutorial.setVisibility(View.GONE);
            }
        }
        // Without the new-device flag the soft row is hidden. With it, the main row is relabelled
        // as the hard variant, so hard and soft options appear side by side.
        if (!mUserController.isReqCodeNewDeviceFlag()) {
            mLlLogoutElseWereSoft.setVisibility(View.GONE);
        } else {
            mTvLogoutElseWere.setText(getString(R.string.st_sign_out_elsewhere_hard));
        }
        // Notification settings are hidden only when all four messaging and calling capabilities
        // are missing and the vault access type is no.
        if (!mUserController.canDoSystemCalls() &&
                !mUserController.canRecordVoiceMsg() &&
                mUserController.isVaultAccessTypeNo() &&
                !mUserController.canDoTextChat() && !mUserController.canSendMessage()) {
            mRoot.findViewById(R.id.ll_notification_settings).setVisibility(View.GONE);
        }

        // This check uses Utils.isPersonalCompany, not the controller's method. Subscription
        // follows it, while registration is GONE in both branches.
        if (!Utils.isPersonalCompany()) {
            mLlSubscription.setVisibility(View.GONE);
            mLlRegistration.setVisibility(View.GONE);
        } else {
            mLlSubscription.setVisibility(View.VISIBLE);
            mLlRegistration.setVisibility(View.GONE);
        }

        // The comparison is case-sensitive, so any value other than "Y", such as "y", hides the
        // email signature row.
        if (PrefsUtils.getEnableSignatureHtml().equals("Y"))
            mLlEmailSignature.setVisibility(View.VISIBLE);
        else
            mLlEmailSignature.setVisibility(View.GONE);

    }

    @Override
    public void applyTheme(GetCompanyThemeResult companyTheme) {
        // Every row the theme touches; a row added to the layout must be listed here to be styled,
        // made visible and made clickable.
        int[] ids = new int[]{
                R.id.ll_new_contacts, R.id.ll_new_group, R.id.ll_notification_settings, R.id.ll_preferences, R.id.ll_theme,
                R.id.ll_my_account, R.id.ll_relationships, R.id.ll_users, R.id.ll_log_out, R.id.ll_log_out_elsewhere, R.id.ll_terms,
                R.id.ll_feedback, R.id.ll_tutorial, R.id.ll_log_out_elsewhere_soft, R.id.ll_account_activity, R.id.ll_storage_usage,
                R.id.ll_app_tutorial, R.id.ll_block_list, R.id.ll_subscription, R.id.ll_create_or_edit_email_signature,
                R.id.ll_linked_emails, R.id.ll_viewing_galleries, R.id.ll_registration
        };
        // Company access type read from the application's user controller; only "T" or "F" keeps
        // the theme row visible.
        String packType = AOApplication.getApplication(getActivity()).getUserController().getCompanyAccessType();

        for (int id : ids) {
            // Each row is styled as a complex button, then either hidden (the theme row for other
            // access types) or made visible and given this listener. A listed id that is missing
            // from fragment_settings would make the cast or the setVisibility call fail.
            mThemeManager.applyThemeComplexBtns(false, (ViewGroup) mRoot.findViewById(id));
            View view = mRoot.findViewById(id);
            if (id == R.id.ll_theme && !"T".equals(packType) && !"F".equals(packType)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Reads personal_name and system_email from the first row when the cursor is open and
     * non-empty, then turns any null into the empty string. With an empty cursor, the fields keep
     * earlier values, or become "" on the first load.
     */
    private void initAccountData(Cursor cursor) {
        cursor.moveToFirst();
        if (!cursor.isClosed()) {
            if (!ValidationHelper.isNullOrEmpty(cursor)) {
                mPersonalNameValue = cursor.getString(cursor.getColumnIndex("personal_name"));
                mSystemEmailAddressValue = cursor.getString(cursor.getColumnIndex("system_email"));
            }
        }

        if (mSystemEmailAddressValue == null) {
            mSystemEmailAddressValue = "";
        }
        if (mPersonalNameValue == null) {
            mPersonalNameValue = "";
        }
    }

    /**
     * The steps run in order: show progress, delete on FORCE_CLEAR_PENDING_URI with "Y" as the
     * selection, cancel queued service requests, then log out with the stored user name and token.
     * onUserLoggedOut or onNetworkConnectionError dismisses the progress indicator.
     */
    private void logout() {
        ProgressManager.show(getActivity());
        getActivity().getContentResolver().delete(AoContract.FORCE_CLEAR_PENDING_URI, "Y", null);
        AOService.cancelAllRequest(getActivity());
        AOService.callLogout(getActivity(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
    }

    /**
     * Left empty, so this callback and the three that follow have no visible effect on this
     * screen.
     */
    @Override
    public void showSucceededMessage(String message) {

    }

    @Override
    public void showNoInternetError() {
        // empty block
    }

    @Override
    public void showUrlNotFoundError() {
        // empty block
    }

    @Override
    public void showErrorMessage(String errorMessage) {
    }

    /**
     * As a sticky subscriber, it still receives a logout event posted before registration.
     * Removing the sticky event stops it from reaching this or any later subscriber again. It then
     * dismisses the progress indicator and hands the rest of the logout to the application logout
     * executor.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true)
    public void onUserLoggedOut(UserLogoutEvent logoutEvent) {
        BusProvider.getInstance().removeStickyEvent(logoutEvent);
        ProgressManager.dismiss(); /*for successful logout on elsewhere logout*/
        AOApplication.getApplication(getActivity()).getCompatDIModule().getApplicationLogoutExecutor().logoutAfterUserAction(null);
    }

    @Override
    protected int getAppVersionCheckPeriod() {
        return 0;
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onSignoutElsewhereEventSent(LogoutElsewhereSentEvent event) {
        // Only user-action (UA) sign-outs show the result dialog; for other reasons any progress
        // indicator stays as it is.
        if (event.getLogoutReason() == LogoutReason.UA) {
            ProgressManager.dismiss();
            DialogArgumentsBuilder argumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);

            // A soft (S) sign-out gets the base message. A hard one with the new-device flag gets
            // the base message plus the second explanation sentence, separated by a space. A hard
            // one without the flag gets the base message alone.
            String message = event.getLogoutType() == LogoutType.S ?
                    getLocalisedString(R.string.msg_sign_out_elsewhere_message) :
                    mUserController.isReqCodeNewDeviceFlag() ?
                            getLocalisedString(R.string.msg_sign_out_elsewhere_message) + " " + getLocalisedString(R.string.sign_out_elsewhere_2) :
                            getLocalisedString(R.string.msg_sign_out_elsewhere_message);
            argumentsBuilder
                    .setTitle(R.string.msg_sign_out_elsewhere_title)
                    .setMessage(message)
                    .setPositiveButtonMessage(R.string.misc_ok);

            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setArguments(argumentsBuilder.getArguments());
            // This code is ignored in onActivityResult, so OK simply closes the dialog.
            dialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_LOGOUT_ELSEWHERE_INFO);
            dialog.show(getFragmentManager(), AlertDialogFragment.TAG);
        }
    }

    /**
     * sets current application version
     */
    private void setVersionCode() {
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = getLocalisedString(R.string.misc_ao_native_build);
            // Fills every "%@" placeholder in the localized build string. For a template "Build
            // %@" and versionName "4.1", the label reads "Build 4.1".
            version = version.replace("%@", packageInfo.versionName);
            mTvVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the label keeps its layout text and the error is only logged.
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void showLoading(boolean show) {
        // empty block
    }

    @Override
    public void hideLoading(boolean show) {
        // empty block
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    protected boolean isChildInfluenceOnShownTimes() {
        return false;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Queries the signed-in user's row by the stored system user name; a null projection,
        // selection and sort order request all columns in default order.
        Uri uri = AoContract.UsersContract.buildUserUri(PrefsUtils.getSystemUserName());
        return new CursorLoader(getContext(), uri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Every cursor the loader delivers is passed to initAccountData.
        initAccountData(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // empty block
    }

    /**
     * The contacts type opens the new-user screen for a result, in non-edit mode. Any other type
     * opens the invite screen with the type passed as ARG_INVITE_TYPE.
     */
    private void showInviteScreen(int inviteType) {

        if (inviteType == DeprecatedInviteFragment.TYPE_INVITE_CONTACTS) {

            mUserController.isPersonalCompany();
            Intent addUserIntent = new Intent(getActivity(), NewUserActivity.class);
            addUserIntent.putExtra("ARG_EDIT_MODE", false);
            // onActivityResult shows the success message when the new user screen returns
            // RESULT_OK.
            startActivityForResult(addUserIntent, ActivityUtils.REQUEST_CODE_ADD_NEW_USER);
        } else {
            Intent addUserIntent = new Intent(getActivity(), InviteActivity.class);
            addUserIntent.putExtra("ARG_INVITE_TYPE", inviteType);
            startActivity(addUserIntent);
        }
    }

    @Override
    @Subscribe
    public void onNetworkConnectionError(NetworkConnectionErrorEvent connectionError) {
        // Dismisses the indicator shown by logout or a sign-out-elsewhere action, then makes the
        // same provider delete as logout but with "N" as the selection.
        ProgressManager.dismiss(); /*for unsuccessful logout on elsewhere logout*/
        getActivity().getContentResolver().delete(AoContract.FORCE_CLEAR_PENDING_URI, "N", null);
    }

    @Override
    public boolean isPermissionGranted(int permissionRequest) {
        // Only REQUEST_READ_EXTERNAL_STORAGE is recognised, and it checks the
        // write-external-storage permission string; any other code returns false.
        boolean result = false;
        switch (permissionRequest) {
            case RequestPermissionHelper.REQUEST_READ_EXTERNAL_STORAGE:
                result = RequestPermissionHelper.isPermissionGranted(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
        }
        return result;
    }

    @Override
    public void requestPermission(int permissionRequest) {
        // Asks for the write-external-storage permission under the same request code; other codes
        // ask for nothing.
        if (permissionRequest == RequestPermissionHelper.REQUEST_READ_EXTERNAL_STORAGE) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, RequestPermissionHelper.REQUEST_READ_EXTERNAL_STORAGE);
        }
    }

    public void permissionGranted(int permissionRequest) {
        // Records a granted request code; the next onResume acts on it instead of acting
        // immediately.
        mPermissionRequest = permissionRequest;
    }

    private void permissionGrantedOnResume() {
        // Opens offline files only for the storage code, then clears the pending code in every
        // case so that a grant is acted on once.
        if (mPermissionRequest == RequestPermissionHelper.REQUEST_READ_EXTERNAL_STORAGE) {
            displayManagedOfflineFiles();
        }
        mPermissionRequest = 0;
    }

    @Override
    public Context context() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }
}
