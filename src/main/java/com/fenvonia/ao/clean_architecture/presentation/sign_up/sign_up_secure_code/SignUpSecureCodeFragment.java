/*
 * Runs the access-code step of sign-up. onCreate reads the email, phone, country code and promo
 * code arguments, builds a sign-up injection scope from them and attaches the presenter. Each edit
 * of the code field goes to the presenter, which switches the Next button on or off. Next sends
 * the code for verification, and Cancel closes the host activity. The presenter is attached in
 * onCreate and detached in onDestroy, but it reaches the widgets only through listeners that
 * onViewCreated registers, after the views have been found.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up.SignUpModule;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.ProgressManager;

import javax.inject.Inject;

public class SignUpSecureCodeFragment extends BaseFragment implements SignUpSecureCodeView, View.OnClickListener {
    /**
     * Set by the sign-up component's inject call in onCreate, and null until that call runs.
     */
    @Inject
    SignUpSecureCodePresenter presenter;

    private EditText etSecureCode;
    private Button btNext;
    private Button btCancel;
    private ImageView ivLogo;

    public SignUpSecureCodeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four values start as null, so a missing Bundle reaches the email check below. Phone,
        // country code and promo code may stay null and are passed on as null.
        String email = null;
        String phone = null;
        String countryCode = null;
        String promoCode = null;
        if (getArguments() != null) {
            email = getArguments().getString("ARG_EMAIL");
            phone = getArguments().getString("ARG_PHONE");
            countryCode = getArguments().getString("ARG_COUNTRY_CODE");
            promoCode = getArguments().getString("ARG_PROMO_CODE");
        }
        // Email is the only required argument. Without it onCreate throws before injection, so the
        // presenter is never set or attached.
        if (email == null) {
            throw new IllegalArgumentException("Provide email as args.");
        }


        ((AOApplication)getActivity().getApplication()).getApplicationComponent()
                .plusSignUpComponent(new SignUpModule(email, phone, countryCode, promoCode))
                .inject(this);
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up_secure_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            // findViews must run first because setListeners, initLogo and applyTheme all
            // dereference the widget fields it assigns.
            findViews(view);
            setListeners();
            initLogo();
            // Passing null is harmless here because applyTheme ignores its argument.
            applyTheme(null);
    }

    private void findViews(View view) {
        etSecureCode = view.findViewById(R.id.et_secure_code);
        btNext = view.findViewById(R.id.btn_next);
        btCancel = view.findViewById(R.id.btn_cancel);
        ivLogo = view.findViewById(R.id.iv_logo);

    }
    private void setListeners() {
        btNext.setOnClickListener(this);
        btCancel.setOnClickListener(this);

        etSecureCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears an error set by showSecureCodeError as soon as the user edits the field.
                // The getError check skips the call when no error is shown.
                if (etSecureCode.getError() != null) {
                    etSecureCode.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the whole text after every edit. The presenter enables Next only when the
                // trimmed text is non-empty, so typing "  " leaves Next disabled.
                presenter.enteredDataUpdate(s.toString());
            }
        });
    }
    private void initLogo() {
        // Converts 10dp to pixels for the current screen density. For example, a density of 3.0
        // gives 30px. The cast drops any fraction.
        final int logoRadius = (int) TypedValue.
                applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics());

        // Disk caching is turned off, so the rounded logo is decoded from the drawable each time
        // it is loaded instead of being stored as a transformed copy.
        Glide.with(this)
                .load(R.drawable.big_logo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCorners(logoRadius))
                .into(ivLogo);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in onCreate.
        presenter.detachView();
    }

    @Override
    public void applyTheme(GetCompanyThemeResult themeResult) {
        // All three colours are white, so the Next text stays white in every state the selector
        // covers, including disabled.
        btNext.setTextColor(Drawing.createColorSimpleSelector(Color.WHITE, Color.WHITE, Color.WHITE));
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean shouldLock) {
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean shouldUnLock) {
        ProgressManager.dismiss();
    }

    @Override
    public void showSucceededMessage(String message) {
        showSuccessMessage(message);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showErrorWithoutAction(errorMessage);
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
    protected void onDisconnectedState() {
        // Connectivity changes reported by the base fragment are stored in the presenter.
        // nextClicked checks this flag before it starts any verification.
        presenter.setInternetConnected(false);
    }

    @Override
    protected void onConnectedState() {
        presenter.setInternetConnected(true);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        btNext.setEnabled(enabled);
    }

    @Override
    public void showSecureCodeError(String error) {
        // The error stays on the field until the text watcher clears it on the next edit.
        etSecureCode.setError(error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Sends the raw text. The presenter trims it itself before checking and verifying
                // it.
                presenter.nextClicked(etSecureCode.getText().toString());
                break;
            case R.id.btn_cancel:
                // Finishes the host activity and then hides the soft keyboard for it.
                getActivity().finish();
                ActivityUtils.hideKeyboard(getActivity());
                break;
        }
    }
}
