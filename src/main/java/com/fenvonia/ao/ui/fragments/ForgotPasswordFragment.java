/*
 * Requests a password-reset link by email or by phone number, with the company identifier filled
 * in and hidden. onCreateView wires the buttons and two text watchers that make email and phone
 * exclusive: text in one disables and fades the other, and Send is enabled from the field being
 * edited. On Send, isValidationSuccess checks that a contact and a company identifier are present,
 * then a progress indicator is shown and AOService.genUserPasswordResetLink is called. When a
 * GenUserPasswordResetLinkEvent reaches the subscriber method, it dismisses the progress
 * indicator, shows a toast and finishes the activity.
 */
package com.fenvonia.ao.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.GenUserPasswordResetLinkEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.hbb20.CountryCodePicker;

import org.greenrobot.eventbus.Subscribe;

public class ForgotPasswordFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "ForgotPasswordFragment";

    private Button mBtnCancel;
    private Button mBtnSend;

    private EditText mEtUsername;
    private EditText mEtCompanyIdent;
    private EditText mEtEmail;
    private EditText mEtPhone;

    private CountryCodePicker mCcPicker;
    private LinearLayout llPhone;

    public ForgotPasswordFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        mBtnCancel = view.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        mBtnSend = view.findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);

        llPhone = view.findViewById(R.id.ll_phone);
        mEtEmail = view.findViewById(R.id.et_email);
        mEtPhone = view.findViewById(R.id.et_phone);
        mCcPicker = view.findViewById(R.id.ccp_picker);
        mEtUsername = view.findViewById(R.id.et_username);
        mEtCompanyIdent = view.findViewById(R.id.et_company_ident);

        mEtEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                if (mEtEmail.getError() != null)
                    mEtEmail.setError(null);
                // Phone controls stay enabled only while email is exactly empty, but Send trims.
                // For example, an email of a single space disables the phone field and fades it to
                // 0.4, yet Send stays disabled.
                mEtPhone.setEnabled(mEtEmail.getText().toString().equals(""));
                mCcPicker.setCcpClickable(mEtEmail.getText().toString().equals(""));
                mCcPicker.setEnabled(mEtEmail.getText().toString().equals(""));
                llPhone.setAlpha(mEtEmail.getText().toString().equals("") ? 1 : 0.4f);
                // Text in one field disables the other, so Send in effect follows the one field
                // that can still be edited.
                mBtnSend.setEnabled(!mEtEmail.getText().toString().trim().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                if (mEtPhone.getError() != null)
                    mEtPhone.setError(null);
                // This mirrors the email watcher, but it fades only the email field itself, not a
                // container.
                mEtEmail.setEnabled(mEtPhone.getText().toString().equals(""));
                mEtEmail.setAlpha(mEtPhone.getText().toString().equals("") ? 1 : 0.4f);
                mBtnSend.setEnabled(!mEtPhone.getText().toString().trim().isEmpty());

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        // The phone input shares llPhone with the country picker, so the focus background is set
        // on that container rather than on the EditText.
        mEtPhone.setOnFocusChangeListener((view1, b) -> llPhone.setBackgroundResource(b ? R.drawable.et_login_fields_focused : R.drawable.et_login_fields));

        // The check is made on a non-empty literal, so this block runs: the company field gets
        // that literal as its text and is hidden.
        if (!TextUtils.isEmpty("stayprivatemail")) {
            int paddingBottom = mEtEmail.getPaddingBottom();
            int paddingTop = mEtEmail.getPaddingTop();
            int paddingLeft = mEtEmail.getPaddingLeft();
            int paddingRight = mEtEmail.getPaddingRight();

            mEtEmail.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            mEtCompanyIdent.setText("stayprivatemail");
            mEtCompanyIdent.setVisibility(View.GONE);
        }

        initLogo(view);
        // The username field is always hidden here, so onClick always sends a null username.
        mEtUsername.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEtEmail.getLayoutParams();
        // The layout params are changed in place; the view was just inflated and has not been laid
        // out yet, so the change applies at the first layout pass.
        params.topMargin = 0;

        // Called with null; applyTheme has an empty body in this class.
        applyTheme(null);

        return view;
    }

    private void initLogo(View view) {
        ImageView iv_logo = view.findViewById(R.id.iv_logo);

        // Converts 10dp to pixels for the current screen density, e.g. 20 px at density 2.0.
        int borderRadiusInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        Glide.with(this).load(R.drawable.big_logo).transform(new RoundedCorners(borderRadiusInPixels)).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_logo);
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                getActivity().finish();
                ActivityUtils.hideKeyboard(getActivity());
                break;
            case R.id.btn_send:
                if (isValidationSuccess()) {
                    ProgressManager.show(getActivity());
                    // Both email and phone are sent as raw, untrimmed text; the exclusive watchers
                    // mean one is normally empty. The picker's country code is sent even when
                    // email is used.
                    String username = mEtUsername.getVisibility() == View.GONE ? null : mEtUsername.getText().toString();
                    AOService.genUserPasswordResetLink(getActivity(),
                            username,
                            mEtEmail.getText().toString(),
                            mEtPhone.getText().toString(),
                            mCcPicker.getSelectedCountryCode(),
                            mEtCompanyIdent.getText().toString());
                }
                break;
        }
    }

    private boolean isValidationSuccess() {
        // The company identifier comes from the literal; the field is read only when that literal
        // is empty.
        String companyIdent = "stayprivatemail";
        if (TextUtils.isEmpty("stayprivatemail")) {
            companyIdent = mEtCompanyIdent.getText().toString().trim();
        }
        String email = mEtEmail.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();

        boolean isValid = true;
        // EMAIL OR PHONE
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
            mEtEmail.setError(getLocalisedString(R.string.ac_email_is_empty));
            mEtPhone.setError("Number is empty.");
            isValid = false;
        }
        // COMPANY IDENT
        if (TextUtils.isEmpty(companyIdent)) {
            mEtCompanyIdent.setError(getLocalisedString(R.string.ac_please_select_company));
            isValid = false;
        }

        return isValid;
    }

    @Subscribe
    public void onGenUserPasswordResetLink(GenUserPasswordResetLinkEvent event) {
        // Handles each event the same way, with no check of its content: progress is dismissed,
        // the reset message is shown and the screen closes.
        ProgressManager.dismiss();
        AoToast.makeText(getActivity(), R.string.n_msg_reset_pass, Toast.LENGTH_LONG).show();
        getActivity().finish();
    }
}
