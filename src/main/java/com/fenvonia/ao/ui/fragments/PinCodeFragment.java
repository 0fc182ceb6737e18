/*
 * Runs the PIN entry screen as a passive view. It passes taps, entered PINs, biometric outcomes
 * and dialog button results to an injected PinCodePresenter. The presenter drives the screen back
 * through the PinCodeView methods, which set text, clear input, show dialogs or finish the
 * activity. The presenter is injected and attached in onCreate and detached in onDestroy, so every
 * callback in between can reach it. Launch flags are read from the fragment arguments once the
 * views exist, and biometric availability is checked again on every resume. Each alert dialog
 * targets this fragment with its own request code, and onActivityResult turns the button pressed
 * into a presenter call.
 */
package com.fenvonia.ao.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.auth.pin_code.PinCodePresenter;
import com.fenvonia.ao.clean_architecture.presentation.auth.pin_code.PinCodeView;
import com.fenvonia.ao.clean_architecture.presentation.auth.pin_code.entities.PinCodeArguments;
import com.fenvonia.ao.clean_architecture.presentation.di.module.authorization.PinCodeModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.HelveticaNeueButton;
import com.fenvonia.ao.ui.views.pin.PinCodeContainerView;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

import javax.inject.Inject;

public class PinCodeFragment extends BaseFragment implements PinCodeView, PinCodeContainerView.OnPinActionListener, View.OnClickListener {

    private static final String TAG = PinCodeFragment.class.getName();

    /**
     * Request codes for the alert dialogs shown below. onActivityResult switches on them to tell
     * which dialog answered, so each value must stay distinct.
     */
    private static final int REQ_FORGET_PIN_CODE = 25;
    private static final int REQ_USER_SUSPENDED_OK = 46;
    private static final int REQ_CANCEL = 69;
    private static final int REQ_INVALID_ENTRY = 70;
    private static final int REQ_PIN_DID_NOT_MATCH = 96;
    private static final int REQ_BIOMETRIC_AUTHENTICATION = 98;

    // Result codes of the alert dialog buttons
    private static final int BUTTON_POSITIVE = 1;
    /**
     * Compared with the resultCode each dialog passes back. The cancel and invalid-entry dialogs
     * act on this value, while the forgotten-PIN and biometric dialogs compare with
     * BUTTON_POSITIVE.
     */
    private static final int BUTTON_NEGATIVE = 2;

    private TextView tvTitle, tvForgotPin;
    private ImageView ivLogo, logo1, logo2, logo3;
    private PinCodeContainerView pcvContainer;
    /**
     * Filled by PinCodeFragment_MembersInjector during the inject call in onCreate. It is
     * package-private rather than private so the injector can assign it directly.
     */
    @Inject
    PinCodePresenter presenter;
    private HelveticaNeueButton mBtnCancelAction;
    /**
     * Holds the last dialog stored here so onPause can dismiss it. Each new dialog replaces the
     * reference, so only the latest one is dismissed.
     */
    private AlertDialogFragment dialog;
    /**
     * Null until biometrics are found available or a biometric prompt is requested. When
     * biometrics are available it is rebuilt on every resume.
     */
    private BiometricPrompt biometricPrompt;

    public PinCodeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AOApplication) getActivity().getApplication())
                .getApplicationComponent()
                .plusPinCodeComponent(new PinCodeModule())
                .inject(this);
        // The presenter is attached before onViewCreated finds the views, so any view method
        // called before then would meet null view fields. This call pairs with detachView in
        // onDestroy.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pin_code_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run first, because setListeners and applyTheme dereference the fields it
        // fills.
        findViews(view);
        setListeners();
        // applyTheme never reads its event, so null is enough for the first styling pass.
        applyTheme(null);
        // The fragment must be created with an arguments bundle, or the first getBoolean throws a
        // NullPointerException. Any missing flag defaults to false.
        Bundle args = getArguments();
        PinCodeArguments pinCodeArguments = new PinCodeArguments(args.getBoolean("ARG_SET_NEW_PIN_FLAG", false),
                args.getBoolean("ARG_IS_LOGIN_FLOW", false), args.getBoolean("ARG_PIN_AFTER_401", false),
                args.getBoolean("ARG_IS_SHARE_FLOW", false));
        presenter.viewCreated(pinCodeArguments);
        BiometricManager manager = BiometricManager.from(getActivity());
        // canAuthenticate returns BIOMETRIC_SUCCESS only when weak-class biometric hardware is
        // present and enrolled. The presenter learns the result before any prompt object is built.
        presenter.setBiometricAuthenticationAvailable(manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS);
        if (manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
            initBiometric();
        }
    }

    private void findViews(View view) {
        tvTitle = view.findViewById(R.id.tv_pin_code_title);
        tvForgotPin = view.findViewById(R.id.tv_pin_code_forgotten_pin);
        ivLogo = view.findViewById(R.id.iv_pin_code_logo);
        pcvContainer = view.findViewById(R.id.pcv_container);
        logo1 = view.findViewById(R.id.pl_pin_logo_1);
        logo2 = view.findViewById(R.id.pl_pin_logo_2);
        logo3 = view.findViewById(R.id.pl_pin_logo_3);
        mBtnCancelAction = view.findViewById(R.id.btn_cancel);
    }

    private void setListeners() {
        pcvContainer.setOnPinActionListener(this);
        tvForgotPin.setOnClickListener(this);
        mBtnCancelAction.setOnClickListener(this);
    }

    private void initBiometric() {
        // The callbacks below run on the main thread. Each call creates a new prompt.
        Executor mainExecutor = ContextCompat.getMainExecutor(getActivity());
        // Built against this fragment, so the prompt follows the fragment's lifecycle. The field
        // is overwritten each time this runs.
        biometricPrompt = new BiometricPrompt(this, mainExecutor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // This callback fires for cancellation, for the negative "use PIN" button
                        // and for hard errors. All of them clear the PIN field and reach the
                        // presenter as a failure.
                        clearUserInput();
                        presenter.setBiometricAuthenticationFailed(true);
                    }

                    @Override
                    public void onAuthenticationSucceeded(
                            @NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // The only path that tells the presenter the biometric check passed. The
                        // result object is not inspected.
                        presenter.biometricAuthenticationSucceeded();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        // Called when a biometric is not recognised while the prompt stays open,
                        // and handled the same way as an error.
                        clearUserInput();
                        presenter.setBiometricAuthenticationFailed(true);
                    }
                });
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        // The logo is reloaded on every theme change, and the PIN container restyles itself from
        // mThemeManager.
        initLogo();

        pcvContainer.applyTheme(mThemeManager);
    }

    private void initLogo() {
        // Loads the bundled drawable with disk caching turned off, so Glide writes no disk copy of
        // it.
        Glide.with(this)
                .load(R.drawable.big_logo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivLogo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Availability is checked again on each resume because biometrics can be enrolled or
        // removed while the screen is away. When available, a fresh prompt replaces the old one.
        BiometricManager manager = BiometricManager.from(getActivity());
        presenter.setBiometricAuthenticationAvailable(manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS);
        if (manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
            initBiometric();
        }
        // Called after the availability flag is updated, so the presenter sees the current value.
        presenter.onResumeCalled();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any digits typed so far before the screen leaves the foreground.
        clearUserInput();
        presenter.onPauseCalled();
        // Only the dialog held in the field is dismissed.
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public Context context() {
        // Null when the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void showLoading(boolean show) {
        Log.e("XXXXXXXX", "PinCodeContainerView - showLoading");
        // Passing false does nothing; the indicator is only hidden through hideLoading.
        if (show)
            ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean hide) {
        Log.e("XXXXXXXXX", "PinCodeContainerView - hideLoading");
        // Passing false leaves the progress indicator showing.
        if (hide)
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
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    @Override
    public void setForgetPinEnabled(boolean forgetPinEnabled) {
        // Enabling ORs the underline flag into the existing paint flags, keeping any others.
        // Disabling removes the link from the layout with GONE.
        if (forgetPinEnabled)
            tvForgotPin.setPaintFlags(tvForgotPin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        else
            tvForgotPin.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setCancelText(String cancelText) {
        pcvContainer.setCancelText(cancelText);
    }

    @Override
    public void clearUserInput() {
        pcvContainer.clear();
    }

    @Override
    public void finishPinCodeActivity() {
        // Ends the hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void showUserSuspendedDialog(String message) {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        dialogArgumentsBuilder.setTitle("The user has been suspended.")
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_ok);

        dialog = new AlertDialogFragment();
        dialog.setArguments(dialogArgumentsBuilder.getArguments());
        // Not cancelable, so the user has to press OK. Whatever result comes back under this
        // request code leads to userSuspendedOkClicked.
        dialog.setCancelable(false);
        // With this fragment as target, the button result comes back through onActivityResult
        // under REQ_USER_SUSPENDED_OK.
        dialog.setTargetFragment(PinCodeFragment.this, REQ_USER_SUSPENDED_OK);
        dialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showCancelDialog(String title, String message, String positiveButtonText) {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        dialogArgumentsBuilder.setTitle(title)
                .setMessage(message)
                .setPositiveButtonMessage(positiveButtonText)
                .setNegativeButtonMessage(getLocalisedString(R.string.misc_exit_log_in_process));
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(dialogArgumentsBuilder.getArguments());
        dialog.setCancelable(false);
        // Only the negative "exit log-in process" button leads to a presenter call. The positive
        // button produces no call in onActivityResult.
        dialog.setTargetFragment(PinCodeFragment.this, REQ_CANCEL);
        dialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showInvalidEntryDialog() {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        dialogArgumentsBuilder.setTitle(getLocalisedString(R.string.pin_code_251t))
                .setMessage(getLocalisedString(R.string.pin_code_251))
                .setPositiveButtonMessage(getLocalisedString(R.string.misc_enter_my_pin_again))
                .setNegativeButtonMessage(getLocalisedString(R.string.misc_request_pin_reset));
        dialog = new AlertDialogFragment();
        dialog.setArguments(dialogArgumentsBuilder.getArguments());
        dialog.setCancelable(false);
        // Only the negative "request PIN reset" choice reaches the presenter. "Enter my PIN again"
        // causes no call here.
        dialog.setTargetFragment(PinCodeFragment.this, REQ_INVALID_ENTRY);
        dialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showRequestPINResetDialog() {
        // The message ends with the reset wait, stored in preferences in minutes and formatted as
        // hours without a leading zero.
        String message = getLocalisedString(R.string.msg_forgotten_pin_message_part_1) +
                DateTimeFormatter.formatMinuteDurationToHoursWithoutLeadingZero(PrefsUtils.getAppPinCodeMinutesToReset());

        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        dialogArgumentsBuilder.setTitle(R.string.msg_forgotten_pin_title)
                .setMessage(message)
                .setPositiveButtonMessage(R.string.misc_yes)
                .setNegativeButtonMessage(R.string.misc_cancel);

        // This dialog keeps the default cancelable state, and only BUTTON_POSITIVE ("yes") starts
        // the reset.
        dialog = new AlertDialogFragment();
        dialog.setArguments(dialogArgumentsBuilder.getArguments());
        dialog.setTargetFragment(PinCodeFragment.this, REQ_FORGET_PIN_CODE);
        dialog.show(getActivity().getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void updateUserInputForConfirmationPin() {
        // Does the same as clearUserInput: the container is emptied so the PIN can be typed again
        // for confirmation.
        pcvContainer.clear();
    }

    @Override
    public void showPinNotMatchDialog(String title, String message) {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        dialogArgumentsBuilder.setTitle(title)
                .setMessage(message)
                .setCanceledOnTouchOutside(false)
                .setPositiveButtonMessage(R.string.misc_ok);

        dialog = new AlertDialogFragment();
        dialog.setArguments(dialogArgumentsBuilder.getArguments());
        dialog.setTargetFragment(PinCodeFragment.this, REQ_PIN_DID_NOT_MATCH);
        dialog.show(getActivity().getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showUserBiometricAuthenticationDialog(String message, String positiveButtonText) {
        DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        dialogArgumentsBuilder.setMessage(message)
                .setCanceledOnTouchOutside(false)
                .setPositiveButtonMessage(positiveButtonText)
                .setNegativeButtonMessage(R.string.misc_cancel);
        dialog = new AlertDialogFragment();
        dialog.setArguments(dialogArgumentsBuilder.getArguments());
        // The presenter gets true for the positive button and false for any other result code.
        dialog.setTargetFragment(PinCodeFragment.this, REQ_BIOMETRIC_AUTHENTICATION);
        dialog.show(getActivity().getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void showBiometricAuthenticationDialog() {
        // PromptInfo needs negative button text when no device credential is allowed. The title is
        // the localised prefix with the app name appended.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getLocalisedString(R.string.n_biometric_dialog_title) + getString(R.string.app_name))
                .setSubtitle(getLocalisedString(R.string.n_biometric_dialog_subtitle))
                .setNegativeButtonText(getLocalisedString(R.string.n_biometric_use_pin))
                .build();

        // The prompt is created on demand if biometrics were unavailable both when the view was
        // created and at the last resume.
        if (biometricPrompt == null)
            initBiometric();
        biometricPrompt.authenticate(promptInfo);
    }

    @Override
    public void onPinAdmitted(String pin) {
        presenter.pinCodeAdmitted(pin);
    }

    @Override
    public void onPinCanceled() {
        presenter.pinCodeCanceled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case matches one dialog's request code. Unhandled codes, including
        // REQ_PIN_DID_NOT_MATCH, go to the superclass.
        switch (requestCode) {
            case REQ_BIOMETRIC_AUTHENTICATION:
                presenter.userBiometricAuthenticationClicked(resultCode == BUTTON_POSITIVE);
                break;
            case REQ_FORGET_PIN_CODE:
                if (resultCode == BUTTON_POSITIVE)
                    presenter.resetPinCodeClicked();
                break;
            case REQ_USER_SUSPENDED_OK:
                presenter.userSuspendedOkClicked();
                break;
            case REQ_CANCEL:
                if (resultCode == BUTTON_NEGATIVE)
                    presenter.exitLogInProcessClicked();
                break;
            case REQ_INVALID_ENTRY:
                if (resultCode == BUTTON_NEGATIVE)
                    presenter.requestPINResetClicked();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this listener and are told apart by id. The cancel button
        // takes the same path as a cancel from the PIN container.
        switch (v.getId()) {
            case R.id.tv_pin_code_forgotten_pin:
                // The fragment shows the reset dialog itself, without asking the presenter first.
                showRequestPINResetDialog();
                break;
            case R.id.btn_cancel:
                onPinCanceled();
                break;
        }
    }
}
