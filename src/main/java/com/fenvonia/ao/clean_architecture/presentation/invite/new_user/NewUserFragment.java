/*
 * Shows a form for inviting a new user or editing one, and returns the result to the hosting
 * activity. The arguments supply the invite type and edit mode. On Save, the trimmed fields are
 * bundled into a NewUser and checked by the injected presenter. With invite type 0 the presenter
 * then sends the invitation; otherwise the data goes back as the activity result. Text watchers
 * re-run the same check to enable or disable Save. The NewUserView methods, registered with the
 * presenter through attachView, cover loading, field errors, the summary dialog and finishing.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite.new_user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.NewUserModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.invite_summary.InviteSummary;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.invite_summary.InviteSummaryDialog;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.InvitedUserInfo;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.HelveticaNeueEditText;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.UserController;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class NewUserFragment extends BaseFragment implements NewUserView, View.OnFocusChangeListener
{
    /**
     * Set by the NewUserComponent injection in onCreate. It must be set before attachView and
     * before any validation call.
     */
    @Inject
    NewUserPresenter mPresenter;

    /**
     * Read from ARG_INVITE_TYPE. It selects the introduction text, username visibility and chat id
     * mapping. It also decides whether Save sends the invitation itself (0) or returns the data.
     */
    private int mInviteType;
    private boolean mEditMode;
    /**
     * Set only in edit mode, from the invited_user_info argument. It prefills the fields and is
     * sent back in the result next to the edited copy.
     */
    private InvitedUserInfo mEditUserInfo;

    /**
     * Null until onCreateOptionsMenu runs, and refreshSaveState does nothing until then.
     */
    private MenuItem mMiSave;
    private HelveticaNeueEditText mEtEmail;
    private HelveticaNeueEditText mEtName;
    private HelveticaNeueEditText mEtMobile;
    private HelveticaNeueEditText mEtUserName;
    private HelveticaNeueTextView mTvExplanation;
    private TextView mTvIntroduction;
    private Spinner mSpCountryCode;
    private FrameLayout mFlCountryCode;
    private TextInputLayout mTilUsername;
    /**
     * Phone row, which init makes visible depending on the phonebook setting.
     */
    private LinearLayout llPhone;

    private UserController mUserController;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ((AOApplication) getActivity().getApplication()).getApplicationComponent()
                .plusNewUserComponent(new NewUserModule())
                .inject(this);

        // Depends on the injection just above having set mPresenter, so these two steps cannot be
        // swapped.
        mPresenter.attachView(this);

        // getArguments() must be non-null. A missing ARG_INVITE_TYPE reads as 0, which takes the
        // direct-send path on Save.
        mInviteType = getArguments().getInt("ARG_INVITE_TYPE");
        mEditMode = getArguments().getBoolean("ARG_EDIT_MODE");
        if (mEditMode)
        {
            mEditUserInfo = (InvitedUserInfo) getArguments().getParcelable("invited_user_info");
        }

        // Same controller is handed to each NewUser and used for visibility and company checks.
        mUserController = AOApplication.getApplication(getActivity()).getUserController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching; the container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_new_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Views must be found first, because the three following steps all call methods on them.
        findViews(view);
        setListeners();
        setVisibility();
        init();
    }

    private void findViews(View view)
    {
        mEtEmail = view.findViewById(R.id.et_email);
        mEtName = view.findViewById(R.id.et_name);
        mEtMobile = view.findViewById(R.id.et_phone);
        mEtUserName = view.findViewById(R.id.et_username);
        mTvIntroduction = view.findViewById(R.id.tv_new_user_introduction);
        mTvExplanation = view.findViewById(R.id.tv_new_user_explanation);
        mFlCountryCode = view.findViewById(R.id.fl_country_code);
        mTilUsername = view.findViewById(R.id.til_username);
        mSpCountryCode = view.findViewById(R.id.sp_country_code);
        llPhone = view.findViewById(R.id.ll_phone);
    }

    private void setListeners()
    {
        // Every text field shares this fragment as its focus listener, so focus changes show or
        // hide the keyboard.
        mEtEmail.setOnFocusChangeListener(this);
        mEtEmail.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Every watcher re-runs the presenter's validation on the whole form to set Save.
                refreshSaveState();
            }
        });
        mEtName.setOnFocusChangeListener(this);
        mEtMobile.setOnFocusChangeListener(this);
        mEtMobile.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                refreshSaveState();
            }
        });

        mEtMobile.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Clearing focus on Done makes onFocusChange hide the keyboard. Returning false
                // still lets the editor run its default Done handling.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    mEtMobile.clearFocus();
                }
                return false;
            }
        });
        mEtUserName.setOnFocusChangeListener(this);
        mEtUserName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // A non-empty username disables email, name, mobile and country code, and clearing
                // it re-enables them. The check uses untrimmed text, so a single space counts as
                // entered.
                setEnabledOtherInputFields(s.toString().isEmpty());
                refreshSaveState();
            }
        });
    }

    private void init() {
        // The phone row is made visible only when contacts cannot be taken from the phonebook.
        // Otherwise its visibility is left as the layout sets it.
        if (!mUserController.canShowFromPhonebookContact()) {
            llPhone.setVisibility(View.VISIBLE);
        }
    }

    private void setEnabledOtherInputFields(boolean enabled)
    {
        mEtEmail.setEnabled(enabled);
        mEtName.setEnabled(enabled);
        mEtMobile.setEnabled(enabled);
        mSpCountryCode.setEnabled(enabled);
    }

    private void setVisibility()
    {
        // The username field is shown only if the controller allows a user id for this invite
        // type.
        mTilUsername.setVisibility(mUserController.canShowUserId(mInviteType) ? View.VISIBLE : View.GONE);
        if(mUserController.isChatFOSSCompany())
            mTvExplanation.setVisibility(View.VISIBLE);
        else
            mTvExplanation.setVisibility(View.GONE);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        setText();
        // initCountryCodes runs before edit-mode setup. Edit mode then hides the whole country
        // code box, and composeMobile adds no prefix in that mode.
        initCountryCodes();
        if (mEditMode)
        {
            initViewsForEditMode();
        }
    }

    private void setText()
    {
        // Invite type 1000 gets the first introduction plus the explanation text. Other types get
        // the _g introduction. Literal <p> and </p> tags are stripped because setText would show
        // them as plain text.
        if (mInviteType == 1000)
        {
            mTvIntroduction.setText(getLocalisedString(R.string.inv_introduction).replace("<p>", "").replace("</p>", ""));
            mTvExplanation.setText(getLocalisedString(R.string.inv_explanation));
        }
        else
        {
            mTvIntroduction.setText(getLocalisedString(R.string.inv_introduction_g).replace("<p>", "").replace("</p>", ""));
        }
    }

    private void initCountryCodes()
    {
       if(mSpCountryCode==null)
           return;
        // The XML map becomes a list of (code, name) pairs. The adapter and the selection loop
        // below both index this same list.
        ArrayList<Pair<String, String>> countryCodes = IOUtils.convertStringMapToListForNewUserFragment(IOUtils
                .getHashMapResource(getActivity(), (R.xml.map_country_code)));

        CountryCodeAdapter adapter = new CountryCodeAdapter(getActivity(), R.layout.view_user_country_code_item,
                countryCodes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpCountryCode.setAdapter(adapter);

        // Selects the first entry whose code equals the presenter's SIM country code. A null or
        // unmatched code leaves the spinner on its default first item.
        final String country_code = mPresenter.getSimCountryCode(getContext());

        for (int i = 0; i < countryCodes.size(); i++)
        {
            if (countryCodes.get(i).first.equals(country_code))
            {
                mSpCountryCode.setSelection(i);
                break;
            }
        }
    }

    private void initViewsForEditMode()
    {
       if(mEditUserInfo==null)
           return;
        // Setting the text fires the watchers. Once the menu exists they refresh Save, and a
        // non-empty username also disables the other fields.
        mEtEmail.setText(mEditUserInfo.getEmail());
        mEtName.setText(mEditUserInfo.getPersonalName());
        mEtUserName.setText(mEditUserInfo.getUserName());
        mEtMobile.setText(mEditUserInfo.getMobileNumber());
        mFlCountryCode.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the summary dialog is forwarded. That dialog is opened in
        // showSuccessDialog with this fragment as target and this request code.
        if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_INVITE_SUMMARY)
        {
            if (resultCode == AlertDialogFragment.RESULT_OK)
            {
                mPresenter.successDialogClosed();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_new_user_save, menu);
        mMiSave = menu.findItem(R.id.action_new_user_save);
        // A selector icon, so Save shows the theme's disabled color while disabled and the theme
        // color while enabled.
        mMiSave.setIcon(Drawing.createDrawableSelector(getActivity(), R.drawable.ic_done, mThemeManager
                .getColorDisabled(), mThemeManager.getColor()));
        // Sets the initial state, since watcher calls before the menu existed returned early.
        refreshSaveState();

    }

    private void refreshSaveState()
    {
        if(mMiSave==null)
            return;
        // Builds a fresh NewUser from the current fields on each call, so when Save enables
        // follows entirely from the presenter's rules.
        setEnabledSaveButton(mPresenter.isEnteredDataValid(composeNewUser()));
    }

    private void setEnabledSaveButton(boolean enabled)
    {
        if(mMiSave != null)
        {
            mMiSave.setEnabled(enabled);
        }
    }

    /**
     * Trims first, so whitespace-only input counts as empty.
     */
    private static boolean isEditTextEmpty(EditText editText)
    {
        return getTextFromEditText(editText).isEmpty();
    }

    private static String getTextFromEditText(EditText e)
    {
        // Trims both ends. Every field value that leaves this form passes through here.
        return e.getText().toString().trim();
    }

    @Override
    public Context context()
    {
        // Returns null once the fragment is detached, as getActivity does.
        return getActivity();
    }

    @Override
    public void showLoading(boolean pullToRefresh)
    {
        // pullToRefresh is ignored. Both loading calls use the shared ProgressManager.
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean pullToRefresh)
    {

        // Dismissal is skipped while the initial-setup progress is shown, so this screen does not
        // close that progress.
        if(PrefsUtils.isInitialSetupProgressShown()==false){
            ProgressManager.dismiss();

        }

    }

    @Override
    public void showSucceededMessage(String success)
    {
        showSuccessMessage(success);
    }

    @Override
    public void showErrorMessage(String error)
    {
        showErrorWithoutAction(error);
    }

    @Override
    public void showNoInternetError()
    {
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError()
    {
        showUrlNotFoundDialog();
    }

    @Override
    public void setEmailError(String error)
    {
        // setError shows the message on the field, and null clears it. The other three setters
        // below work the same way.
        mEtEmail.setError(error);
    }

    @Override
    public void setMobileError(String error)
    {
        mEtMobile.setError(error);
    }

    @Override
    public void setUsernameError(String error)
    {
        mEtUserName.setError(error);
    }

    @Override
    public void setNameError(String error)
    {
        mEtName.setError(error);
    }

    @Override
    public void showSuccessDialog(InvitedUserInfo info)
    {
        // The result is set before the dialog opens, so the activity returns this user however it
        // finishes afterwards.
        getActivity().setResult(Activity.RESULT_OK, composeResult());
        ArrayList<InvitedUserInfo> invitedUserInfos = new ArrayList<>();
        invitedUserInfos.add(info);
        // The summary holds just this one invited user.
        InviteSummary inviteSummary = new InviteSummary(null, invitedUserInfos, false, mUserController.isStandardCompany(),
                mUserController.isPersonalCompany());


        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setViewLayoutId(R.layout.dialog_invite_summary);
        builder.setParcelable("ARG_DIALOG_INVITE_SUMMARY", inviteSummary);
        InviteSummaryDialog dialog = new InviteSummaryDialog();
        dialog.setArguments(builder.getArguments());
        // The target fragment and request code route the dialog's result back through
        // onActivityResult above.
        dialog.setTargetFragment(NewUserFragment.this, ActivityUtils.REQUEST_CODE_DIALOG_INVITE_SUMMARY);
        dialog.show(getFragmentManager(), "InviteSummaryDialog");
    }

    @Override
    public void finishActivity()
    {
        // Returns the same result as the non-sending Save path, built from the current fields.
        getActivity().setResult(Activity.RESULT_OK, composeResult());
        getActivity().finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_new_user_save)
        {
            ActivityUtils.hideKeyboard(getActivity());
            // The fields are checked again when Save is tapped. Invalid data still consumes the
            // tap and leaves the screen open.
            if (mPresenter.isEnteredDataValid(composeNewUser()))
            {
                // Opened on its own, not for an invite list: the invitation is sent from here.
                if (mInviteType == 0)
                {
                    mPresenter.sendInvitation(composeEmail(), getTextFromEditText(mEtName));
                    return true;
                }
                // For any non-zero invite type nothing is sent here; the entered user goes back to
                // the caller.
                getActivity().setResult(Activity.RESULT_OK, composeResult());
                getActivity().finish();
            }
            return true;
        }
        return false;
    }

    private NewUser composeNewUser()
    {
        return new NewUser(mInviteType, composeEmail(), composeMobile(), getTextFromEditText(mEtUserName),
                getTextFromEditText(mEtName), mUserController);
    }

    private Intent composeResult()
    {
        // Carries the edit flag and the new info. In edit mode it also carries the original info
        // the screen was opened with.
        Intent intent = new Intent();
        intent.putExtra("ARG_EDIT_MODE", mEditMode);
        intent.putExtra("ARG_NEW_INVITED_USER_INFO", getNewUserInfo());
        if (mEditMode)
        {
            intent.putExtra("invited_user_info", mEditUserInfo);
        }
        return intent;
    }

    private InvitedUserInfo getNewUserInfo()
    {
        // For ChatFOSS companies the info is pruned. If the username passes
        // isUsernameValidAndNotEmpty, email, mobile and name are nulled and only the username
        // remains; otherwise the username is nulled and the rest is kept.
        InvitedUserInfo new_user_info = new InvitedUserInfo(getTextFromEditText(mEtUserName), getTextFromEditText
                (mEtName), composeEmail(), composeMobile(), isNewUser());
        UserController userController = ((AOApplication) getActivity().getApplication()).getUserController();
        if (userController.isChatFOSSCompany())
        {
            if (mPresenter.isUsernameValidAndNotEmpty(mEtUserName.getText().toString().trim()))
            {
                new_user_info.setEmail(null);
                new_user_info.setMobileNumber(null);
                new_user_info.setPersonalName(null);
            }
            else
            {
                new_user_info.setUserName(null);
            }
            // Runs after the pruning, so when the username was dropped the chat id also becomes
            // null.
            mapUsernameToChatFossIdIfNeeded(new_user_info);
        }
        return new_user_info;
    }


    private String composeMobile()
    {
        String mobile = getTextFromEditText(mEtMobile);
        // An empty mobile stays empty with no prefix. In edit mode the typed number is used as is.
        // For example, selected code "+31" and typed " 612345678 " give "+31 612345678".
        if (!TextUtils.isEmpty(mobile) && !mEditMode)
        {
            final Pair<String, String> selected_cc = (Pair<String, String>) mSpCountryCode.getSelectedItem();
            mobile = selected_cc.first + " " + mobile;
        }
        return mobile;
    }

    private String composeEmail()
    {
        return getTextFromEditText(mEtEmail);
    }

    private boolean isNewUser()
    {
        // Always true in new mode. In edit mode the stored info's own flag is kept.
        return !mEditMode || mEditUserInfo.isNewUser();
    }

    /**
     * Copies the info's trimmed username, null when cleared, into the chat id only when the invite type allows
     * showing a user id.
     */
    private void mapUsernameToChatFossIdIfNeeded(final InvitedUserInfo info)
    {
        if (mUserController.canShowUserId(mInviteType))
        {
            info.setChatFossId(info.getUserName());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Only the four text fields are handled; any other view id is ignored.
        switch (v.getId())
        {
            case R.id.et_phone:
            case R.id.et_email:
            case R.id.et_name:
            case R.id.et_username:
                changeKeyboardState(hasFocus, v);
                break;
        }
    }

    private void changeKeyboardState(boolean hasFocus, View view)
    {
        if (hasFocus)
        {
            ActivityUtils.showKeyboard(getContext(), view);
        }
        else
        {
            ActivityUtils.hideKeyboard(getContext(), view);
        }
    }

    @Override
    public boolean isSupportingInternetStateBar()
    {
        return true;
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event)
    {

    }
}
