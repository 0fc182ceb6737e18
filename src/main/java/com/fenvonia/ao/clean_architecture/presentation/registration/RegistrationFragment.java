/*
 * Registration screen that draws whatever RegistrationPresenter decides. The fragment obtains the
 * presenter from the registration component and passes it lifecycle, connectivity changes, button
 * clicks and activity results. The presenter replies through RegistrationView setters. When it
 * asks for the payment flow, a RegistrationDelegate is created, and that delegate's user id and
 * receipt callbacks go back to the presenter. Views must be looked up before the presenter is told
 * the view exists, because its first response sets button visibility and text.
 */
package com.fenvonia.ao.clean_architecture.presentation.registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.registration.RegistrationModule;
import com.fenvonia.ao.clean_architecture.presentation.registration.delegate.RegistrationDelegate;
import com.fenvonia.ao.clean_architecture.presentation.registration.delegate.RegistrationDelegateView;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.ThemeManager;

import javax.inject.Inject;

public class RegistrationFragment extends BaseFragment implements RegistrationView, RegistrationDelegateView {
    @Inject
    RegistrationPresenter presenter;

    private TextView tvRegistrationDescription;
    private Button btnRegisterNow;
    private Button btnCompleteRegistration;
    private FrameLayout flPreloader;
    private RegistrationDelegate registrationDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // inject(this) must run before attachView, because the presenter field stays null until
        // injection. Attaching here gives the presenter its view before onViewCreated calls
        // viewCreated.
        super.onCreate(savedInstanceState);
        ((AOApplication) getActivity().getApplication())
                .getApplicationComponent()
                .plusRegistrationComponent(new RegistrationModule())
                .inject(this);
        presenter.attachView(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews and setListener must come before applyTheme and viewCreated, since both
        // immediately use the button and text fields, which are null until looked up.
        findViews(view);
        setListener();
        // applyTheme reads nothing from its argument, so null still applies the fixed styling.
        applyTheme(null);
        presenter.viewCreated(isOpenFromSettings());
    }

    private void findViews(View view) {
        tvRegistrationDescription = view.findViewById(R.id.htv_registration_description);
        btnRegisterNow = view.findViewById(R.id.hbtn_register_now);
        btnCompleteRegistration = view.findViewById(R.id.hbtn_complete_registration);
        flPreloader = view.findViewById(R.id.fl_preloader);
    }

    private void setListener() {
        btnRegisterNow.setOnClickListener(view -> presenter.onRegisterNowClicked());
        // registrationDelegate exists only after initPaymentFlow. The presenter makes this button
        // visible in the same branch that calls initPaymentFlow.
        btnCompleteRegistration.setOnClickListener(view -> registrationDelegate.subscriptionClicked());
    }

    /**
     * Missing arguments count as not opened from settings. This flag decides whether viewCreated
     * may jump straight to the register-now flow.
     */
    private boolean isOpenFromSettings() {
        if (getArguments() == null) {
            return false;
        }

        return getArguments().getBoolean("ARG_OPEN_FROM_SETTINGS", false);
    }


    /**
     * Both buttons get white text and the same background selector, built by Drawing from
     * subscription_blue, subscription_blue, light_gray and white, rounded on all sides.
     */
    @Override
    public void applyTheme(GetCompanyThemeResult themeResult) {
        btnRegisterNow.setTextColor(getResources().getColor(R.color.scheme_color_white));
        btnRegisterNow.setBackgroundDrawable(Drawing.createRectSimpleRectBgSelector(getActivity(), getResources().getColor(R.color.subscription_blue), getResources().getColor(R.color.subscription_blue), getResources().getColor(R.color.light_gray), Color.WHITE, ThemeManager.RoundingSide.ALL));
        btnCompleteRegistration.setTextColor(getResources().getColor(R.color.scheme_color_white));
        btnCompleteRegistration.setBackgroundDrawable(Drawing.createRectSimpleRectBgSelector(getActivity(), getResources().getColor(R.color.subscription_blue), getResources().getColor(R.color.subscription_blue), getResources().getColor(R.color.light_gray), Color.WHITE, ThemeManager.RoundingSide.ALL));
    }

    /**
     * The delegate is destroyed only if initPaymentFlow ever created it. The presenter is detached
     * whenever the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        if (registrationDelegate != null) {
            registrationDelegate.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 200 with RESULT_OK counts as a completed register-now step, which
        // makes the presenter refresh user info. Any other result is ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            presenter.registrationNowSucceed();
        }
    }

    //region Internet State
    @Override
    public boolean isSupportingInternetStateBar(){
        return true;
    }

    @Override
    protected void onDisconnectedState() {
        // The presenter refreshes user info only on a change from disconnected to connected.
        // Repeated or disconnecting states just record the value.
        presenter.internetConnectedStateChanged(false);
    }

    @Override
    protected void onConnectedState() {
        presenter.internetConnectedStateChanged(true);
    }
    //endregion Internet State

    //region Base View
    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean isCancelable) {
        // isCancelable is ignored here, and ProgressManager shows its progress over the host
        // activity.
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean isCancelable) {
        ProgressManager.dismiss();
    }
    //endregion Base View

    //region Registration View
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
        // Routes through the base fragment's internet-state handling with state "D" instead of
        // showing a separate message.
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    @Override
    public void setRegisterNowVisibility(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        btnRegisterNow.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCompleteRegistrationVisibility(boolean isVisible) {
        btnCompleteRegistration.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRegistrationDescription(String description) {
        tvRegistrationDescription.setText(description);
    }

    @Override
    public void setPreloaderVisibility(boolean isShowing) {
        flPreloader.setVisibility(isShowing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initPaymentFlow() {
        // Each call builds a new delegate for the host activity, which must be a BaseActivity, and
        // replaces any delegate already stored in the field.
        registrationDelegate = new RegistrationDelegate((BaseActivity) getActivity(), this);
    }
    //endregion Registration View

    //region Registration Delegate View
    @Override
    public void setUserId(String userId) {
        // The user id is stored in the presenter so that a later receipt can be sent along with
        // it.
        presenter.userIdReceived(userId);
    }

    @Override
    public void setReceipt(Pair<String, String> receiptPair) {
        presenter.receiptReceived(receiptPair);
    }
    //endregion Registration Delegate View

}
