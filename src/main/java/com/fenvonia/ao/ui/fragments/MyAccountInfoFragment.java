/*
 * Lets the signed-in user view and edit account details (personal name, username, email, recovery
 * email, mobile number with country) and start the password change, PIN change, sign-out and
 * account deletion flows. A CursorLoader reads the stored user row, copies it into baseline fields
 * and the edit texts, and is then destroyed. Reloads start it again after a user-info event. Text
 * and country-picker callbacks compare the inputs with those baselines to set two change flags,
 * which enable the Save action and the activity's save dialog flag. Saving sends a username update
 * first and chains the info update from the username-updated event. Service results arrive as
 * event-bus events, dialog answers arrive through onActivityResult request codes, and the injected
 * presenter drives account deletion through the view methods at the end of the class.
 */
package com.fenvonia.ao.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.FieldsToVerify;
import com.fenvonia.ao.clean_architecture.presentation.change_pin.ChangePinActivity;
import com.fenvonia.ao.clean_architecture.presentation.di.module.my_account.MyAccountModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.my_account.MyAccountInfoPresenter;
import com.fenvonia.ao.clean_architecture.presentation.my_account.MyAccountView;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.userevents.UserInfoLoadedEvent;
import com.fenvonia.ao.eventbus.userevents.UserInfoUpdatedEvent;
import com.fenvonia.ao.eventbus.userevents.UserNameUpdatedEvent;
import com.fenvonia.ao.io.models.user.LogoutReason;
import com.fenvonia.ao.io.models.user.LogoutType;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.ChangePasswordActivity;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.ApplicationUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own watcher for the editable fields, as the loader callback, as the country-picker
 * listener and as the presenter's view, so the baseline strings and change flags below are shared
 * by all of these callbacks.
 */
public class MyAccountInfoFragment extends BaseFragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor>, TextWatcher, CountryCodePicker.OnCountryChangeListener,
        CountryCodePicker.DialogEventsListener, MyAccountView {

    //Request codes of the dialogs shown by this fragment
    private static final int REQUEST_SIGN_OUT = 21;
    /**
     * Target request code of the save-or-discard dialog built in showSaveDialog; a positive answer
     * validates and saves, any other answer finishes the activity.
     */
    private static final int REQUEST_ANY_CHANGES_WERE_DETECTED = 23;
    /**
     * Its result is posted to the looper and checked against Activity.RESULT_OK in
     * handleSecurityCodeResult, not against DIALOG_RESULT_POSITIVE like the alert dialogs.
     */
    private static final int REQUEST_SECURITY_CODE = 43;
    /**
     * First deletion step; a positive answer is passed to presenter.onDialogDeleteAccountClicked.
     */
    private static final int REQUEST_DELETE_ACCOUNT = 204;
    /**
     * Second deletion step; a positive answer is passed to
     * presenter.onDialogDeleteAccountConfirmedClicked.
     */
    private static final int REQUEST_DELETE_ACCOUNT_CONFIRMATION = 205;
    //Result code of a confirmed alert dialog
    private static final int DIALOG_RESULT_POSITIVE = 1;

    private final String TAG = MyAccountInfoFragment.class.getSimpleName();

    //My Account Info Fields
    private EditText mEtPersonalName;
    private EditText mEtUsername;
    private EditText mEtEmail;
    private EditText mEtSystemEmail;
    private EditText mEtRecoveryEmail;
    private EditText mEtMobile;
    private View mChangePassword;
    private View mChangePin;
    private View deleteAccount;
    private Menu mMenu;
    //Country Code Picker
    private CountryCodePicker countryCodePicker;
    /**
     * Baselines from the last load, compared with the trimmed field text to detect edits. After
     * initAccountData the personal name, email, system email, recovery email and mobile baselines
     * are never null, because null cursor values become empty strings.
     */
    private String mPersonalName;
    private String mUserName;
    private String mEmailAddress;
    private String mSystemEmailAddress;
    private String mRecoveryEmail;
    private String mMobileNumber;
    /**
     * After a load this holds either the stored value or, in the fallback branch, "+" plus the
     * picker's digits; change checks join it with mMobileNumber and compare the result with "+"
     * plus the picker code plus the input.
     */
    private String mCountryCode;
    private String mCountryCodeAlpha;
    /**
     * True when the personal name, email, recovery email or the combined mobile number differs
     * from its baseline. It is cleared after a load, after a completed info update and on reload.
     */
    private boolean isUserInfoChanged;
    /**
     * Kept apart from isUserInfoChanged because a username change uses its own service call and is
     * sent before any info update.
     */
    private boolean isUserNameChanged;
    /**
     * Recovery email row; applyTheme hides it, although its field is still loaded, watched and
     * sent on save.
     */
    private View mSecondEmailField;
    /**
     * Filled in onCreate by the my-account subcomponent and attached to this view there.
     */
    @Inject
    MyAccountInfoPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AOApplication) getActivity().getApplication())
                .getApplicationComponent()
                .plusMyAccountComponent(new MyAccountModule())
                .inject(this);

        // Injection has to finish first, since presenter stays null until the subcomponent fills
        // it.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Inflate the layout
        View v = inflater.inflate(R.layout.fragment_my_account, container, false);

        //Find and Initialize My Account Text Fields
        mEtUsername = v.findViewById(R.id.etv_account_username);
        // Mirrors every non-empty username edit into the read-only system email field as the
        // username plus a fixed suffix. The system email field has no change watcher, so this
        // never marks the form as changed. Clearing the username leaves the last mirrored value in
        // place.
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    mEtSystemEmail.setText(mEtUsername.getText() + "@mail.example");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtPersonalName = v.findViewById(R.id.etv_account_name);
        mEtEmail = v.findViewById(R.id.etv_account_email);
        mEtSystemEmail = v.findViewById(R.id.etv_account_system_email);
        mEtRecoveryEmail = v.findViewById(R.id.etv_recovery_email);
        mEtMobile = v.findViewById(R.id.etv_account_mobile);
        countryCodePicker = v.findViewById(R.id.ccp_picker);

        //Add Text Change Listener for all Text Fields
        mEtPersonalName.addTextChangedListener(this);
        mEtEmail.addTextChangedListener(this);
        mEtRecoveryEmail.addTextChangedListener(this);
        mEtMobile.addTextChangedListener(this);
        mEtUsername.addTextChangedListener(this);

        // Country changes alter the combined mobile number, so they are checked in
        // onCountrySelected; the dialog listener only manages focus and the keyboard.
        countryCodePicker.setOnCountryChangeListener(this);
        countryCodePicker.setDialogEventsListener(this);

        mSecondEmailField = v.findViewById(R.id.ll_second_email);
        mChangePassword = v.findViewById(R.id.ll_change_pass);
        mChangePassword.setOnClickListener(this);
        mChangePin = v.findViewById(R.id.ll_change_pin);
        mChangePin.setOnClickListener(this);
        deleteAccount = v.findViewById(R.id.ll_delete_account);
        deleteAccount.setOnClickListener(this);

        // Theme first, then rights: applyUserRights replaces the theme colour of each field it
        // disables with the disabled colour, and the reverse order would give disabled fields the
        // normal colour.
        applyTheme(null);
        applyUserRights();

        return v;
    }


    @Override
    public void applyTheme(GetCompanyThemeResult themeResult) {

        // The three action rows get the theme's complex-button style, but the delete title is then
        // forced to red whatever the theme's colours are.
        mThemeManager.applyThemeComplexBtns(false, (LinearLayout) mChangePassword);
        mThemeManager.applyThemeComplexBtns(false, (LinearLayout) mChangePin);
        mThemeManager.applyThemeComplexBtns(false, (LinearLayout) deleteAccount);

        TextView deleteAccountTitle = deleteAccount.findViewById(R.id.tv_delete_account_title);
        deleteAccountTitle.setTextColor(Color.RED);

        mEtPersonalName.setTextColor(mThemeManager.getColor());
        mEtUsername.setTextColor(mThemeManager.getColor());
        mEtEmail.setTextColor(mThemeManager.getColor());
        mEtSystemEmail.setTextColor(mThemeManager.getColor());
        mEtMobile.setTextColor(mThemeManager.getColor());
        mEtRecoveryEmail.setTextColor(mThemeManager.getColor());
        // The recovery email row is hidden on every theme pass, even though the field is still
        // loaded, watched and sent on save.
        mSecondEmailField.setVisibility(View.GONE);
    }

    @Override
    public void applyUserRights() {
        // Runs the base rights handling before the field-level locks below.
        super.applyUserRights();

        //Check Can Edit Own Data
        if (mUserController.canEditOwnData()) {
            applyCanEditOwnData();
        } else {
            applyCanNotEditOwnData();
        }

        //System Email Field is never editable
        mEtSystemEmail.setEnabled(false);
        mEtSystemEmail.setTextColor(mThemeManager.getColorDisabled());
        mEtSystemEmail.setHintTextColor(mThemeManager.getColorDisabled());

    }

    //Disables the fields the user is not allowed to edit
    private void applyCanEditOwnData() {

        // A null list leaves everything editable. Each code locks the input or hides the row
        // mapped to it below, and unknown codes are skipped. Example: ["U", "P"] locks the
        // username field and hides the change-password row while the other inputs stay editable.
        final ArrayList<String> nonEditFields = mUserController.getNonEditFields();

        if (nonEditFields != null) {

            for (String field : nonEditFields) {
                switch (field) {
                    case "N":
                        mEtPersonalName.setEnabled(false);
                        mEtPersonalName.setTextColor(mThemeManager.getColorDisabled());
                        mEtPersonalName.setHintTextColor(mThemeManager.getColorDisabled());
                        break;
                    case "U":
                        mEtUsername.setEnabled(false);
                        mEtUsername.setTextColor(mThemeManager.getColorDisabled());
                        mEtUsername.setHintTextColor(mThemeManager.getColorDisabled());
                        break;
                    case "E":
                        mEtEmail.setEnabled(false);
                        mEtEmail.setTextColor(mThemeManager.getColorDisabled());
                        mEtEmail.setHintTextColor(mThemeManager.getColorDisabled());
                        break;
                    case "M":
                        mEtMobile.setEnabled(false);
                        mEtMobile.setTextColor(mThemeManager.getColorDisabled());
                        mEtMobile.setHintTextColor(mThemeManager.getColorDisabled());
                        break;
                    case "R":
                        mEtRecoveryEmail.setEnabled(false);
                        mEtRecoveryEmail.setTextColor(mThemeManager.getColorDisabled());
                        mEtRecoveryEmail.setHintTextColor(mThemeManager.getColorDisabled());
                        break;
                    case "P":
                        mChangePassword.setVisibility(View.GONE);
                        break;
                    case "I":
                        mChangePin.setVisibility(View.GONE);
                        break;
                }
            }
        }

        //Check if device pin is enable
        if (!PrefsUtils.getAppRequirePin()) {
            // Checked after the loop, so the PIN row is hidden whenever the app does not require a
            // PIN, even when no "I" code was given.
            mChangePin.setVisibility(View.GONE);
        }
    }

    //Changes made if User CANNOT Edit Own Data
    private void applyCanNotEditOwnData() {

        // Locks all five editable inputs with the disabled colours. Together with the two rows
        // hidden below, only the delete-account row stays usable.
        mEtPersonalName.setEnabled(false);
        mEtPersonalName.setTextColor(mThemeManager.getColorDisabled());
        mEtPersonalName.setHintTextColor(mThemeManager.getColorDisabled());
        mEtUsername.setEnabled(false);
        mEtUsername.setTextColor(mThemeManager.getColorDisabled());
        mEtUsername.setHintTextColor(mThemeManager.getColorDisabled());
        mEtEmail.setEnabled(false);
        mEtEmail.setTextColor(mThemeManager.getColorDisabled());
        mEtEmail.setHintTextColor(mThemeManager.getColorDisabled());
        mEtMobile.setEnabled(false);
        mEtMobile.setTextColor(mThemeManager.getColorDisabled());
        mEtMobile.setHintTextColor(mThemeManager.getColorDisabled());
        mEtRecoveryEmail.setEnabled(false);
        mEtRecoveryEmail.setTextColor(mThemeManager.getColorDisabled());
        mEtRecoveryEmail.setHintTextColor(mThemeManager.getColorDisabled());

        //Disabled Change Pin and Change Password
        mChangePassword.setVisibility(View.GONE);
        mChangePin.setVisibility(View.GONE);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Options menu, title and loader are set up here because all three need the host activity.
        super.onActivityCreated(savedInstanceState);

        //Initialize the Options Menu
        setHasOptionsMenu(true);

        //Set Screen Title
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.ac_my_account));

        //Start loading user info
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * The save TextView sits in the action bar and gets this listener in onCreateOptionsMenu, so
     * tv_save is dispatched here together with the three rows in the layout.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_change_pass:
                Intent passwordActivity = new Intent(getActivity(), ChangePasswordActivity.class);
                startActivity(passwordActivity);
                break;
            case R.id.ll_change_pin:
                Intent pinActivity = new Intent(getActivity(), ChangePinActivity.class);
                startActivity(pinActivity);
                break;
            case R.id.ll_delete_account:
                presenter.onDeleteAccountClicked();
                break;
            case R.id.tv_save:
                //Save Account
                if (checkPhoneNumber()) {
                    // An empty mobile field passes the check; a non-empty invalid number blocks
                    // the save and leaves the error shown.
                    updateUser();
                }
                break;
        }

    }

    //Checks if the Phone Number is valid
    private boolean checkPhoneNumber() {
        // An empty field returns true. Otherwise the result is true only when libphonenumber both
        // parses and validates the number; a parse exception or an invalid result shows the same
        // error and returns false.
        if (!TextUtils.isEmpty(mEtMobile.getText().toString())) {

            //Append Country code to Cell
            String phoneNo = countryCodePicker.getSelectedCountryCode() + mEtMobile.getText().toString();

            //Init Phone Lib
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

            // The picker's code is prefixed as bare digits, without "+", and parsed with the
            // picker's two-letter region: for region "DE" with code "49" and input "1512345" the
            // string "491512345" is parsed with default region "DE".
            try {
                //Parse Phone Number
                Phonenumber.PhoneNumber phone = phoneUtil.parse(phoneNo, countryCodePicker.getSelectedCountryNameCode());
                boolean isValid = phoneUtil.isValidNumber(phone);

                if (!isValid) {
                    showErrorWithoutAction("Please enter a valid phone number.");
                }
                return isValid;

            } catch (NumberParseException e) {
                showErrorWithoutAction("Please enter a valid phone number.");
            }

            //only apply when mobile field is not empty
            return false;
        }

        //Mobile Field is empty
        return true;
    }

    /**
     * Shows progress and sends only the username change when there is one; a pending info change
     * is then sent from onUserNameUpdated, so the two requests run one after another. The progress
     * indicator is dismissed by the event handlers.
     */
    private void updateUser() {
        ProgressManager.show(getActivity());

        if (isUserNameChanged) {
            String username = mEtUsername.getText().toString().trim();
            // mUserName is passed as the current name next to the trimmed new one; the baseline is
            // only moved to the new name in onUserNameUpdated.
            AOService.updateCompanyUsername(getContext(),
                    PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), mUserName, username);
        } else if (isUserInfoChanged) {
            updateUserInfo();
        }
    }

    private void updateUserInfo() {
        // Sends all editable values in one call, each trimmed, with the country code as "+" plus
        // the picker digits (for example "+49") and the picker's two-letter region. The outcome
        // arrives as a UserInfoUpdatedEvent.
        String pName = mEtPersonalName.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();
        String mobile = mEtMobile.getText().toString().trim();
        String recovEmail = mEtRecoveryEmail.getText().toString().trim();
        String countryCode = "+" + countryCodePicker.getSelectedCountryCode();
        String countryCodeAlpha = countryCodePicker.getSelectedCountryNameCode();
        AOService.updateUserInfo(getContext(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(),
                pName, email, mobile, recovEmail,
                null, countryCode, countryCodeAlpha);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The save action comes from menu_save; its action view holds the tv_save text that
        // onClick handles.
        inflater.inflate(R.menu.menu_save, menu);

        // Kept so enableSaveButton can reach the save view later; before this runs
        // enableSaveButton does nothing.
        mMenu = menu;

        //Initialize Save Action Bar
        final TextView saveView = (TextView) menu.findItem(R.id.action_save).getActionView().findViewById(R.id.tv_save);
        mThemeManager.applyThemeTextColor(saveView);
        saveView.setOnClickListener(this);
        saveView.setText(R.string.ac_update_account);

        // Re-applies the current flags, because edits or a load may have changed them before the
        // menu existed.
        enableSaveButton(isUserInfoChanged || isUserNameChanged);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The query depends only on the stored system user name and reads every column of that
        // user's row.
        Uri uri = AoContract.UsersContract.buildUserUri(PrefsUtils.getSystemUserName());
        return new CursorLoader(getContext(),
                uri,
                null, // projection
                null, // selection
                null, // selectionArgs
                null  // sort
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // An empty cursor leaves the fields and baselines as they were.
        if (data.getCount() > 0) {
            initAccountData(data);
        }
        // Destroying loader 0 after the first delivery stops later content changes from running
        // initAccountData over the user's edits. A later initLoader(0) finds no loader, so it
        // creates a new one and loads again.
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    //Text Change Listener Methods
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recomputes both flags against the baselines on every edit of any watched field, then sets
     * the activity's save-dialog flag and the save button to match.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //Check if user name has changed
        if (!mEtUsername.getText().toString().trim().equals(mUserName)) {
            isUserNameChanged = true;
        } else {
            isUserNameChanged = false;
        }

        //Check every text field for changes
        if (!mEtPersonalName.getText().toString().trim().equals(mPersonalName)
                || !mEtEmail.getText().toString().trim().equals(mEmailAddress)
                || !mEtRecoveryEmail.getText().toString().trim().equals(mRecoveryEmail)) {
            // A difference in name, email or recovery email is enough; only when all three match
            // is the mobile number compared.
            isUserInfoChanged = true;
        } else {
            //Check if the mobile number has really changed
            String oldNumber = mCountryCode + mMobileNumber;
            // Both sides join a plus-prefixed country code with the number, so a baseline of "+49"
            // and "123456" matches picker code "49" with input "123456". Unlike the other fields,
            // the mobile input is not trimmed here.
            String newNumber = "+" + countryCodePicker.getSelectedCountryCode() + mEtMobile.getText().toString();

            if (!newNumber.equals(oldNumber)) {

                //Check if Old Number is Empty
                if (mEtMobile.getText().toString().isEmpty() && mMobileNumber.isEmpty()) {
                    // A country change while the number is empty both in the baseline and in the
                    // field, e.g. "+49" against "+33" with no digits, is not counted as a change.
                    isUserInfoChanged = false;
                } else {
                    isUserInfoChanged = true;
                }

            } else {
                isUserInfoChanged = false;
            }
        }


        //Enable / disable the Save Button
        if (isUserInfoChanged || isUserNameChanged) {
            //Allow Dialog
            ((BaseActivity) getActivity()).setShowSaveDialog(true);

            //Enable save button
            enableSaveButton(true);
        } else {
            //Restrict Dialog
            ((BaseActivity) getActivity()).setShowSaveDialog(false);

            //Disable save button
            enableSaveButton(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Alert dialogs shown with this fragment as target and a request code report here; unknown
        // codes go to the base class.
        switch (requestCode) {
            case REQUEST_SIGN_OUT:
                if (resultCode == DIALOG_RESULT_POSITIVE) {
                    // Runs the delete-user and logout service calls for the current user.
                    logout();
                }
                break;
            case REQUEST_SECURITY_CODE:
                // Posting to the current looper moves the handling into a later message, after
                // this callback has returned.
                new Handler(Looper.myLooper()).post(() -> handleSecurityCodeResult(resultCode));
                break;
            case REQUEST_ANY_CHANGES_WERE_DETECTED:
                if (resultCode == DIALOG_RESULT_POSITIVE) {
                    // Save was chosen in the save dialog: validates and saves the same way as the
                    // save button, and an invalid number keeps the screen open with the error.
                    if (checkPhoneNumber()) {
                        updateUser();
                    }
                } else {
                    // Discard, or any other non-positive result, closes the activity without
                    // saving.
                    getActivity().finish();
                }
                break;
            //Account Deletion
            case REQUEST_DELETE_ACCOUNT:
                if (resultCode == DIALOG_RESULT_POSITIVE) {
                    presenter.onDialogDeleteAccountClicked();
                }
                break;
            case REQUEST_DELETE_ACCOUNT_CONFIRMATION:
                if (resultCode == DIALOG_RESULT_POSITIVE) {
                    presenter.onDialogDeleteAccountConfirmedClicked();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    //Handle Security Code Result
    private void handleSecurityCodeResult(int resultCode) {
        // On success, reloadUserInfo may finish the activity when an exit dialog is flagged; the
        // progress shown afterwards is dismissed in onUserInfoLoaded when the reload's event
        // arrives. Any other result only shows the localised warning.
        if (resultCode == Activity.RESULT_OK) {
            showSuccessMessage(R.string.ac_account_updated);

            //Reload User Info
            reloadUserInfo();

            //display progress
            ProgressManager.show(getActivity());

        } else {
            //get error message
            String errorMsg = getLocalisedString(R.string.security_code_accman_may_not_have_updated);

            //show error
            showErrorWithoutAction(errorMsg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate, so the presenter holds this view only while the
        // fragment exists.
        presenter.detachView();
    }

    //Initialize Account Data from Provider
    private void initAccountData(Cursor cursor) {
        //Move cursor to first position
        cursor.moveToFirst();

        // The username baseline comes from preferences, not from the provider row.
        mUserName = PrefsUtils.getLoginUserName();
        // getColumnIndex returns -1 for a missing column, so these names have to match the columns
        // of the users table.
        mPersonalName = cursor.getString(cursor.getColumnIndex("personal_name"));
        mEmailAddress = cursor.getString(cursor.getColumnIndex("email"));
        mSystemEmailAddress = cursor.getString(cursor.getColumnIndex("system_email"));
        mRecoveryEmail = cursor.getString(cursor.getColumnIndex("second_email"));
        mMobileNumber = cursor.getString(cursor.getColumnIndex("edit_number"));
        mCountryCode = cursor.getString(cursor.getColumnIndex("country_code"));
        mCountryCodeAlpha = cursor.getString(cursor.getColumnIndex("country_code_alpha"));

        // Nulls become empty strings so the equals and isEmpty checks in the change logic compare
        // against the trimmed field text, which is never null.
        if (mPersonalName == null) {
            mPersonalName = "";
        }

        if (mEmailAddress == null) {
            mEmailAddress = "";
        }

        if (mSystemEmailAddress == null) {
            mSystemEmailAddress = "";
        }

        if (mRecoveryEmail == null) {
            mRecoveryEmail = "";
        }

        if (mMobileNumber == null) {
            mMobileNumber = "";
        }

        //Initialize Edit Text Views with retrieved data
        mEtPersonalName.setText(mPersonalName);
        // Each setText fires afterTextChanged while other fields still hold older values and the
        // picker is not set yet, so the flags can change along the way; isUserInfoChanged is reset
        // at the end for that reason.
        mEtEmail.setText(mEmailAddress);
        mEtSystemEmail.setText(mSystemEmailAddress);
        mEtRecoveryEmail.setText(mRecoveryEmail);
        mEtMobile.setText(mMobileNumber);
        mEtUsername.setText(mUserName);

        if (!TextUtils.isEmpty(mCountryCode) && !TextUtils.isEmpty(mCountryCodeAlpha)) {
            //Initialize Country Code Picker using country A2
            countryCodePicker.setDefaultCountryUsingNameCode(mCountryCodeAlpha);
            // Both codes were stored: the picker is set to the stored region and selected through
            // resetToDefaultCountry.
            countryCodePicker.resetToDefaultCountry();
        } else {
            //get user's country by locale
            mCountryCodeAlpha = getResources().getConfiguration().locale.getCountry();
            // One or both codes missing: the device locale's region seeds the picker and
            // mCountryCode is rebuilt from it, so both country baselines are replaced even if only
            // one was missing.
            countryCodePicker.setDefaultCountryUsingNameCode(mCountryCodeAlpha);
            countryCodePicker.resetToDefaultCountry();
            mCountryCode = "+" + countryCodePicker.getSelectedCountryCode();
        }
        // Picker colours follow the theme here because the picker is only set up once data has
        // loaded.
        countryCodePicker.setContentColor(mThemeManager.getColor());
        countryCodePicker.setDialogTextColor(mThemeManager.getColor());
        countryCodePicker.setDialogSearchEditTextTintColor(mThemeManager.getColor());

        //initialise bool field
        isUserInfoChanged = false;
    }

    /**
     * The delete-user call is issued before the logout call, both with the current system user
     * name and auth token.
     */
    private void logout() {
        AOService.callDeleteUser(getActivity(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
        AOService.callLogout(getActivity(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
    }

    //Updated Result Event Received
    @Subscribe
    public void onUserNameUpdated(UserNameUpdatedEvent userNameUpdatedEvent) {
        // The field text becomes the new baseline and the stored login name, so further edits
        // compare against the accepted name.
        mUserName = mEtUsername.getText().toString().trim();

        PrefsUtils.setLoginUserName(mUserName);
        isUserNameChanged = false;
        showSuccessMessage(R.string.n_pref_ao_username_updated);

        //Sign out elsewhere
        signOutElsewhere(getContext(), LogoutType.S, LogoutReason.UN);

        // Pending info edits are sent now, continuing the chain from updateUser, and progress
        // stays up for that request; otherwise user info is reloaded, the save state is reset and
        // the screen closes when an exit dialog is flagged.
        if (isUserInfoChanged) {
            updateUserInfo();
        } else {

            //Reload user info
            AOService.getUserInfo(getContext(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), null);

            //Restrict Dialog
            ((BaseActivity) getActivity()).setShowSaveDialog(false);

            //Disable save button
            enableSaveButton(false);

            ProgressManager.dismiss();
            if (((BaseActivity) getActivity()).isShowExitDialog()) {
                getActivity().finish();
            }
        }
    }

    @Subscribe
    public void onUserInfoUpdated(UserInfoUpdatedEvent event) {

        // A non-empty field list means some changes need a security code: progress is dismissed,
        // saving is disabled and the router opens the security code screen, with isUserInfoChanged
        // left set.
        FieldsToVerify fieldsToVerify = event.fieldsToVerify;
        if (!fieldsToVerify.getFields().isEmpty()) {

            //Hide progress
            ProgressManager.dismiss();

            //disable save button
            enableSaveButton(false);

            //if request requires a security code verification
            mRouter.navigateFromMyAccountToSecurityCode(fieldsToVerify);

        } else {
            // An empty list means the update is complete: user info is reloaded and the flag
            // cleared.
            reloadUserInfo();

            isUserInfoChanged = false;

            //Show success message
            showSuccessMessage(R.string.n_pref_ao_account_info_updated);
        }
    }

    //Enable / Disable Save Button
    private void enableSaveButton(boolean enable) {
        // Does nothing before the menu exists; the save view is reached through the first menu
        // item's action view.
        if (mMenu != null) {
            mMenu.getItem(0).getActionView().findViewById(R.id.tv_save).setEnabled(enable);
        }
    }

    /**
     * Requests fresh user info from the service; the answer arrives as UserInfoLoadedEvent in
     * onUserInfoLoaded. The activity is finished at once when it reports isShowExitDialog.
     */
    private void reloadUserInfo() {
        //Reload User Info
        AOService.getUserInfo(getContext(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), null);

        isUserInfoChanged = false;
        enableSaveButton(false);
        if (((BaseActivity) getActivity()).isShowExitDialog()) {
            getActivity().finish();
        }
    }

    @Subscribe
    public void onUserInfoLoaded(UserInfoLoadedEvent userInfoLoadedEvent) {
        // Stores the loaded info in the user controller before the notification channels are
        // adjusted from it.
        mUserController.setUserInfo(userInfoLoadedEvent.getUserInfo());

        //setup notification channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ApplicationUtils.getNotificationManager(getActivity()).adjustedNotificationChannels(mUserController);
        }
        // Starting loader 0 again re-reads the provider row and overwrites fields and baselines
        // with it; this works because onLoadFinished destroyed the previous loader.
        getLoaderManager().initLoader(0, null, this);

        //progress Manager
        ProgressManager.dismiss();
    }

    //Show Save Dialog
    public void showSaveDialog() {
        // Public so code outside the fragment can ask to save before leaving; the answer returns
        // under REQUEST_ANY_CHANGES_WERE_DETECTED.
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setMessage(R.string.misc_save_your_changes).setPositiveButtonMessage(R.string.misc_save)
                .setNegativeButtonMessage(R.string.misc_discard);

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        alertDialogFragment.setTargetFragment(this, REQUEST_ANY_CHANGES_WERE_DETECTED);
        alertDialogFragment.show(getActivity().getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    //Country Picker Listeners
    @Override
    public void onCountrySelected() {
        // Only the mobile number is compared here, with the same joined check as afterTextChanged:
        // baseline "+49" plus "123456" against picker "+33" plus "123456" counts as a change.
        String oldNumber = mCountryCode + mMobileNumber;
        String newNumber = "+" + countryCodePicker.getSelectedCountryCode() + mEtMobile.getText().toString();

        if (!newNumber.equals(oldNumber)) {

            //Check if Old Number is Empty
            if (mEtMobile.getText().toString().isEmpty() && TextUtils.isEmpty(mMobileNumber)) {
                isUserInfoChanged = false;
            } else {
                isUserInfoChanged = true;
            }
        } else {
            isUserInfoChanged = false;
        }

        //Enable / disable the Save Button
        if (isUserInfoChanged || isUserNameChanged) {

            //Allow Dialog
            ((BaseActivity) getActivity()).setShowSaveDialog(true);

            //Enable save button
            enableSaveButton(true);
        } else {
            //Restrict Dialog
            ((BaseActivity) getActivity()).setShowSaveDialog(false);

            //Disable save button
            enableSaveButton(false);
        }
    }

    @Override
    public void onCcpDialogOpen(Dialog dialog) {

    }

    @Override
    public void onCcpDialogDismiss(DialogInterface dialogInterface) {
        //Focus the mobile field, then hide the soft keyboard
        mEtMobile.requestFocus();
        // The keyboard is hidden 50 ms after the focus request, and the field then loses focus
        // again.
        mEtMobile.postDelayed(() -> {
            // The fragment may have been detached during the delay, in which case there is no
            // activity to hide the keyboard from.
            if (getActivity() == null) return;
            ActivityUtils.hideKeyboard(getActivity(), mEtMobile);
            mEtMobile.clearFocus();
        }, 50);

    }

    @Override
    public void onCcpDialogCancel(DialogInterface dialogInterface) {

    }

    @Override
    public boolean isSupportingInternetStateBar() {
        // Lets the base fragment show its internet state bar on this screen.
        return true;
    }

    @Override
    public void updateMyAccountInfo() {
        // Presenter-driven reload of the provider row, relying on onLoadFinished having destroyed
        // the previous loader 0.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void showDeleteAccountDialog(int titleId, int messageId, int positiveId, int negativeId) {
        // Shows the first deletion step with a fixed layout, title and buttons; a positive answer
        // returns under REQUEST_DELETE_ACCOUNT.
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);

        builder.setViewLayoutId(R.layout.delete_feedback_confirm_init);
        builder.setTitle(R.string.n_delete_account_title);
        builder.setPositiveButtonMessage(R.string.delete_feedback_btn);
        builder.setNegativeButtonMessage(R.string.misc_cancel);

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        alertDialogFragment.setTargetFragment(this, REQUEST_DELETE_ACCOUNT);
        alertDialogFragment.show(getActivity().getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showDeleteAccountConfirmationDialog(int titleId, int messageId, int positiveId, int negativeId) {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        // Texts come from the presenter; a positive answer returns under
        // REQUEST_DELETE_ACCOUNT_CONFIRMATION.
        builder.setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButtonMessage(positiveId)
                .setNegativeButtonMessage(negativeId);


        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        alertDialogFragment.setTargetFragment(this, REQUEST_DELETE_ACCOUNT_CONFIRMATION);
        alertDialogFragment.show(getActivity().getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showDeleteAccountAcceptedDialog(int titleId, int messageId, int positiveId) {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButtonMessage(positiveId);

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        // No target fragment is set, so this dialog's answer never reaches onActivityResult.
        alertDialogFragment.show(getActivity().getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showSimpleAlertDialog(int titleId, int messageId, int positiveId, int negativeId, int requestCode) {
        // Uses a fixed layout, title and buttons and targets REQUEST_SIGN_OUT, so a positive
        // answer runs logout.
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);

        builder.setViewLayoutId(R.layout.delete_feedback_confirm_pre);
        builder.setTitle(R.string.n_delete_account_title);
        builder.setPositiveButtonMessage(R.string.delete_feedback_confirm_btn);
        builder.setNegativeButtonMessage(R.string.misc_cancel);

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        alertDialogFragment.setTargetFragment(this, REQUEST_SIGN_OUT);
        alertDialogFragment.show(getActivity().getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showErrorDialog(int titleId, int messageId, int positiveId) {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButtonMessage(positiveId);

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(builder.getArguments());
        // Informational only: without a target fragment, dismissing it triggers nothing in this
        // class.
        alertDialogFragment.show(getActivity().getSupportFragmentManager(), AlertDialogFragment.TAG);

    }

    @Override
    public Context context() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void showLoading(boolean showLoadingIndicator) {
        // Always shows the progress indicator; hideLoading is the counterpart that dismisses it.
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean show) {
        ProgressManager.dismiss();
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
        // Reuses the base fragment's internet state handling to report the missing connection.
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }
}
