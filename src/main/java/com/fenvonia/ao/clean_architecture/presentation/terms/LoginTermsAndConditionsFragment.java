/*
 * Shows the latest terms text in a web view during login and reports the user's choice back to the
 * host activity. onCreate reads a login event from the arguments, builds a terms component around
 * it, then injects and attaches the presenter. Once the view exists, the presenter loads the terms
 * and hands them to showTerms. Accepting starts a service call whose outcome returns as a sticky
 * bus event. Both accepting and rejecting finish the activity, with the same login event in the
 * result under the key it was read from.
 */
package com.fenvonia.ao.clean_architecture.presentation.terms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.terms.TermsModule;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.userevents.AcceptedTermsAndConditionsEvent;
import com.fenvonia.ao.eventbus.userevents.UserLoginEvent;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.ui.views.HelveticaNeueButton;
import com.fenvonia.ao.utils.MimeTypes;
import com.fenvonia.ao.utils.ProgressManager;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class LoginTermsAndConditionsFragment extends BaseFragment implements View.OnClickListener, TermsView {

    private WebView wvContent;
    private ProgressBar progress;
    private HelveticaNeueButton hbtnAccept, hbtnReject;

    /**
     * Login event taken from the arguments. It supplies the user name, token and terms id for
     * acceptance, and is passed back unchanged in both results.
     */
    private UserLoginEvent loginEvent;

    @Inject
    TermsPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before attachView, because presenter stays null until inject assigns
        // it.
        loginEvent = (UserLoginEvent) getArguments().getSerializable("user_login_event");
        ((AOApplication) getActivity().getApplication())
                .getApplicationComponent()
                .plusTermsComponent(new TermsModule(loginEvent))
                .inject(this);
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_terms, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and the web view client is set before viewCreated asks for terms,
        // because showTerms writes to wvContent.
        findViews(view);
        setListeners();
        initViews();
        presenter.viewCreated();
    }

    private void findViews(View v) {
        wvContent = v.findViewById(R.id.wv_login_terms_content);
        progress = v.findViewById(R.id.pb_login_terms_progress);
        hbtnAccept = v.findViewById(R.id.hbtn_login_terms_accept);
        hbtnReject = v.findViewById(R.id.hbtn_login_terms_reject);
    }

    private void setListeners() {
        hbtnAccept.setOnClickListener(this);
        hbtnReject.setOnClickListener(this);
    }

    private void initViews() {
        wvContent.setBackgroundColor(Color.TRANSPARENT);
        wvContent.setWebViewClient(new WebViewClient() {
            // Swaps the progress bar for the content only after the loaded terms finish rendering.
            @Override
            public void onPageFinished(WebView view, String url) {
                wvContent.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void applyTheme(GetCompanyThemeResult ev) {
        // The event argument is not read; both buttons take their text colour from the shared
        // theme manager.
        hbtnAccept.setTextColor(mThemeManager.getColor());
        hbtnReject.setTextColor(mThemeManager.getColor());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hbtn_login_terms_accept:
                // The progress indicator stays up until onTermsAndConditionsAccepted dismisses it.
                ProgressManager.show(getActivity());
                AOService.acceptTermsAndConditions(getActivity(), loginEvent.getSystemUserName(), loginEvent.getAuthToken(), loginEvent.getTermsId());
                break;
            case R.id.hbtn_login_terms_reject:
                // Rejecting returns RESULT_CANCELED with the login event, so the caller can tell a
                // refusal from an acceptance.
                AoToast.makeText(getActivity(), R.string.msg_must_accept_terms, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("user_login_event", loginEvent);
                getActivity().setResult(Activity.RESULT_CANCELED, intent);
                getActivity().finish();
                break;
        }
    }

    /**
     * Because the subscription is sticky, it also receives an acceptance posted before this
     * fragment subscribed. Removing the sticky event stops it being delivered again to a later
     * subscriber.
     */
    @Subscribe(sticky = true)
    public void onTermsAndConditionsAccepted(AcceptedTermsAndConditionsEvent ev) {
        BusProvider.getInstance().removeStickyEvent(ev);
        ProgressManager.dismiss();
        Intent intent = new Intent();
        intent.putExtra("user_login_event", loginEvent);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void showTerms(String terms) {
        // The terms are loaded as HTML with UTF-8 encoding and with no base or history URL.
        wvContent.loadDataWithBaseURL(null, terms, MimeTypes.TEXT_HTML.getPattern(), "UTF-8", null);
    }

    @Override
    public void showLoading(boolean show) {

    }

    @Override
    public void hideLoading(boolean show) {

    }

    @Override
    public Context context() {
        return getActivity();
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
        // Delegates to the base fragment's connectivity handler instead of showing a message here.
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

}
