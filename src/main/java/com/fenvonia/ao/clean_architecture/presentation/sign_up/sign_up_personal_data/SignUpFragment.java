/*
 * Collects the personal data for a sign-up (name, surname, username, password and its
 * confirmation, a data location and an email opt-in) and hands every check and the final submit to
 * SignUpPresenter. onCreate reads the arguments, builds the sign-up subcomponent from them to
 * inject the presenter, and attaches this view. onViewCreated then binds the views, wires
 * listeners, starts a localisation fetch, fills the spinners and calls presenter.viewCreated. The
 * presenter reports back through the SignUpView methods: field errors, sign-up button state and a
 * session countdown. When the countdown ends it shows an expiry dialog, or waits for onResume if
 * the app is in the background, and the dialog's result reaches the presenter through
 * onActivityResult.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppForeground;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.net.entity.LocalisationManager;
import com.fenvonia.ao.clean_architecture.data.net.entity.LocalisationResponse;
import com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up.SignUpModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.invite.new_user.CountryCodeAdapter;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.SignUpSecurityCode;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.Utils;
import com.google.android.material.internal.BaselineLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * Implements SignUpView so the presenter can push errors, button state and the timer into the
 * screen, and handles the sign-up button's click itself.
 */
public class SignUpFragment extends BaseFragment implements SignUpView, View.OnClickListener {
    /**
     * Filled by the subcomponent's inject call in onCreate, so it is null before that point.
     */
    @Inject
    SignUpPresenter presenter;

    private Spinner spCountryCode;
    private Spinner dataLocations;

    /**
     * Its checked state is sent as "Y" or "N" on submit, even when its row is hidden for phone
     * sign-ups.
     */
    private SwitchCompat notificationSwitch;

    private TextInputEditText etName;
    private TextInputEditText etSurname;
    private TextInputEditText etUsername;
    private TextInputEditText etPassword;
    private TextInputEditText etConfirmPassword;

    private TextInputLayout tilName;
    private TextInputLayout tilSurname;
    private TextInputLayout tilUsername;
    private TextInputLayout tilPassword;

    /**
     * Guide views that setLayoutMargins insets from the start and end edges to narrow the form by
     * orientation and device.
     */
    private BaselineLayout bllStart;
    private BaselineLayout bllEnd;

    private Button btnSignUp;

    private TextView tvTimer;

    private ImageView ivLogo;

    private LinearLayout localContainer;
    private TextView localTitle;
    private TextView localMessage;

    private ConstraintLayout notificationHolder;

    /**
     * Read from a resource in init and reused by onConfigurationChanged, so init must run before
     * any margin update.
     */
    private boolean isTablet;
    /**
     * Set in onCreate when ARG_PHONE is present; findViews reads it to hide the notification row,
     * so it must be set before the view is created.
     */
    private boolean isPhone;

    /**
     * Set when the countdown ends while the app is not in the foreground; onResume clears it and
     * shows the deferred dialog once.
     */
    private boolean isSessionExpired;

    /**
     * At most one countdown is kept: setExpirySessionTimer cancels the previous one and onDestroy
     * cancels the last.
     */
    private CountDownTimer expiryTimer;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignUpSecurityCode signUpSecurityCode = null;
        String promocode = null;
        String countryCode = null;
        String phone = null;
        String email = null;
        isPhone = false;

        // With no arguments, email stays null and the check below throws, so the arguments bundle
        // is required in practice.
        if (getArguments() != null) {
            email = getArguments().getString("ARG_EMAIL");
            phone = getArguments().getString("ARG_PHONE");
            countryCode = getArguments().getString("ARG_COUNTRY_CODE");
            promocode = getArguments().getString("ARG_PROMO_CODE");
            signUpSecurityCode = getArguments().getParcelable("ARG_SIGN_UP_SECURE_CODE");
            // Only a null check, so an empty phone string still switches the screen to phone mode.
            if (phone != null) {
                isPhone = true;
            }
        }

        // Email and the security code are required; missing either throws IllegalArgumentException
        // and fails fragment creation. Promo code, country code and phone may be null.
        if (email == null) {
            throw new IllegalArgumentException("Provide email as args.");
        }
        if (signUpSecurityCode == null) {
            throw new IllegalArgumentException("Provide signUpSecurityCode as args.");
        }

        isSessionExpired = false;
        // The presenter gets the argument values through SignUpModule when the subcomponent is
        // built, not from this fragment.
        AOApplication app = (AOApplication) getActivity().getApplication();
        app.getApplicationComponent()
                .plusSignUpComponent(new SignUpModule(signUpSecurityCode, email, phone, countryCode, promocode))
                .inject(this);

        // The view is attached before any widget is bound, so the view fields stay null until
        // findViews runs in onViewCreated.
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters here: findViews must run first because setListeners, init and
        // initCountryCodes all use the bound fields, and presenter.viewCreated comes last so its
        // callbacks find a complete screen.
        super.onViewCreated(view, savedInstanceState);
        //bind views with xml id
        findViews(view);

        //set view listeners
        setListeners();

        // The localisation result comes back through a callback that shows the banner views bound
        // above.
        fetchData("signup");

        //init view fields
        init();

        //init country code spinner
        initCountryCodes();

        //apply theme
        applyTheme(null);

        //initialize logo
        initLogo();

        presenter.viewCreated();
    }

    /**
     * Bind views with xml layout id
     *
     * @param view
     */
    private void findViews(View view) {
        etName = view.findViewById(R.id.et_name);
        etSurname = view.findViewById(R.id.et_surname);
        etUsername = view.findViewById(R.id.et_choose_username);
        etPassword = view.findViewById(R.id.et_create_password);
        etConfirmPassword = view.findViewById(R.id.et_confirm_password);

        // Phone sign-ups hide the whole email-notification row, but the switch's current state is
        // still read on submit.
        notificationHolder = view.findViewById(R.id.tv_label_receive_notifications);
        if (isPhone) {
            notificationHolder.setVisibility(View.GONE);
        }

        notificationSwitch = view.findViewById(R.id.notification_emails_out);
        dataLocations = view.findViewById(R.id.data_location_out);

        tvTimer = view.findViewById(R.id.tv_timer);

        btnSignUp = view.findViewById(R.id.btn_sign_up);

        bllStart = view.findViewById(R.id.base_line_start);
        bllEnd = view.findViewById(R.id.base_line_end);

        spCountryCode = view.findViewById(R.id.sp_country_code);

        ivLogo = view.findViewById(R.id.iv_logo);

        tilPassword = view.findViewById(R.id.ll_create_password);
        tilName = view.findViewById(R.id.ll_name);
        tilSurname = view.findViewById(R.id.ll_surname);
        tilUsername = view.findViewById(R.id.ll_choose_username);

        localContainer = view.findViewById(R.id.local_cont);
        localTitle = view.findViewById(R.id.local_title);
        localMessage = view.findViewById(R.id.local_message);
    }

    /**
     * Set views interactions
     */
    private void setListeners() {
        btnSignUp.setOnClickListener(this);
        etName.addTextChangedListener(addEditTextChangeListener(etName));
        etSurname.addTextChangedListener(addEditTextChangeListener(etSurname));
        etUsername.addTextChangedListener(addEditTextChangeListener(etUsername));
        etPassword.addTextChangedListener(addEditTextChangeListener(etPassword));
        etConfirmPassword.addTextChangedListener(addEditTextChangeListener(etConfirmPassword));
        // Tapping the localisation banner dismisses it.
        localContainer.setOnClickListener(view -> localContainer.setVisibility(View.GONE));

        // Name and surname are always checked as a pair, so leaving either field re-checks both.
        etName.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                presenter.isNameSurnameValid(etName.getText().toString(), etSurname.getText().toString(), false);
                presenter.enteredDataUpdate();
            }
        });
        etSurname.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                presenter.isNameSurnameValid(etName.getText().toString(), etSurname.getText().toString(), false);
                presenter.enteredDataUpdate();
            }
        });
        etUsername.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                presenter.isUserNameAllowed(etUsername.getText().toString(), false);
                etUsername.refreshDrawableState();
            }
        });
        etPassword.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                presenter.isPasswordValid(etPassword.getText().toString(), etConfirmPassword.getText().toString(), false);
                presenter.enteredDataUpdate();
            }
        });
        etConfirmPassword.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                presenter.isConfirmPasswordValid(etPassword.getText().toString(), etConfirmPassword.getText().toString(), false);
                presenter.enteredDataUpdate();
            }
        });

        // Selecting a data location recolours the shown item, tells the presenter a location is
        // chosen and refreshes the submit state.
        dataLocations.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Before the spinner has laid out its selected view there is no child, so the
                // event is dropped and isDataSelected is not called for it.
                if (adapterView.getChildAt(0) == null) {
                    return;
                }
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);
                presenter.isDataSelected(true);
                presenter.enteredDataUpdate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Builds one watcher per field and switches on that field's id. onTextChanged clears the
     * field's error so the show*Error methods can post a new one, and afterTextChanged revalidates
     * and refreshes the sign-up state.
     */
    private TextWatcher addEditTextChangeListener(TextInputEditText editText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                switch (editText.getId()) {
                    // Both password fields share tilPassword, so typing in either one clears the
                    // single password error.
                    case R.id.et_create_password:
                    case R.id.et_confirm_password:
                        if (tilPassword.getError() != null) {
                            tilPassword.setError(null);
                        }
                        break;
                    case R.id.et_name:
                        if (tilName.getError() != null) {
                            tilName.setError(null);
                        }
                        break;
                    case R.id.et_surname:
                        if (tilSurname.getError() != null) {
                            tilSurname.setError(null);
                        }
                        break;
                    case R.id.et_choose_username:
                        if (tilUsername.getError() != null) {
                            tilUsername.setError(null);
                        }
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                switch (editText.getId()) {
                    case R.id.et_name:
                    case R.id.et_surname:
                        presenter.isNameSurnameValid(etName.getText().toString(), etSurname.getText().toString(), true);
                        break;
                    case R.id.et_choose_username:
                        presenter.isUserNameAllowed(etUsername.getText().toString(), true);
                        break;
                    case R.id.et_create_password:
                        presenter.isPasswordValid(etPassword.getText().toString(), etConfirmPassword.getText().toString(), true);
                        break;
                    case R.id.et_confirm_password:
                        presenter.isConfirmPasswordValid(etPassword.getText().toString(), etConfirmPassword.getText().toString(), true);
                        break;
                }
                // Runs after every edit of any watched field, so the enabled state of the sign-up
                // button follows each change.
                presenter.enteredDataUpdate();
            }
        };
    }

    private String composeMobile() {
        String mobile = "";
        String countryCode = "";

        if (!TextUtils.isEmpty(mobile)) {
            countryCode = ((Pair<String, String>) spCountryCode.getSelectedItem()).first + " ";
        }

        return countryCode;
    }

    /**
     * Init view values with xml default
     * assigned to the current xml landscape/portrait state
     */
    private void init() {
        // isTablet must be read before setLayoutMargins, which uses it to choose the margin.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        setLayoutMargins(getResources().getConfiguration().orientation);

        // The suffix is only a drawable at the end of the field; it is not part of the username
        // text sent on submit.
        etUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, Drawing.createTextDrawable(getContext(), getResources(), " @signup.example", R.color.preview_background_dark_grey), null);
        // The helper text below the password field is fetched through getLocalisedString.
        tilPassword.setHelperText(getLocalisedString(R.string.n_sign_up_password_is_too_short));

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.DataLocations, R.layout.data_location_spinner);
        adapter.setDropDownViewResource(R.layout.data_location_spinner);
        // If the spinner was not bound, it is looked up again through getView; if it is still
        // missing, no adapter is set.
        if (dataLocations != null) {
            dataLocations.setAdapter(adapter);
        } else {
            dataLocations = getView().findViewById(R.id.data_location_out);
            if (dataLocations != null) {
                dataLocations.setAdapter(adapter);
            }
        }

        //valid all state when keyboard hide
        KeyboardVisibilityEvent.setEventListener(
                getActivity(),
                getViewLifecycleOwner(),
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if (!isOpen) {
                            presenter.isNameSurnameValid(etName.getText().toString(), etSurname.getText().toString(), false);
                            presenter.isNameSurnameValid(etName.getText().toString(), etSurname.getText().toString(), false);
                            presenter.isUserNameAllowed(etUsername.getText().toString(), false);
                            presenter.isPasswordValid(etPassword.getText().toString(), etConfirmPassword.getText().toString(), false);
                            presenter.isConfirmPasswordValid(etPassword.getText().toString(), etConfirmPassword.getText().toString(), false);
                            presenter.enteredDataUpdate();
                        }
                    }
                });
    }

    /**
     * Init country code spinner
     */
    private void initCountryCodes() {
        // Returns without filling the spinner when the layout has no country-code spinner.
        if (spCountryCode == null) {
            return;
        }
        // Loads the country-code map from an XML resource, turns it into pairs and preselects the
        // pair whose first value equals the SIM country code; with no match the spinner keeps its
        // default position.
        HashMap<String, String> map = IOUtils.getHashMapResource(getActivity(), R.xml.map_country_code);
        ArrayList<Pair<String, String>> country_code_list = IOUtils.convertStringMapToListForNewUserFragment(map);
        CountryCodeAdapter adapter = new CountryCodeAdapter(getActivity(), R.layout.view_user_country_code_item, country_code_list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCountryCode.setAdapter(adapter);
        String simCountryCode = presenter.getSimCountryCode(getContext());
        for (int i = 0; i < country_code_list.size(); ++i) {
            if (country_code_list.get(i).first.equals(simCountryCode)) {
                spCountryCode.setSelection(i);
                break;
            }
        }
    }

    /**
     * Initialize ivLogo image view
     */
    private void initLogo() {
        // Converts 10dp to pixels for the corner radius, e.g. 20 px at density 2.0, and skips the
        // disk cache for the logo.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        Glide.with(this).load(R.drawable.big_logo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCorners(radius))
                .into(ivLogo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the dialog is shown, so each expiry produces the dialog only
        // once.
        if (isSessionExpired) {
            isSessionExpired = false;
            showSessionExpiredDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from firing and showing a dialog after the fragment is
        // destroyed.
        if (expiryTimer != null) {
            expiryTimer.cancel();
            expiryTimer = null;
        }
        // Detaching last lets the presenter release this view after the timer is stopped.
        presenter.detachView();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Request 85 finishes the host activity only on RESULT_OK; any other result is ignored.
        if (requestCode == 85) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().finish();
            }
        } else if (requestCode == 86) {
            // 86: result of the session expired dialog
            presenter.sessionExpired();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Set views margin according to the current configuration orientation
     *
     * @param newConfig new configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setLayoutMargins(newConfig.orientation);
    }

    /**
     * Set views margin according to the current configuration orientation
     *
     * @param orientation can be {@link Configuration#ORIENTATION_PORTRAIT}, {@link Configuration#ORIENTATION_LANDSCAPE} or {@link Configuration#ORIENTATION_UNDEFINED}
     */
    private void setLayoutMargins(int orientation) {
        int margin;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet) {
                margin = 80;
            } else {
                margin = 10;
            }
        } else {
            if (isTablet) {
                margin = 120;
            } else {
                margin = 30;
            }
        }
        ConstraintLayout.LayoutParams startLayoutParams = (ConstraintLayout.LayoutParams) bllStart.getLayoutParams();
        ConstraintLayout.LayoutParams endLayoutParams = (ConstraintLayout.LayoutParams) bllEnd.getLayoutParams();

        startLayoutParams.setMarginStart(Utils.dpToPx(margin));
        endLayoutParams.setMarginEnd(Utils.dpToPx(margin));

        // The params are set back on the views so the new margins are applied on the next layout.
        bllStart.setLayoutParams(startLayoutParams);
        bllEnd.setLayoutParams(endLayoutParams);
    }


    @Override
    protected void onDisconnectedState() {
        // Connectivity changes from BaseFragment are forwarded so the presenter can act on them.
        presenter.setInternetConnected(false);
    }

    @Override
    protected void onConnectedState() {
        presenter.setInternetConnected(true);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to report the press as handled; the presenter decides what back does.
        presenter.backPressed();
        return true;
    }

    /**
     * Show name error message under the name field - tilName
     *
     * @param error in which case an error should be displayed
     */
    @Override
    public void showNameError(String error) {
        // The first error wins: a message is set only while none is shown, and null is ignored.
        // The shown error stays until the text watcher clears it on the next edit.
        if (tilName.getError() == null) {
            if (error != null) {
                tilName.setError(error);
            }
        }
    }

    /**
     * Show surname error message under the surname field - tilSurname
     *
     * @param error in which case an error should be displayed
     */
    @Override
    public void showSurnameError(String error) {
        // Same first-error-wins rule as showNameError.
        if (tilSurname.getError() == null) {
            if (error != null) {
                tilSurname.setError(error);
            }
        }
    }

    @Override
    public void setLocalData() {
        // Starts a localisation fetch for the "login" screen, then clears the stored localisation
        // info in preferences.
        fetchData("login");
        PrefsUtils.setLocalisationInfo(null);
    }

    /**
     * Show username error message under the username field - tilUsername
     *
     * @param error in which case an error should be displayed
     */
    @Override
    public void showUserNameError(String error) {
        // Same first-error-wins rule as showNameError.
        if (tilUsername.getError() == null) {
            if (error != null) {
                tilUsername.setError(error);
            }
        }
    }

    /**
     * Mobile errors are not shown on this screen.
     */
    @Override
    public void showMobileError(String error) {
    }

    /**
     * Set the state of the signup button.
     *
     * @param isEnabled
     */
    @Override
    public void setSignUpEnabled(boolean isEnabled) {
        btnSignUp.setEnabled(isEnabled);
    }

    /**
     * Show password error message under the password field - tilPassword
     *
     * @param error in which case an error should be displayed
     */
    @Override
    public void showPasswordError(String error) {
        // One error slot serves both password fields, with the same first-error-wins rule.
        if (tilPassword.getError() == null) {
            if (error != null) {
                tilPassword.setError(error);
            }
        }
    }

    /**
     * Re-validate the currently entered username
     */
    @Override
    public void updateUsernameValidationState() {
        // Passes false, the same value used when the username field loses focus.
        presenter.isUserNameAllowed(etUsername.getText().toString(), false);
    }

    @Override
    public void updateSignUpState() {
        // Lets the presenter ask for a fresh submit-state check through this view.
        presenter.enteredDataUpdate();
    }

    @Override
    public Context context() {
        // Returns the host activity, so it is null once the fragment is detached.
        return getActivity();
    }

    /**
     * Show loading progress dialog
     */
    @Override
    public void showLoading(boolean cancelable) {
        ProgressManager.show(getActivity());
    }

    /**
     * Hide progress dialog
     */
    @Override
    public void hideLoading(boolean cancelable) {
        ProgressManager.dismiss();
    }

    /**
     * Show successful message
     *
     * @param message to be displayed
     */
    @Override
    public void showSucceededMessage(String message) {
        showSuccessMessage(message);
    }

    /**
     * Show error message
     *
     * @param errorMessage to be displayed
     */
    @Override
    public void showErrorMessage(String errorMessage) {
        showErrorWithoutAction(errorMessage);
    }

    /**
     * Show no internet connection error dialog
     */
    @Override
    public void showNoInternetError() {
        onInternetStateChanged("D");
    }

    /**
     * Show url not found error dialog
     */
    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    /**
     * Show session expired timer
     *
     * @param timeRemainingSeconds time left in seconds
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void setExpirySessionTimer(long timeRemainingSeconds) {
        // Replacing an earlier countdown cancels it first, so only one timer ever updates tvTimer.
        if (expiryTimer != null) {
            expiryTimer.cancel();
        }
        // Ticks once a second from the given seconds converted to milliseconds, showing the
        // remaining time as minutes:seconds.
        expiryTimer = new CountDownTimer(timeRemainingSeconds * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                long minutes = (millisUntilFinished / 1000) / 60;
                String min = String.valueOf(minutes);
                // Seconds are what is left after removing whole minutes. For example, 125000 ms
                // gives minutes = 2, seconds = (125000 - 120000) / 1000 = 5, shown as "2:05".
                // Minutes are not capped, so 4500 s shows "75:00".
                long seconds = (millisUntilFinished - (minutes * 1000 * 60)) / 1000;
                String sec;
                // Values below ten get a leading zero so the seconds are always two digits.
                if (seconds >= 10) {
                    sec = String.valueOf(seconds);
                } else {
                    sec = "0" + String.valueOf(seconds);
                }
                tvTimer.setText(min + ":" + sec);
            }

            public void onFinish() {
                // The dialog is shown only when the app is in the foreground and the fragment has
                // an activity; otherwise the flag defers it to onResume.
                if (AppForeground.get().isForeground() && getActivity() != null) {
                    showSessionExpiredDialog();
                } else {
                    isSessionExpired = true;
                }
            }
        }.start();
    }

    /**
     * Handle sign up button click
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_up:
                // The email opt-in is sent as "Y" when the switch is checked and "N" otherwise.
                final String emailPermission = notificationSwitch.isChecked() ? "Y" : "N";

                // Sends every field's raw text, the mobile string from composeMobile and the
                // selected data-location item's text to the presenter.
                presenter.addNewUserClicked(etUsername.getText().toString(), etName.getText().toString(),
                        etSurname.getText().toString(), composeMobile(), etPassword.getText().toString(),
                        etConfirmPassword.getText().toString(), dataLocations.getSelectedItem().toString(), emailPermission
                );
                break;
        }
    }

    /**
     * Fetches localisation data for the named screen. A "Not Found" result falls back to the info
     * stored in preferences, if any. Any other result is checked by the presenter; when it is
     * active, the banner shows the response's error code and message, and the presenter gets the
     * stored info in preference to the fresh details. Errors are only logged.
     */
    private void fetchData(String screen) {
        LocalisationManager.fetchData(requireActivity(), screen, new LocalisationManager.LocalisationCallback() {
            @Override
            public void onResult(LocalisationResponse localisationResponse) {
                if (!"Not Found".equals(localisationResponse.getLocalisationDetails())) {
                    presenter.isValid(localisationResponse.getLocalisationDetails(), isActive -> {
                        if (isActive) {
                            localContainer.setVisibility(View.VISIBLE);
                            localTitle.setText(localisationResponse.getErrorCode());
                            localMessage.setText(localisationResponse.getErrorMessage());
                            // Stored localisation info in preferences takes priority over the
                            // details just fetched.
                            if (PrefsUtils.getLocalisationInfo() != null) {
                                presenter.setlocalDetails(PrefsUtils.getLocalisationInfo());
                            } else {
                                presenter.setlocalDetails(localisationResponse.getLocalisationDetails());
                            }
                        }
                    });
                } else {
                    if (PrefsUtils.getLocalisationInfo() != null) {
                        presenter.setlocalDetails(PrefsUtils.getLocalisationInfo());
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                Log.e("LocalisationFetch", "Error: " + error.getMessage());
            }
        });
    }

    /**
     * Show session expired dialog to the user.
     */
    private void showSessionExpiredDialog() {
        // The dialog cannot be closed by touching outside it and has only an OK button.
        final DialogArgumentsBuilder dialogBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        dialogBuilder
                .setTitle(getLocalisedString(R.string.sign_up_access_code_expired_title))
                .setMessage(getLocalisedString(R.string.sign_up_access_code_expired))
                .setPositiveButtonMessage(R.string.misc_ok)
                .setCanceledOnTouchOutside(false);

        final AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(dialogBuilder.getArguments());
        // Request code 86 sends the dialog's result back to onActivityResult, which tells the
        // presenter the session expired.
        dialog.setTargetFragment(this, 86);
        dialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    /**
     * Theming is not applied on this screen.
     */
    @Override
    public void applyTheme(GetCompanyThemeResult result) {
    }
}
