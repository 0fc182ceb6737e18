/*
 * Shows the email signature on/off switch and a row that opens the signature editor, acting as the
 * view for EmailSignaturePresenter. The presenter is injected and attached in onCreate, asked for
 * the current state once the views exist, fed connectivity changes from the base fragment, and
 * detached in onDestroy. The switch works both ways: user toggles go to the presenter, while the
 * presenter pushes the stored state back, including undoing a toggle it rejects. A flag tells
 * these two sources apart, so a push never comes back as a new request.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_signature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.email_signature.EmailSignatureModule;
import com.fenvonia.ao.clean_architecture.presentation.email_signature.create_edit_email_signature.CreateEditEmailSignatureActivity;
import com.fenvonia.ao.clean_architecture.presentation.email_signature.create_edit_email_signature.CreateEditEmailSignatureFragment;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.Utils;

import javax.inject.Inject;

public class EmailSignatureFragment extends BaseFragment implements EmailSignatureView {

    @Inject
    EmailSignaturePresenter presenter;

    private SwitchCompat swEnableSignature;
    private LinearLayout llCreateEditEmailSignature;
    /**
     * True only while setEmailSignature is changing the switch; the switch listener reads it.
     */
    private boolean settingSwitchFromPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AOApplication) getActivity().getApplication()).getApplicationComponent().plusEmailSignatureComponent(new EmailSignatureModule()).inject(this);
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_email_signature, container, false);
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before listeners are set and before the presenter writes to the
        // switch, since both use these fields.
        findViews(view);
        setListeners();
        // Runs after setListeners, so the initial state set here passes through the listener,
        // which then ignores it because of the guard flag.
        presenter.viewCreated();
        // The argument is not read by applyTheme here; it only recolours the switch with the theme
        // manager.
        applyTheme(null);
    }

    private void findViews(View view) {
        swEnableSignature = view.findViewById(R.id.switch_email_signature);
        llCreateEditEmailSignature = view.findViewById(R.id.ll_create_or_edit_email_signature);
    }

    private void setListeners() {
        llCreateEditEmailSignature.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CreateEditEmailSignatureActivity.class);
            // False makes CreateEditEmailSignatureActivity and its fragment show the
            // signature-editing page and title.
            intent.putExtra(CreateEditEmailSignatureFragment.ARG_OPEN_FROM_SETTINGS, false);
            startActivity(intent);
        });
        // setChecked calls coming from the presenter also reach this listener whenever the value
        // changes, so only user changes are passed on.
        swEnableSignature.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!settingSwitchFromPresenter) {
                presenter.enableEmailSignatureClick(isChecked);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }


    @Override
    public void applyTheme(GetCompanyThemeResult companyTheme) {
        Utils.changeSwitchColor(getContext(), swEnableSignature, mThemeManager);
    }

    @Override
    protected void onDisconnectedState() {
        // These callbacks are the only source of the presenter's connection flag; until the first
        // one arrives, toggles are handled as offline.
        presenter.internetConnectedStateChanged(false);
    }

    @Override
    protected void onConnectedState() {
        presenter.internetConnectedStateChanged(true);
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean isCancelable) {
        // isCancelable is ignored; the progress dialog is shown the same way either way.
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean isCancelable) {
        ProgressManager.dismiss();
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
    public void setEmailSignature(boolean enabled) {
        // The try/finally clears the flag even if setChecked throws, so later user toggles are not
        // dropped.
        settingSwitchFromPresenter = true;
        try {
            swEnableSignature.setChecked(enabled);
        } finally {
            settingSwitchFromPresenter = false;
        }
    }
}
