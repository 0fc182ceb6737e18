/*
 * Routes EventBus login events to the hosted LoginFragment, which does the actual work; the
 * activity itself only picks which fragment method each event reaches. The fragment reference is
 * set on both creation paths, new or restored, because every handler calls into it directly.
 */
package com.fenvonia.ao.ui;

import android.os.Bundle;

import com.fenvonia.ao.eventbus.ApiDeployBaseUrlEvent;
import com.fenvonia.ao.eventbus.network.InternetStateChangedEvent;
import com.fenvonia.ao.eventbus.userevents.CompanyInfoLoaded;
import com.fenvonia.ao.eventbus.userevents.UserLoginEvent;
import com.fenvonia.ao.ui.fragments.LoginFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts LoginFragment; the intent's extras (launch_request_code, notification_request_code ...)
 * become its arguments. The login results reach the fragment through here.
 */
public class LoginActivity extends BaseActivity {

    private LoginFragment mLoginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the fragment is created with the launch intent's extras as arguments;
        // after recreation the fragment manager has already restored it, so only the reference is
        // looked up again.
        if (savedInstanceState == null) {
            mLoginFragment = new LoginFragment();
            mLoginFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mLoginFragment).commit();
        } else {
            mLoginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Subscribe
    public void onUserLoggedIn(UserLoginEvent event) {
        // A login that still needs the terms accepted shows them instead of completing the login.
        if (event.shouldAcceptTermsAndConditions()) {
            mLoginFragment.showTermsAndConditions(event);
        } else {
            mLoginFragment.onUserLoggedIn(event);
        }
    }

    @Subscribe
    public void onCompanyInfoLoaded(CompanyInfoLoaded event) {
        // Loaded company info finishes the login, using the login event it carries.
        mLoginFragment.onUserLoggedIn(event.userLoginEvent);
    }

    @Subscribe
    public void onApiDeployBaseUrlGot(ApiDeployBaseUrlEvent event) {
        // When the fragment reports a pending password reset, the reset runs instead of the normal
        // base URL handling.
        if (mLoginFragment.shouldHandleResetPassword()) {
            mLoginFragment.resetUserPassword();
        } else {
            mLoginFragment.onApiDeployBaseUrlGot(event);
        }
    }

    @Subscribe
    public void onInternetConnected(InternetStateChangedEvent event) {
        mLoginFragment.onInternetConnected(event);
    }
}
