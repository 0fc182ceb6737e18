/*
 * Drives the login screen: it collects credentials, resolves the company's API base URL, logs in,
 * then routes through the security code, terms, PIN or tutorial screens before opening the main
 * screen. Control moves as a chain of AOService requests whose results come back as event objects:
 * onApiDeployBaseUrlGot leads to login(), onUserLoggedIn stores the session, and loadData starts
 * four or five loads counted down in mLoadOperationCounter until checkIfAllDataLoaded moves on.
 * The launch_request_code argument selects an invite-link flow (1) or a password-reset-link flow
 * (2), and either may first log out an existing session. The flags isLoginProcessStarted,
 * isLoginByLink, isPinOpenedAfterSecurityCode and isLoggedIn are shared between lifecycle
 * callbacks and result handlers, and onResume reads them to decide whether to start loading.
 */
package com.fenvonia.ao.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppForeground;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.converse_history.ConverseHistoryService;
import com.fenvonia.ao.clean_architecture.data.net.entity.LocalisationManager;
import com.fenvonia.ao.clean_architecture.data.net.entity.LocalisationResponse;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.clean_architecture.domain.auth.pin_code.PinCodeInteractor;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.UserLoginWithSecurityCodeEvent;
import com.fenvonia.ao.clean_architecture.presentation.di.module.firebase.AOFirebaseModule;
import com.fenvonia.ao.clean_architecture.presentation.terms.LoginTermsAndConditionsActivity;
import com.fenvonia.ao.clean_architecture.presentation.tutorial.TutorialActivity;
import com.fenvonia.ao.eventbus.ApiDeployBaseUrlEvent;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.GenUserPasswordResetLinkEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.network.InternetStateChangedEvent;
import com.fenvonia.ao.eventbus.relationshipevents.RelationshipsLoadedEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.userevents.RelatedUsersLoadedEvent;
import com.fenvonia.ao.eventbus.userevents.ResetCodeValidEvent;
import com.fenvonia.ao.eventbus.userevents.UserInfoLoadedEvent;
import com.fenvonia.ao.eventbus.userevents.UserLoginEvent;
import com.fenvonia.ao.eventbus.userevents.UserLogoutAfterGotDeepLink;
import com.fenvonia.ao.firebase.AOFirebasePresenter;
import com.fenvonia.ao.io.models.relations.UserRelations;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.ForgotPasswordActivity;
import com.fenvonia.ao.ui.MainActivity;
import com.fenvonia.ao.ui.PinCodeActivity;
import com.fenvonia.ao.ui.ResetPasswordActivity;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.AoVersionUtils;
import com.fenvonia.ao.utils.ApplicationUtils;
import com.fenvonia.ao.utils.ConfigSettingsUtils;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.PublicPrefsUtils;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.Utils;
import com.fenvonia.ao.utils.ValidationHelper;
import com.fenvonia.ao.utils.network.NetworkUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * Bundle keys under which the two flow flags survive recreation; onSaveInstanceState writes
     * them and onCreateView restores them.
     */
    private static final  String IS_OPENED_AFTER_SECURITY_CODE = "IS_OPENED_AFTER_SECURITY_CODE";
    private static final  String LOGIN_PROCESS_STARTED = "LOGIN_PROCESS_STARTED";
    /**
     * Launch mode read from the launch_request_code argument: 1 is the invite-link flow and 2 the
     * password-reset-link flow. It is set to 0 after a manual login click or a failed request.
     */
    private int mRequestCode;
    private EditText mEtUsername;
    private EditText mEtCompanyIdent;
    private EditText mEtPassword;
    private LinearLayout llWelcome;
    private Button mBtnWelcomeSignup;
    private Button mBtnWelcomeLogin;
    private Button mBtnLogin;
    private Button mBtnForgotPassword;
    private Button mBtnRegisterAccount;
    private View mLoginContainer;
    private ProgressBar mProgress;
    private ImageView ivLogo;
    private TextView tvLoginTitle;
    private ShimmerFrameLayout sflRegister;
    private View mRoot;
    /**
     * Number of loads started by loadData that have not yet returned; each result handler
     * subtracts one, and checkIfAllDataLoaded continues only when the count is exactly zero.
     */
    private int mLoadOperationCounter;
    /**
     * Set while a deep link drives the flow; it stops onResume from starting a load for an already
     * logged-in user.
     */
    private boolean isLoginByLink;
    /**
     * Set when the PIN screen is opened after a security code, so the next onResume skips loading
     * once and clears it.
     */
    private boolean isPinOpenedAfterSecurityCode;
    /**
     * When true, onResume calls loadData; it is set once credentials are stored and cleared on a
     * failed request or a logout.
     */
    private boolean isLoginProcessStarted;
    /**
     * Request code for the ResetPasswordActivity started from onResetPasswordCodeChecked.
     */
    private static final int REQUEST_RESET_USER_PASSWORD_BY_CODE = 3;
    /**
     * displayPinCode tells onResume whether a PIN prompt is pending, in which case loading is left
     * for later.
     */
    private PinCodeInteractor pinCodeInteractor;
    private HelveticaNeueTextView tvWelcome;
    private CheckBox mChbRememberMe;
    private TextView mTvForgetMe;
    /**
     * True when a stored token and user name existed at creation; only then does loadData compare
     * the stored config version.
     */
    private boolean isLoggedIn;

    @Inject
    AOFirebasePresenter aoFirebasePresenter;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without both a stored token and a user name the theme is reset to the default; otherwise
        // the session counts as logged in.
        if (TextUtils.isEmpty(PrefsUtils.getUserAuthToken()) || TextUtils.isEmpty(PrefsUtils.getSystemUserName()))
            mThemeManager.resetToDefault();
        else
            isLoggedIn = true;
        // PackageInfo gives the first-install and last-update times; equal values mean the app has
        // not been updated since it was installed.
        try {
            Context context = requireContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long installTime = packageInfo.firstInstallTime;
            long updateTime = packageInfo.lastUpdateTime;
            // The flag is set before the fetch starts, so the localisation fetch runs at most
            // once, even if it fails.
            if (installTime == updateTime && !PrefsUtils.getFirstDownloadFlag()) {
                PrefsUtils.setFirstDownloadFlag(true);

                // The callback runs later, so its result is written to preferences whenever it
                // arrives, independent of the rest of onCreate.
                LocalisationManager.fetchData(requireActivity(), "downloaded", new LocalisationManager.LocalisationCallback() {
                    @Override
                    public void onResult(LocalisationResponse response) {
                        String responseString = response.getLocalisationDetails();
                        // A Not Found reply leaves any stored localisation untouched.
                        if (!"Not Found".equals(responseString)) {
                            PrefsUtils.setLocalisationInfo(responseString);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("LocalisationFetch", "Error: " + e.getMessage());
                    }
                });
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The PIN interactor comes from the compat DI module, while the Firebase presenter field
        // is filled by injection through a Firebase subcomponent.
        AOApplication application = AOApplication.getApplication(getActivity());
        pinCodeInteractor = application.getCompatDIModule().getPinCodeInteractor();
        ((AOApplication) getActivity().getApplication()).getApplicationComponent()
                .plusAOFirebaseComponent(new AOFirebaseModule()).inject(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_login, container, false);

        // Views must be bound before the logo, register link and theme code touch them.
        findViews();
        initLogo();

        showRegisterLinkIfNeeded();
        applyTheme(null);

        // When a saved state is present, the spinner and both flags are restored, so a login in
        // progress keeps its progress view after recreation.
        if (!ValidationHelper.isNullOrEmpty(savedInstanceState)) {
            showProgress(savedInstanceState.getBoolean(LOGIN_PROCESS_STARTED));
            isLoginProcessStarted = savedInstanceState.getBoolean(LOGIN_PROCESS_STARTED);
            isPinOpenedAfterSecurityCode = savedInstanceState.getBoolean(IS_OPENED_AFTER_SECURITY_CODE);
        }

        return mRoot;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle bundle = getArguments();

        // Deep-link handling runs only on a first creation with arguments, so a rotation does not
        // repeat a logout or a preload.
        if (savedInstanceState == null && bundle != null) {
            mRequestCode = bundle.getInt("launch_request_code");

            // Invite flow: a pending teleport logout takes priority over a promo code, and the
            // logout result continues in onUserLogoutAfterGotNewPromoCode.
            if (mRequestCode == 1) {
                if (PrefsUtils.getNeedLogoutForTeleportLink()) {
                    isLoggedIn = false;
                    isLoginByLink = true;
                    showProgress(true);

                    AOService.callLogoutAfterGotDeepLink(getActivity(), PrefsUtils.getSystemUserName(),
                            PrefsUtils.getUserAuthToken());
                    // Cleared right after the request so the same logout is not requested again.
                    PrefsUtils.setNeedLogoutForTeleportLink(false);
                } else if (PrefsUtils.getPromoCode() != null) {
                    if (UserController.isUserLoggedIn()) {
                        // A logged-in user who finished the login flow keeps the session; one who
                        // did not has the stored user name and token cleared and the company
                        // preload restarted for the promo code.
                        if (PrefsUtils.getUserFinishedLoginFlow()) {
                            isLoginByLink = false;
                        } else {
                            isLoginByLink = true;
                            isLoggedIn = false;
                            PrefsUtils.setSystemUserName(null);
                            PrefsUtils.setUserAuthToken(null);

                            AOService.processCompanyPreload(getContext(), PrefsUtils.getPromoCode());
                        }

                        showProgress(true);
                    } else {
                        showProgress(true);

                        AOService.processCompanyPreload(getContext(), PrefsUtils.getPromoCode());
                    }
                }
            } else if (mRequestCode == 2) {
                // Reset-link flow: a logged-in user is logged out first and the reset continues
                // from the logout event; otherwise any stored base URL is cleared and the reset
                // company's URL is looked up directly.
                if (PrefsUtils.getResetPasswordCode() != null) {
                    showProgress(true);

                    if (UserController.isUserLoggedIn()) {
                        isLoginByLink = true;
                        isLoggedIn = false;

                        final String userName = PrefsUtils.getSystemUserName();
                        final String authToken = PrefsUtils.getUserAuthToken();
                        AOService.callLogoutAfterGotDeepLink(getActivity(), userName, authToken);
                    } else {
                        PrefsUtils.setApiBaseDeployUrl(null);
                        AOService.getCompanyApiDeployBaseUrl(getActivity(), PrefsUtils.getResetPasswordCompany(), false, null);
                    }
                }
            }
        }
    }

    @Override public void onResume() {
        super.onResume();

        // With a network: a pending return from the PIN screen after a security code is consumed
        // once; a started login reloads data; a logged-in user who did not arrive by link and has
        // no PIN prompt starts loading. Offline, a logged-in user without a PIN prompt goes to
        // startNextActivity, which only proceeds if user info is already held.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (isPinOpenedAfterSecurityCode) {
                isPinOpenedAfterSecurityCode = false;
            } else if (isLoginProcessStarted) {
                loadData();
                showProgress(true);
            } else if (!isLoginByLink) {
                if (UserController.isUserLoggedIn() && !pinCodeInteractor.displayPinCode()) {
                    loadData();
                    showProgress(true);
                    isLoginProcessStarted = true;
                }
            }
        } else if (UserController.isUserLoggedIn()) {
            if (!pinCodeInteractor.displayPinCode()) {
                startNextActivity();
            }
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            //region MAIN_LOGIN_CONTAINER CLICKS
            case R.id.btn_forgot_password:
                startActivity(new Intent(getActivity(), ForgotPasswordActivity.class));
                break;

            case R.id.btn_login:
                // Resetting the launch mode makes shouldHandleResetPassword and isInInviteMode
                // return false for a manual login.
                mRequestCode = 0;
                ActivityUtils.hideKeyboard(getActivity());
                ((BaseActivity) getActivity()).clearLoginInfo();
                startLoginProcess();
                break;

            case R.id.btn_register:
            case R.id.btn_welcome_register:
                handleRegisterBtnClick();
                break;

            case R.id.btn_welcome_login:
                // Slides the welcome panel right by its own width in 100 ms, then removes it from
                // the layout so the login form is reachable.
                llWelcome.animate().translationX(llWelcome.getWidth()).setDuration(100).withEndAction(() -> llWelcome.setVisibility(View.GONE)).start();
                break;

            case R.id.tv_forget_me:
                forgetDetails();
                break;
            //endregion
        }
    }

    /**
     * Returns the form to its not-remembered state and clears the db_pref_e store, where the
     * remembered user name and password are kept.
     */
    private void forgetDetails() {
        mTvForgetMe.setVisibility(View.GONE);
        mChbRememberMe.setChecked(false);
        mChbRememberMe.setVisibility(View.VISIBLE);
        mEtUsername.setText(null);
        mEtPassword.setText(null);
        PrefsUtils.clearEPrefs("db_pref_e", getContext());
    }

    private void handleRegisterBtnClick() {
        getString(R.string.link_register);

        mRouter.navigateToSignUpWithEmail();
    }

    /**
     * Validates the user name, then the password, then the company ident, marking only the first
     * empty field. A valid form starts the base-URL lookup, whose result reaches login() through
     * onApiDeployBaseUrlGot.
     */
    private void startLoginProcess() {
        final String username = mEtUsername.getText().toString().trim();

        // The company ident is the literal unless that literal is empty, in which case the visible
        // field supplies it; findViews shows or hides the field by the same test.
        String companyIdent = "stayprivatemail";
        if (TextUtils.isEmpty("stayprivatemail"))
            companyIdent = mEtCompanyIdent.getText().toString().trim();

        final String password = mEtPassword.getText().toString().trim();

        boolean error = TextUtils.isEmpty(username);
        if (error) {
            mEtUsername.setError(getLocalisedString(R.string.ac_username_is_empty));
        } else if (TextUtils.isEmpty(password)) {
            mEtPassword.setError(getLocalisedString(R.string.ac_password_is_empty));
            error = true;
        } else if (TextUtils.isEmpty(companyIdent)) {
            mEtCompanyIdent.setError(getLocalisedString(R.string.ac_please_select_company));
            error = true;
        }

        if (!error) {
            isLoginProcessStarted = true;
            AOService.getCompanyApiDeployBaseUrl(getActivity(), companyIdent, false, null);
            showProgress(true);
        }
    }

    /**
     * Applies fixed colors rather than company colors: gray and white are passed to the color
     * selector for the login and welcome sign-up buttons.
     */
    @Override public void applyTheme(GetCompanyThemeResult getCompanyThemeResult) {
        final int linkColor = Color.GRAY;
        final int buttonsTextColor = Color.WHITE;
        mBtnLogin.setTextColor(Drawing.createColorSimpleSelector(linkColor, buttonsTextColor, buttonsTextColor));
        mBtnWelcomeSignup.setTextColor(Drawing.createColorSimpleSelector(linkColor, buttonsTextColor,
                buttonsTextColor));

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_RESET_USER_PASSWORD_BY_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Extras are read only on RESULT_OK, since other results may arrive without an
                    // intent.
                    String username = data.getStringExtra("ARG_USERNAME");
                    String companyIdent = data.getStringExtra("ARG_COMPANY_IDENT");

                    if (!TextUtils.isEmpty(username) && mEtUsername != null) {
                        mEtUsername.setText(username);
                    }

                    if (!TextUtils.isEmpty(companyIdent) && mEtCompanyIdent != null) {
                        mEtCompanyIdent.setText(companyIdent);
                    }

                    showSuccessMessage(getLocalisedString(R.string.msg_password_successfully_reset));
                }

                // The spinner is hidden for every result of the reset screen, successful or not.
                showProgress(false);
                break;

            // The TutorialActivity request from checkIfAllDataLoaded. Any result continues to the
            // main screen.
            case ActivityUtils.REQUEST_CODE_TUTORIAL_ACTIVITY:
                startNextActivity();
                initFCM();
                break;

            case ActivityUtils.REQUEST_CODE_SECURITY_CODE:
                // A successful security code continues the login; any other result logs the user
                // out.
                if (resultCode == Activity.RESULT_OK) {
                    handleSecuritySuccessFlow(data);
                } else {
                    logoutUserAfterFailedStep();
                }
                break;

            // The request from showTermsAndConditions. The terms id is cleared before the event's
            // credentials are stored, and the flag makes onResume start loading.
            case ActivityUtils.REQUEST_CODE_TERMS_AND_CONDITION:
                if (resultCode == Activity.RESULT_OK) {
                    UserLoginEvent event = (UserLoginEvent) data.getSerializableExtra("user_login_event");
                    event.setAcceptTermsId(null);

                    initPrefsUtils(event);
                    isLoginProcessStarted = true;
                } else {
                    logoutUserAfterFailedStep();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Clears every flow flag before the app-wide logout, so onResume will not resume a login for
     * the discarded session.
     */
    private void logoutUserAfterFailedStep() {
        isLoginProcessStarted = false;
        isLoggedIn = false;
        isLoginByLink = false;
        isPinOpenedAfterSecurityCode = false;

        AOApplication.getApplication(getActivity())
                .getCompatDIModule()
                .getApplicationLogoutExecutor()
                .logoutAfterUserAction(null);
    }

    /**
     * Picks terms acceptance, then PIN setup, then direct completion, in that order of priority.
     * For PIN setup the user name and temporary credentials are stored as the session and the PIN
     * screen opens in login mode, and isPinOpenedAfterSecurityCode makes the next onResume skip
     * loading.
     */
    private void handleSecuritySuccessFlow(Intent data) {
        final boolean setPinRequiredFlag = data.getBooleanExtra("ARG_SET_PIN_REQ_FLAG", false);
        final UserLoginEvent userLoginEvent = (UserLoginEvent) data.getSerializableExtra("user_login_event");

        if (userLoginEvent.shouldAcceptTermsAndConditions()) {
            showTermsAndConditions(userLoginEvent);
        } else if (setPinRequiredFlag) {
            isPinOpenedAfterSecurityCode = true;
            final String tempCredentials = data.getStringExtra("ARG_TEMP_CREDENTIALS");
            PrefsUtils.setSystemUserName(userLoginEvent.getSystemUserName());
            PrefsUtils.setUserAuthToken(tempCredentials);

            final Intent setPinIntent = new Intent(getActivity(), PinCodeActivity.class);
            setPinIntent.putExtra("ARG_SET_NEW_PIN_FLAG", data.getBooleanExtra("ARG_SET_NEW_PIN_FLAG", false));
            setPinIntent.putExtra("ARG_IS_LOGIN_FLOW", true);
            startActivity(setPinIntent);
        } else {
            initPrefsUtils(userLoginEvent);
            // Stored credentials plus this flag make the next onResume call loadData.
            isLoginProcessStarted = true;
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(LOGIN_PROCESS_STARTED, isLoginProcessStarted);
        outState.putBoolean(IS_OPENED_AFTER_SECURITY_CODE, isPinOpenedAfterSecurityCode);
    }

    /**
     * A network error hides progress and ends link mode but keeps isLoginProcessStarted, so a
     * later onResume with a connection reloads.
     */
    @Override public void onNetworkConnectionError(NetworkConnectionErrorEvent event) {
        super.onNetworkConnectionError(event);
        showProgress(false);
        isLoginByLink = false;
    }

    /**
     * A failed request resets the whole flow, including the launch mode, so the screen afterwards
     * behaves as a plain manual login.
     */
    @Override public void onRequestFailed(FailedResultEvent event) {
        super.onRequestFailed(event);
        showProgress(false);
        isLoginProcessStarted = false;
        mRequestCode = 0;
        isLoginByLink = false;
    }

    private void findViews() {
        mEtUsername = mRoot.findViewById(R.id.et_username);

        mEtCompanyIdent = mRoot.findViewById(R.id.et_company_ident);
        mEtCompanyIdent.setVisibility(TextUtils.isEmpty("stayprivatemail") ? View.VISIBLE : View.GONE);

        mEtPassword = mRoot.findViewById(R.id.et_password);
        // The keyboard's Go action acts as a tap on the login button.
        mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId,
                                                    KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    mBtnLogin.performClick();
                    return true;
                }

                return false;
            }
        });

        llWelcome = mRoot.findViewById(R.id.ll_welcome);

        mBtnWelcomeSignup = mRoot.findViewById(R.id.btn_welcome_register);
        mBtnWelcomeSignup.setOnClickListener(this);

        mBtnWelcomeLogin = mRoot.findViewById(R.id.btn_welcome_login);
        mBtnWelcomeLogin.setOnClickListener(this);

        mBtnLogin = mRoot.findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(this);

        mBtnForgotPassword = mRoot.findViewById(R.id.btn_forgot_password);
        mBtnForgotPassword.setOnClickListener(this);

        mBtnRegisterAccount = mRoot.findViewById(R.id.btn_register);
        mBtnRegisterAccount.setOnClickListener(this);

        mLoginContainer = mRoot.findViewById(R.id.rl_login_btns);

        mProgress = mRoot.findViewById(R.id.pb_login);

        ivLogo = mRoot.findViewById(R.id.iv_logo);
        tvLoginTitle = mRoot.findViewById(R.id.login_title);
        sflRegister = mRoot.findViewById(R.id.sflRegister);
        mChbRememberMe = mRoot.findViewById(R.id.cb_remember_me);
        mTvForgetMe = mRoot.findViewById(R.id.tv_forget_me);
        mTvForgetMe.setOnClickListener(this);
        try {
            // A def value of 1 means credentials were remembered: the checkbox is swapped for the
            // forget-me link, and got and fay fill the user name and password fields. Any failure
            // while reading is rethrown as an unchecked exception.
            String rememberMeFlag = PrefsUtils.getEPrefs("db_pref_e", getContext(), "def");
            if (Objects.equals(rememberMeFlag, "1")) {
                mChbRememberMe.setVisibility(View.GONE);
                mTvForgetMe.setVisibility(View.VISIBLE);
                mEtUsername.setText(PrefsUtils.getEPrefs("db_pref_e", getContext(), "got"));
                mEtPassword.setText(PrefsUtils.getEPrefs("db_pref_e", getContext(), "fay"));
            } else if (Objects.equals(rememberMeFlag, "0")) {
                mChbRememberMe.setChecked(false);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void initLogo() {
        // Converts 10 dp to pixels for the current screen density, for example 30 px at density
        // 3.0, and uses it as the logo's corner radius.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getResources().getDisplayMetrics());
        // Disk caching is turned off for this bundled drawable.
        Glide.with(this)
                .load(R.drawable.big_logo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCorners(radius))
                .into(ivLogo);
    }

    private void showRegisterLinkIfNeeded() {
        sflRegister.setVisibility(View.VISIBLE);
        mBtnRegisterAccount.setText(getLocalisedString(R.string.n_do_not_have_an_account));
    }

    /**
     * Marks the login flow finished, then, unless the app is in the background, starts the four
     * loads for user info, relations, related users and theme. For a session that existed at
     * creation, a missing or older stored config version adds a fifth step: a base-URL lookup
     * flagged as caused by an app update, whose result subtracts one in onApiDeployBaseUrlGot.
     */
    private void loadData() {
        if (!PrefsUtils.getUserFinishedLoginFlow()) {
            PrefsUtils.setUserFinishedLoginFlow();
        }

        // In the background nothing is requested and the counter keeps its previous value.
        if (AppForeground.get().isBackground()) {
            return;
        }

        int steps = 4;
        boolean specificCompanyLoad = false;

        if (isLoggedIn) {
            final String oldVer = PrefsUtils.getAppVersionFromConfig();
            final String newVersion = "8.3.6";

            if (oldVer != null) {
                // Both branches store the hard-coded version, so the extra lookup happens once per
                // version change.
                if (AoVersionUtils.isNewVersion(oldVer, newVersion)) {
                    specificCompanyLoad = true;
                    PrefsUtils.setAppVersionFromConfig(newVersion);
                }
            } else {
                specificCompanyLoad = true;
                PrefsUtils.setAppVersionFromConfig(newVersion);
            }
        }

        // Example: a logged-in user with no stored version gets 5; the four load results and the
        // update lookup each subtract one, and the fifth arrival brings it to 0.
        if (specificCompanyLoad) {
            steps++;
            mLoadOperationCounter = steps;
            AOService.getCompanyApiDeployBaseUrl(getActivity(), PrefsUtils.getCompanyIdent(), true, null);
        } else {
            mLoadOperationCounter = steps;
        }

        //Load user Info
        AOService.getUserInfo(getContext(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), null);
        //Load user Relations
        AOService.getUserRelations(getContext(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
        //Load related users
        AOService.getRelatedUsers(getContext(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
        //load theme
        AOService.getCompanyTheme(getActivity(), PrefsUtils.getCompanyIdent());
    }

    /**
     * Asks for missed conversation totals only when there is at least one related user and a
     * connection; otherwise it only logs a warning.
     */
    private void loadMissedHistoryTotals(final UserRelations relations) {
        final ArrayList<String> users = UserController.getUserRelationIds(relations);

        if (users.size() > 0) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                AOService.getMissedConverseHistoryTotal(getContext(),
                        PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), users);
            } else {
                Log.w(TAG, "No Internet connection");
            }
        } else {
            Log.w(TAG, "User relationship list is empty");
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the hidden views, so the layout does not shift
     * while the spinner shows.
     */
    public void showProgress(boolean progress) {
        mProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
        llWelcome.setVisibility(progress ? View.INVISIBLE : View.VISIBLE);
        ivLogo.setVisibility(progress ? View.INVISIBLE : View.VISIBLE);
        mLoginContainer.setVisibility(progress ? View.INVISIBLE : View.VISIBLE);
        sflRegister.setVisibility(progress ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Runs its work only when the counter is exactly zero: it requests contact directory
     * availability and phone numbers, initialises the conversation history service, then opens
     * either the tutorial or the main screen.
     */
    private void checkIfAllDataLoaded() {
        if (mLoadOperationCounter == 0) {
            AOService.getContactDirectoryAvailability(getContext(), PrefsUtils.getSystemUserName(),
                    PrefsUtils.getUserAuthToken());
            //Load user phone numbers
            AOService.getUserPhoneNumbers(getContext(), PrefsUtils.getSystemUserName(),
                    PrefsUtils.getUserAuthToken());

            ConverseHistoryService.initialize(getActivity());

            // The tutorial is shown once, for a personal company whose user was never registered.
            // The registered flag is set right after it starts.
            if (!PublicPrefsUtils.isUserAlreadyWasRegistered() && mUserController.isPersonalCompany()) {
                Intent intent = new Intent(getActivity(), TutorialActivity.class);
                startActivityForResult(intent, ActivityUtils.REQUEST_CODE_TUTORIAL_ACTIVITY);
                PublicPrefsUtils.setUserRegistered();
            } else {
                startNextActivity();
                initFCM();
            }
        }
    }

    /**
     * ProgressManager is dismissed before the guard, so it closes even when the method returns
     * early because the fragment is detached or no user info is loaded yet.
     */
    public void startNextActivity() {
        ProgressManager.dismiss();
        Bundle bundle = getArguments();

        if (!this.isAdded() || mUserController.getUserInfo() == null || this.getActivity() == null) {
            return;
        }

        PrefsUtils.setNewUserSession(true);
        final Intent mainIntent = new Intent(getContext(), MainActivity.class);

        // With a promo code the main screen starts in a fresh task, clearing the existing back
        // stack.
        if (PrefsUtils.getPromoCode() != null) {
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // The launch arguments, including launch_request_code, are forwarded to the main screen
        // together with ARG_OPEN_FROM_LOGIN.
        if (bundle != null) {
            mainIntent.putExtras(bundle);
        }
        mainIntent.putExtra("ARG_OPEN_FROM_LOGIN", true);

        startActivity(mainIntent);
        getActivity().finish();
    }

    /**
     * A password-required reply returns the user to the form with the name and company filled in.
     * Otherwise the session is stored: if the server requires a PIN, the remember-me choice is
     * saved and the PIN screen opens; if a PIN is already required locally, loading waits for
     * onResume; otherwise loading starts at once.
     */
    public void onUserLoggedIn(UserLoginEvent event) {
        if (event.isPasswordRequiredFlag()) {
            showProgress(false);
            AoToast.makeText(getContext(), R.string.n_pwd_required_text, Toast.LENGTH_LONG).show();
            mEtUsername.setText(Utils.removeDoubleDotsInUsername(event.getSystemUserName()));
            mEtCompanyIdent.setText(event.getCompanyIdent());
        } else {
            initPrefsUtils(event);

            if (event.isPinRequiredFlag()) {
                PrefsUtils.setAppRequirePin(true);
                PrefsUtils.setAppPinCodeMinutesToReset(event.getPinCodeMinutesToReset());

                // Remember-me is recorded only on the PIN-required path; when checked it saves def
                // as 1 plus the trimmed user name and password under got and fay, and when
                // unchecked it writes def as 0 only.
                if (mChbRememberMe.isChecked()) {
                    PrefsUtils.saveEPrefs("db_pref_e", getContext(), "def","1");
                    PrefsUtils.saveEPrefs("db_pref_e", getContext(), "got", mEtUsername.getText().toString().trim());
                    PrefsUtils.saveEPrefs("db_pref_e", getContext(), "fay", mEtPassword.getText().toString().trim());
                }else {
                    PrefsUtils.saveEPrefs("db_pref_e", getContext(), "def","0");
                }

                showPinConfirmation(event.isSetNewPinFlag());

                // In link mode onResume would otherwise skip loading, so the flag is set for when
                // the PIN screen returns.
                if (isLoginByLink) {
                    isLoginProcessStarted = true;
                }
            } else if (PrefsUtils.getAppRequirePin()) {
                isLoginProcessStarted = true;
            } else {
                loadData();
                showProgress(true);
            }
        }
    }

    private void showPinConfirmation(boolean isNewPinFlagValue) {
        mRouter.navigateToPinCode(false, true, isNewPinFlagValue, false);
    }

    /**
     * The lookup's purpose decides the next step: an update-triggered lookup counts as one of
     * loadData's steps, temporary security-code credentials lead to the security code screen, and
     * any other result proceeds to login().
     */
    public void onApiDeployBaseUrlGot(ApiDeployBaseUrlEvent event) {
        if (event.becauseOfAppUpdate) {
            mLoadOperationCounter--;
            checkIfAllDataLoaded();
        } else if (event.securityCodeTempCredentials != null) {
            mRouter.navigateFromLoginToSecurityCode(event.securityCodeTempCredentials);
        } else {
            login();
        }
    }

    /**
     * True only in the reset-link launch mode.
     */
    public boolean shouldHandleResetPassword() {
        return mRequestCode == 2;
    }

    /**
     * Checks the reset code stored from the link against its company; a valid code continues in
     * onResetPasswordCodeChecked.
     */
    public void resetUserPassword() {
        final String company = PrefsUtils.getResetPasswordCompany();
        final String code = PrefsUtils.getResetPasswordCode();
        AOService.checkUserPasswordResetCode(getContext(), company, code);
    }

    /**
     * Reads the form again instead of reusing the values from startLoginProcess, and stores the
     * company ident before the login call so that loadData later uses it.
     */
    private void login() {
        final String username = mEtUsername.getText().toString().trim();

        String companyIdent = "stayprivatemail";
        if (TextUtils.isEmpty("stayprivatemail"))
            companyIdent = mEtCompanyIdent.getText().toString().trim();

        final String password = mEtPassword.getText().toString().trim();

        PrefsUtils.setCompanyIdent(companyIdent);

        AOService.callLogin(getContext(), username, companyIdent, password);
    }

    @Subscribe
    public void onUserLogoutAfterGotNewPromoCode(UserLogoutAfterGotDeepLink logoutAfterGotDeepLink) {
        // The link values are read before releaseResourcesBeforeLogout and written back
        // afterwards, so the deep link can still be followed once the previous session is
        // released.
        final String newPromoCode = PrefsUtils.getNewPromoCode();
        final String resetCode = PrefsUtils.getResetPasswordCode();
        final String resetCompany = PrefsUtils.getResetPasswordCompany();
        final String teleportHost = PrefsUtils.getTeleportLinkHostUrl();

        isLoginProcessStarted = false;
        ApplicationUtils.releaseResourcesBeforeLogout(getActivity());

        // Loads belonging to the old session no longer count.
        mLoadOperationCounter = 0;

        final Bundle bundle = getArguments();

        if (bundle != null) {
            mRequestCode = bundle.getInt("launch_request_code");

            // Mode 1 preloads the company for the new promo code; mode 2 looks up the reset
            // company's base URL, continuing the reset flow.
            if (mRequestCode == 1) {
                PrefsUtils.setPromoCode(newPromoCode);
                PrefsUtils.setTeleportLinkHostUrl(teleportHost);
                AOService.processCompanyPreload(getContext(), newPromoCode);
            } else if (mRequestCode == 2) {
                PrefsUtils.setResetPasswordCode(resetCode);
                PrefsUtils.setResetPasswordCompany(resetCompany);
                AOService.getCompanyApiDeployBaseUrl(getContext(), resetCompany, false, null);
            }
        }
    }

    @Subscribe(sticky = true)
    public void onCompatibilityVirifiedPinCodeReceived(PinCodeAction.CompatibilityVerifiedPinCode e) {
        // Sticky events are removed once handled so they are not delivered again on a later
        // registration; a verified PIN then lets the next onResume start loading.
        BusProvider.getInstance().removeStickyEvent(e);
        isLoginProcessStarted = true;
    }

    @Subscribe(sticky = true)
    public void onLoginWithSecurityCodeReceived(UserLoginWithSecurityCodeEvent event) {
        // Removed first for the same reason as the PIN event above.
        BusProvider.getInstance().removeStickyEvent(event);

        // Teleport users first resolve the stored company's base URL, passing the temporary
        // credentials along; others go straight to the security code screen.
        if (event.isTeleportUser) {
            AOService.getCompanyApiDeployBaseUrl(getActivity(), PrefsUtils.getCompanyIdent(), false, event.securityCodeTempCredentials);
        } else {
            mRouter.navigateFromLoginToSecurityCode(event.securityCodeTempCredentials);
        }
    }

    @Subscribe
    public void onResetPasswordCodeChecked(ResetCodeValidEvent event) {
        // The link flow ends here; the reset screen's result is handled under
        // REQUEST_RESET_USER_PASSWORD_BY_CODE in onActivityResult.
        isLoginByLink = false;

        final Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
        intent.putExtra("ARG_USERNAME", event.getLoginUserName());
        startActivityForResult(intent, REQUEST_RESET_USER_PASSWORD_BY_CODE);
    }

    @Subscribe
    public void onUserInfoLoaded(UserInfoLoadedEvent event) {
        mLoadOperationCounter--;

        // User info is stored before checkIfAllDataLoaded, because startNextActivity returns early
        // without it.
        mUserController.setUserInfo(event.getUserInfo());
        //init notification channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android 8.0 (API 26), so this adjustment is
            // skipped on older versions.
            ApplicationUtils.getNotificationManager(getActivity()).adjustedNotificationChannels(mUserController);
        }

        checkIfAllDataLoaded();
    }

    @Subscribe
    public void onUserRelationsLoaded(RelationshipsLoadedEvent event) {
        mLoadOperationCounter--;

        final String soloId = mUserController.getSoloRelationshipId(event.getUserRelations());

        // A found solo relationship id is saved; null leaves any stored one in place.
        if (soloId != null) {
            PrefsUtils.setSoloRelId(soloId);
        }

        // Missed totals are requested as a side request and are not counted in
        // mLoadOperationCounter.
        loadMissedHistoryTotals(event.getUserRelations());
        checkIfAllDataLoaded();
    }

    @Subscribe
    public void onRelatedUsersLoaded(RelatedUsersLoadedEvent event) {
        // Counts one of loadData's four base steps.
        mLoadOperationCounter--;
        checkIfAllDataLoaded();
    }

    @Subscribe
    public void onThemeLoaded(final GetCompanyThemeResult event) {
        // Counts the theme step of loadData.
        mLoadOperationCounter--;
        checkIfAllDataLoaded();
    }

    @Subscribe
    public void onGenUserPasswordResetLink(GenUserPasswordResetLinkEvent event) {
        // Only shows a toast confirming the reset-link request.
        AoToast.makeText(getActivity(), R.string.n_msg_reset_pass, Toast.LENGTH_LONG).show();
    }

    /**
     * On reconnection a logged-in user reloads only while the fragment is resumed; a logged-out
     * user with a pending promo code restarts the company preload.
     */
    public void onInternetConnected(InternetStateChangedEvent event) {
        if (UserController.isUserLoggedIn()) {
            if (isResumed()) {
                showProgress(true);
                loadData();
            }
        } else {
            if (PrefsUtils.getPromoCode() != null) {
                showProgress(true);
                AOService.processCompanyPreload(getContext(), PrefsUtils.getPromoCode());
            }
        }
    }

    /**
     * The login event travels in the intent and comes back in the result, where the
     * REQUEST_CODE_TERMS_AND_CONDITION case stores it.
     */
    public void showTermsAndConditions(final UserLoginEvent event) {
        final Intent intent = new Intent(getActivity(), LoginTermsAndConditionsActivity.class);
        intent.putExtra("user_login_event", event);

        startActivityForResult(intent, ActivityUtils.REQUEST_CODE_TERMS_AND_CONDITION);
    }

    /**
     * Writes the user name, token and PubNub keys from the login event; PAM and its auth key are
     * written only when PAM is present, so earlier values remain otherwise. Config settings from
     * the event's list are applied last.
     */
    public void initPrefsUtils(final UserLoginEvent event) {
        PrefsUtils.setSystemUserName(event.getSystemUserName());
        PrefsUtils.setUserAuthToken(event.getAuthToken());
        PrefsUtils.setPubnubPublishKey(event.getPNPublishKey());
        PrefsUtils.setPubnubSubscribeKey(event.getPNSubscribeKey());
        PrefsUtils.setPubnubCipherKey(event.getCipherKey());

        if (event.getPubNubPAM() != null) {
            PrefsUtils.setPubNubPAM(event.getPubNubPAM());
            PrefsUtils.setPubNubAuthKey(event.getPubNubAuthKey());
        }

        ConfigSettingsUtils.setupConfigSettings(getActivity(), event.getConfSettingsList());
    }

    /**
     * True only in the invite-link launch mode.
     */
    public boolean isInInviteMode() {
        return mRequestCode == 1;
    }

    /**
     * Fetches the messaging token asynchronously; a failure is logged, and a non-null token is
     * passed to updatePushMsgDeviceToken.
     */
    private void initFCM() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        if(task.getResult() != null) {
                            String token = task.getResult();
                            Log.d("AOFirebaseMessagingService", "initFCM: token received");
                            aoFirebasePresenter.updatePushMsgDeviceToken(token);
                        }
                    }
                });
    }
}
