/*
 * Runs the password-reset screen that a reset deep link leads to: the username comes from the
 * launching intent, and the company ident and reset code come from preferences saved when the link
 * was opened. Pressing reset checks that the two password fields match, shows the progress view
 * and hands the request to AOService. The outcome comes back as bus events. Success returns the
 * submitted username and company to the caller with RESULT_OK. Failure or a connection error hides
 * the progress view so the form can be edited and sent again.
 */
package com.fenvonia.ao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.userevents.UserPasswordResetEvent;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;

import org.greenrobot.eventbus.Subscribe;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnReset, mBtnCancel;

    private EditText mUserName, mCompanyIdent, mNewPassword, mConfirmPassword;

    private View mProgress;
    private View mContainer;

    /**
     * Hold the values shown at start-up; resetPasswordByCode overwrites them with what was
     * submitted, and that is what onPasswordReseted returns.
     */
    private String mUserNameValue;
    private String mCompanyValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initFromArguments(getIntent());
        findViews();
        initViews();
        initLogo();
        applyTheme(null);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before either action so it does not stay over the progress view
        // or the previous screen.
        ActivityUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.btn_reset:
                resetPasswordByCode();
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * Requires the launching intent to carry extras holding "ARG_USERNAME"; the company is read
     * from the value that SplashActivity's handlePasswordResetLink stored.
     */
    private void initFromArguments(final Intent intent) {
        final Bundle bundle = intent.getExtras();
        mUserNameValue = bundle.getString("ARG_USERNAME");
        mCompanyValue = PrefsUtils.getResetPasswordCompany();
    }

    private void findViews() {
        mBtnReset = findViewById(R.id.btn_reset);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mUserName = findViewById(R.id.et_username);
        mCompanyIdent = findViewById(R.id.et_company_ident);
        mNewPassword = findViewById(R.id.et_password);
        mConfirmPassword = findViewById(R.id.et_confirm_password);
        mProgress = findViewById(R.id.progress);
        mContainer = findViewById(R.id.ll_reset_password_fields);
    }

    private void initViews() {
        mBtnReset.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mCompanyIdent.setText(mCompanyValue);
        // The company field is shown only when no company was stored, so the user types one in;
        // otherwise it stays hidden but still holds the stored value that is submitted.
        mCompanyIdent.setVisibility(TextUtils.isEmpty(mCompanyValue) ? View.VISIBLE : View.GONE);
        mUserName.setText(mUserNameValue);
    }

    private void showProgress(final boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the form's space in the layout, so the screen does not
        // jump while the request runs.
        mContainer.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    private void resetPasswordByCode() {
        String newPassword = mNewPassword.getText().toString().trim();
        String confirmPassword = mConfirmPassword.getText().toString().trim();
        // The comparison is made after trimming, so "abc " and "abc" match, and two empty fields
        // also pass this check.
        if (!newPassword.equals(confirmPassword)) {
            showErrorWithoutAction(getLocalisedString(R.string.ac_password_and_confirm_password_do_not_match));
            return;
        }
        // Fields are re-read at submit time so that any edits to the username or company are what
        // is sent and later returned.
        mUserNameValue = mUserName.getText().toString().trim();
        mCompanyValue = mCompanyIdent.getText().toString().trim();
        showProgress(true);
        AOService.resetUserPasswordByCode(
                this,
                mUserNameValue,
                mCompanyValue,
                PrefsUtils.getResetPasswordCode(),
                newPassword,
                confirmPassword
        );
    }

    private void initLogo() {
        ImageView image = findViewById(R.id.iv_logo);
        // Converts 10 dp to pixels for the corner radius; at a density of 2.0 this gives 20, and
        // the cast drops any fraction.
        int radiusPixels = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,
                getResources().getDisplayMetrics()
        );
        Glide
                .with(this)
                .load(R.drawable.big_logo)
                .transform(new RoundedCorners(radiusPixels))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(image);
    }

    @Subscribe
    public void onPasswordReseted(final UserPasswordResetEvent event) {
        final Intent returnIntent = new Intent();
        returnIntent.putExtra("ARG_USERNAME", mUserNameValue);
        returnIntent.putExtra("ARG_COMPANY_IDENT", mCompanyValue);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Subscribe
    public void onNetworkConnectionError(final NetworkConnectionErrorEvent event) {
        // Removing the sticky event stops it from being delivered again to a later subscriber,
        // which would repeat the error.
        BusProvider.getInstance().removeStickyEvent(event);
        showProgress(false);
        showConnectionError(R.string.n_check_connection_msg);
    }

    @Subscribe
    public void onRequestFailed(final FailedResultEvent event) {
        BusProvider.getInstance().removeStickyEvent(event);
        showProgress(false);
        showErrorWithoutAction(event.getErrorMessage());
    }

    /**
     * The body is empty, so the applyTheme(null) call in onCreate changes nothing on this screen.
     */
    @Override
    public void applyTheme(GetCompanyThemeResult result) {
    }
}
