/*
 * A change-password screen whose three password fields feed a presenter, which validates them and
 * answers through the ChangePasswordView methods at the bottom. onCreate injects the presenter
 * from a subcomponent of the application graph and attaches the view, and onDestroy detaches it.
 * Text edits, focus loss and the keyboard closing each push the current field values to the
 * presenter. The presenter decides whether the save action in the options menu is enabled. Tapping
 * save sends all three values to the presenter and hides the keyboard.
 */
package com.fenvonia.ao.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.change_password.ChangePasswordPresenter;
import com.fenvonia.ao.clean_architecture.presentation.change_password.ChangePasswordView;
import com.fenvonia.ao.clean_architecture.presentation.di.module.change_password.ChangePasswordModule;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.ProgressManager;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener, ChangePasswordView {

    public static final String TAG = "com.fenvonia.ao.ui.fragments.ChangePasswordFragment";
    /**
     * Filled during onCreate through the injection chain; it is null before that call.
     */
    @Inject
    ChangePasswordPresenter presenter;
    private EditText etCurrentPassword;
    private EditText etNewPassword;
    private EditText etConfNewPassword;
    private TextView tvPasswordInfo;
    private TextView tvUpdateAccount;

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AOApplication) getActivity().getApplication())
                .getApplicationComponent()
                .plusChangePasswordComponent(new ChangePasswordModule())
                .inject(this);

        // Attached here and detached in onDestroy, so attachment spans the fragment's lifetime
        // rather than its view's.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this flag the framework does not call onCreateOptionsMenu, and the save action
        // is never created.
        setHasOptionsMenu(true);
        findViews(view);
        setListeners();
        // Runs after the listeners are wired, so field events from then on reach the presenter.
        presenter.viewCreated();
    }

    private void findViews(View view) {
        etCurrentPassword = view.findViewById(R.id.et_current_password);
        etNewPassword = view.findViewById(R.id.et_new_password);
        etConfNewPassword = view.findViewById(R.id.et_conf_new_password);
        tvPasswordInfo = view.findViewById(R.id.tv_password_info);
    }

    private void setListeners() {
        etCurrentPassword.addTextChangedListener(addEditTextChangeListener(etCurrentPassword));
        etNewPassword.addTextChangedListener(addEditTextChangeListener(etNewPassword));
        etConfNewPassword.addTextChangedListener(addEditTextChangeListener(etConfNewPassword));
        // On losing focus (b is false) the fields are reported; only the current and confirmation
        // texts are passed, not the new password.
        etCurrentPassword.setOnFocusChangeListener((view, b) -> {
            if(!b) presenter.enteredDataUpdate(
                    etCurrentPassword.getText().toString(),
                    etConfNewPassword.getText().toString()
            );
        });
        etNewPassword.setOnFocusChangeListener((view, b) -> {
            if(!b) {
                // The new password is checked with false as the second argument here and on
                // keyboard close, and with true while typing.
                presenter.isPasswordValid(etNewPassword.getText().toString(), false);
                presenter.enteredDataUpdate(
                        etCurrentPassword.getText().toString(),
                        etConfNewPassword.getText().toString()
                );
            }
        });
        etConfNewPassword.setOnFocusChangeListener((view, b) -> {
            if(!b) presenter.enteredDataUpdate(
                    etCurrentPassword.getText().toString(),
                    etConfNewPassword.getText().toString()
            );
        });
        // Repeats the new-password check and the field report when the soft keyboard closes;
        // passing the view lifecycle owner scopes the listener to the fragment's view.
        KeyboardVisibilityEvent.setEventListener(
                getActivity(),
                getViewLifecycleOwner(),
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if(!isOpen) {
                            presenter.isPasswordValid(etNewPassword.getText().toString(), false);
                            presenter.enteredDataUpdate(
                                    etCurrentPassword.getText().toString(),
                                    etConfNewPassword.getText().toString()
                            );
                        }
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);
        // The save button is a custom action view. This is the only place tvUpdateAccount is
        // assigned, so setUpdateAccountEnabled needs the menu to exist.
        tvUpdateAccount = (TextView) menu.findItem(R.id.action_save).getActionView().findViewById(R.id.tv_save);
        mThemeManager.applyThemeTextColor(tvUpdateAccount);
        tvUpdateAccount.setText(R.string.ac_update_account);
        tvUpdateAccount.setOnClickListener(this);
        // Stays disabled until the presenter enables it through setUpdateAccountEnabled.
        tvUpdateAccount.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * One watcher per field; editText lets the shared code tell which field changed.
     */
    private TextWatcher addEditTextChangeListener(EditText editText) {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke resets the info line to the neutral hint, clearing any red error
                // until the presenter reports one again in afterTextChanged.
                showPasswordInfo();
            }
            @Override
            public void afterTextChanged(Editable s) {
                // When all three fields are non-blank after trimming, the hint is shown again in
                // dark gray.
                if (!TextUtils.isEmpty(etCurrentPassword.getText().toString().trim()) && !TextUtils.isEmpty(etNewPassword.getText().toString().trim()) && !TextUtils.isEmpty(etConfNewPassword.getText().toString().trim())) {
                    tvPasswordInfo.setText(getLocalisedString(R.string.n_sign_up_password_is_too_short));
                    tvPasswordInfo.setTextColor(getResources().getColor(R.color.color_dark_gray));
                }
                // Only edits to the new-password field trigger the live validity check.
                if(editText.getId() == R.id.et_new_password)
                    presenter.isPasswordValid(etNewPassword.getText().toString(), true);
                presenter.enteredDataUpdate(
                        etCurrentPassword.getText().toString(),
                        etConfNewPassword.getText().toString()
                );
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        };
    }
    @Override
    public void onClick(View view) {
        // Only the save view is handled; other ids do nothing.
        switch (view.getId()) {
            case R.id.tv_save:
                presenter.updateAccountClicked(
                        etCurrentPassword.getText().toString(),
                        etNewPassword.getText().toString(),
                        etConfNewPassword.getText().toString()
                );
                // The keyboard is hidden after the presenter has been given the values.
                ActivityUtils.hideKeyboard(getActivity());
        }
    }

    //region ---ChangePasswordView---
    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean showDimming) {
        // Uses the shared progress indicator for the host activity; hideLoading dismisses it.
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean hideDimming) {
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
        // Passes a fixed state value to the base class's internet-state handling.
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }
    @Override
    public void showPasswordsError(String message) {
        tvPasswordInfo.setText(message);
        // Errors appear in red on the same line the hint uses, until the next keystroke resets it.
        tvPasswordInfo.setTextColor(getResources().getColor(R.color.scheme_color_red));
    }

    @Override
    public void showPasswordInfo() {
        tvPasswordInfo.setText(getLocalisedString(R.string.n_sign_up_password_is_too_short));
        tvPasswordInfo.setTextColor(getResources().getColor(R.color.color_dark_gray));
    }

    @Override
    public void showChangedPasswordMessage(String message) {
        AoToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setUpdateAccountEnabled(boolean enabled) {
        tvUpdateAccount.setEnabled(enabled);
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {}
//endregion
}
