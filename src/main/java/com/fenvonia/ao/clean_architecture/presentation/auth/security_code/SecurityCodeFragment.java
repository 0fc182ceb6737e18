/*
 * Security code screen where the user types either one temporary code or one code per listed
 * contact field. The fragment is a passive view. onCreate injects the presenter through a Dagger
 * subcomponent and attaches itself. onViewCreated wires click listeners and text watchers, reads
 * the serialized arguments and hands them to presenter.viewCreated, and the presenter then picks
 * the flow by calling the SecurityCodeView methods. Every text edit and dialog result is forwarded
 * back to the presenter, and the presenter is detached in onDestroy.
 */
package com.fenvonia.ao.clean_architecture.presentation.auth.security_code;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.FieldsToVerify;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.SecurityCodePresenter;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.SecurityCodeTempCredentials;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.UserEditVerifyField;
import com.fenvonia.ao.clean_architecture.presentation.di.module.authorization.SecurityCodeModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.SuccessAcceptedCodeDialog;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.ProgressManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

import javax.inject.Inject;

public class SecurityCodeFragment extends BaseFragment implements SecurityCodeView, TextWatcher {
	/**
	 * Bundle keys whose values are read with getSerializable in onViewCreated. A missing key
	 * yields null, which is passed on to the presenter unchanged.
	 */
	public static final String ARG_TEMP_CREDENTIALS = "ARG_TEMP_CREDENTIALS";
	public static final String ARG_FIELDS_TO_VERIFY = "ARG_FIELDS_TO_VERIFY";

	/**
	 * Request codes set as each dialog's target request code; onActivityResult routes on these
	 * alone.
	 */
	private static final int REQUEST_CODE_DIALOG_OK = 45;
	private static final int REQUEST_CODE_DIALOG_CANCEL = 46;
	private static final int REQUEST_CODE_DIALOG_SECURITY_CODE_ACCEPTED = 47;

	/**
	 * Package-private so SecurityCodeFragment_MembersInjector can assign it directly.
	 */
	@Inject
	SecurityCodePresenter presenter;

	private TextView tvTitle;
	private TextView tvTempDescription;
	private TextInputLayout tilTemp;
	private TextInputEditText tiedTemp;
	private LinearLayout llTemp;
	private TextInputLayout tilEmail;
	private TextInputEditText tiedEmail;
	private TextInputLayout tilMobile;
	private TextInputEditText tiedMobile;
	private TextInputLayout tilSecondEmail;
	private TextInputEditText tiedSecondEmail;
	private Button btnSend;
	private Button btnRequestNew;
	private LinearLayout llVerifyContainer;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AOApplication application = (AOApplication) getActivity().getApplication();
		// Injection has to come first, because attachView on the next line needs the presenter
		// field set.
		application.getApplicationComponent().plusSecurityCodeComponent(new SecurityCodeModule()).inject(this);
		// Attach and detach follow the fragment's lifetime (onCreate and onDestroy), not the
		// lifetime of its view.
		presenter.attachView(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_security_code, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViews(view);
		btnSend.setOnClickListener((clickedView) -> presenter.sendClicked());
		btnRequestNew.setOnClickListener((clickedView) -> presenter.requestNewClicked());
		// One watcher serves all four inputs; afterTextChanged tells them apart by comparing
		// Editable identity.
		tiedTemp.addTextChangedListener(this);
		tiedEmail.addTextChangedListener(this);
		tiedMobile.addTextChangedListener(this);
		tiedSecondEmail.addTextChangedListener(this);

		SecurityCodeTempCredentials tempCredentials = null;
		FieldsToVerify fieldsToVerify = null;
		// Arguments are optional. With no bundle, both values stay null and the presenter receives
		// nulls.
		if (getArguments() != null) {
			tempCredentials = (SecurityCodeTempCredentials) getArguments().getSerializable(ARG_TEMP_CREDENTIALS);
			fieldsToVerify = (FieldsToVerify) getArguments().getSerializable(ARG_FIELDS_TO_VERIFY);
		}

		// Runs after findViews, so the view callbacks the presenter triggers can already reach the
		// widgets.
		presenter.viewCreated(tempCredentials, fieldsToVerify);
		// The argument is null because applyTheme ignores it and only styles the send button.
		applyTheme(null);
	}

	private void findViews(View view) {
		tvTitle = view.findViewById(R.id.tv_security_code_title);
		tvTempDescription = view.findViewById(R.id.tv_security_code_temp_description);
		tilTemp = view.findViewById(R.id.til_security_code_temp);
		tiedTemp = view.findViewById(R.id.tiet_security_code_temp);
		llTemp = view.findViewById(R.id.ll_security_code_temp);
		llVerifyContainer = view.findViewById(R.id.ll_security_code_verify_container);
		tilEmail = view.findViewById(R.id.til_security_code_verify_email);
		tiedEmail = view.findViewById(R.id.tiet_security_code_verify_email);
		tilMobile = view.findViewById(R.id.til_security_code_verify_mobile);
		tiedMobile = view.findViewById(R.id.tiet_security_code_verify_mobile);
		tilSecondEmail = view.findViewById(R.id.til_security_code_verify_second_email);
		tiedSecondEmail = view.findViewById(R.id.tiet_security_code_verify_second_email);
		btnSend = view.findViewById(R.id.btn_security_code_send);
		btnRequestNew = view.findViewById(R.id.btn_security_code_request_new);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.detachView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode and data are ignored, so any result from a dialog carrying one of these
		// request codes triggers its action. For example, pressing OK on the suspended dialog
		// (code 46) calls presenter.cancelClicked.
		switch (requestCode) {
			case REQUEST_CODE_DIALOG_OK:
				// The code-sent dialog needs no follow-up
				break;
			case REQUEST_CODE_DIALOG_CANCEL:
				presenter.cancelClicked();
				break;
			case REQUEST_CODE_DIALOG_SECURITY_CODE_ACCEPTED:
				presenter.codeAccepted();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void applyTheme(GetCompanyThemeResult getCompanyThemeResult) {
        mThemeManager.applyThemeRoundedBtns(btnSend);
	}

	@Override
	public Context context() {
		return getActivity();
	}

	@Override
	public void showLoading(boolean show) {
		// Only true does anything; showLoading(false) leaves any progress indicator showing.
		if (show) ProgressManager.show(getActivity());
	}

	@Override
	public void hideLoading(boolean show) {
		// Dismisses only when the argument is true; false is a no-op.
		if (show) ProgressManager.dismiss();
	}

	@Override
	public void showSucceededMessage(String message) {
		showSuccessMessage(message);
	}

	@Override
	public void showErrorMessage(String error) {
		showErrorWithoutAction(error);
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
	public void populateScreenLabels(boolean verifyStatusChanges) {
		// true selects the verify-updates texts for both the button and the title; false selects
		// the send-code texts.
		if (verifyStatusChanges) {
			btnSend.setText(getLocalisedString(R.string.security_code_misc_verify_updates));
			tvTitle.setText(getLocalisedString(R.string.security_code_msg_238));
		} else {
			btnSend.setText(getLocalisedString(R.string.security_code_misc_send_code));
			tvTitle.setText(getLocalisedString(R.string.security_code_misc_security_code));
		}
	}

	@Override
	public void setSendEnabled(boolean isSendEnabled) {
		btnSend.setEnabled(isSendEnabled);
	}

	@Override
	public void setRequestNewVisible(boolean isVisible) {
		btnRequestNew.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showVerifyFlow(Map<UserEditVerifyField, String> fieldsToVerify) {
		// Swaps containers, then reveals only the input layouts whose field is a key in the map.
		// Each hint is a localized prefix, a space and the map value, so a value like a masked
		// email ends up after the prefix. Enum constants without a case are skipped.
		llVerifyContainer.setVisibility(View.VISIBLE);
		llTemp.setVisibility(View.GONE);
		for (UserEditVerifyField field : fieldsToVerify.keySet()) {
			String hint = String.format("%1$s %2$s", getLocalisedString(R.string.security_code_msg_237), fieldsToVerify.get(field));
			switch (field) {
				case EMAIL:
					tilEmail.setVisibility(View.VISIBLE);
					tilEmail.setHint(hint);
					break;
				case MOBILE:
					tilMobile.setVisibility(View.VISIBLE);
					tilMobile.setHint(hint);
					break;
				case SECOND_EMAIL:
					tilSecondEmail.setVisibility(View.VISIBLE);
					tilSecondEmail.setHint(hint);
					break;
			}
		}
	}

	@Override
	public void showTempFlow() {
		llTemp.setVisibility(View.VISIBLE);
		llVerifyContainer.setVisibility(View.GONE);
	}

	@Override
	public void showVerifyCodeErrors(Map<UserEditVerifyField, String> errors) {
		// Only fields present in the map are touched, and a null value clears that field's error
		// through setError(null). Fields missing from the map keep whatever error they already
		// show.
		for (UserEditVerifyField field : errors.keySet()) {
			switch (field) {
				case EMAIL:
					tilEmail.setError(errors.get(field));
					break;
				case MOBILE:
					tilMobile.setError(errors.get(field));
					break;
				case SECOND_EMAIL:
					tilSecondEmail.setError(errors.get(field));
					break;
			}
		}
	}

	@Override
	public void showCodeSentToDialog(String method, String obscuredInfo) {
		// A method of "E" selects one localized label and any other value selects the other.
		// method must be non-null because equals is called on it. The label and obscuredInfo fill
		// the two slots of the template.
		String formattedMethod = method.equals("E") ? getLocalisedString(R.string.security_code_msg_228) : getLocalisedString(R.string.security_code_msg_227);
		String msg = String.format(getString(R.string.security_code_template_sent_to), formattedMethod, obscuredInfo);
		final DialogArgumentsBuilder argumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
		argumentsBuilder.setTitle(getString(R.string.security_code_dialog_obscured_info_title))
				.setMessage(msg)
				.setPositiveButtonMessage(R.string.misc_ok);
		final AlertDialogFragment dialog = new AlertDialogFragment();
		dialog.setArguments(argumentsBuilder.getArguments());
		// Uses REQUEST_CODE_DIALOG_OK, which onActivityResult handles by doing nothing.
		dialog.setTargetFragment(this, REQUEST_CODE_DIALOG_OK);
		dialog.show(getFragmentManager(), AlertDialogFragment.TAG);

	}

	@Override
	public void showTempDescription(String method, String maskedValue) {
		// Same label choice and template as showCodeSentToDialog, but the text goes into the
		// inline description instead of a dialog.
		String formattedMethod = method.equals("E") ? getLocalisedString(R.string.security_code_msg_228) : getLocalisedString(R.string.security_code_msg_227);
		String msg = String.format(getString(R.string.security_code_template_sent_to), formattedMethod, maskedValue);
		tvTempDescription.setText(msg);
	}

	@Override
	public void showVerifySecurityCodeError(String message) {
		tilTemp.setError(message);
	}

	@Override
	public void showUserSuspendedDialog(String localizedErrMsg) {
		final DialogArgumentsBuilder argumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
		argumentsBuilder.setMessage(R.string.security_code_msg_233)
				.setPositiveButtonMessage(R.string.misc_ok);
		final AlertDialogFragment dialog = new AlertDialogFragment();
		dialog.setArguments(argumentsBuilder.getArguments());
		// Not cancelable, so the dialog can only be closed through its button. That button reports
		// REQUEST_CODE_DIALOG_CANCEL, which leads to presenter.cancelClicked.
		dialog.setCancelable(false);
		dialog.setTargetFragment(this, REQUEST_CODE_DIALOG_CANCEL);
		dialog.show(getFragmentManager(), AlertDialogFragment.TAG);
	}

	@Override
	public void showSuccessAcceptedCodeDialog(boolean isSetNewPinFlag) {
		DialogFragment dialog = SuccessAcceptedCodeDialog.newInstance(isSetNewPinFlag);
		// Not cancelable, so the only way out is a result carrying
		// REQUEST_CODE_DIALOG_SECURITY_CODE_ACCEPTED, which calls presenter.codeAccepted. The
		// dialog is tagged with its class's simple name.
		dialog.setCancelable(false);
		dialog.setTargetFragment(this, REQUEST_CODE_DIALOG_SECURITY_CODE_ACCEPTED);
		dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Identity checks against each field's Editable. The final else catches anything that is
		// not one of the first three, and with only four watched inputs that means the
		// second-email field.
		if (editable == tiedTemp.getEditableText()) {
			presenter.tempCodeChanged(editable.toString());
		} else if (editable == tiedEmail.getEditableText()) {
			presenter.verifyCodeChanged(UserEditVerifyField.EMAIL, editable.toString());
		} else if (editable == tiedMobile.getEditableText()) {
			presenter.verifyCodeChanged(UserEditVerifyField.MOBILE, editable.toString());
		} else {
			presenter.verifyCodeChanged(UserEditVerifyField.SECOND_EMAIL, editable.toString());
		}
	}

	/**
	 * Required by TextWatcher; only afterTextChanged is used.
	 */
	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

	}

	/**
	 * Public and not an override; it routes to presenter.cancelClicked, the same call the
	 * suspended dialog's result makes.
	 */
	public void backButtonClicked() {
		presenter.cancelClicked();
	}
}
