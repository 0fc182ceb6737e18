/*
 * Shows the terms and conditions as HTML in a WebView, with the work driven by an injected
 * TermsPresenter. onCreate injects the fragment through a terms component and attaches it as the
 * presenter's view; onViewCreated starts the presenter, and onDestroy detaches it. The presenter
 * returns the text through showTerms and reports success, errors and missing connectivity through
 * the other TermsView methods. Getting connectivity back is passed on to the presenter.
 */
package com.fenvonia.ao.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.terms.TermsModule;
import com.fenvonia.ao.clean_architecture.presentation.terms.TermsPresenter;
import com.fenvonia.ao.clean_architecture.presentation.terms.TermsView;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.Utils;

import javax.inject.Inject;

public class TermsAndConditionsFragment
        extends BaseFragment
        implements TermsView {
    private static final String TAG = "TermsAndConditionsFragment";
    @Inject
    TermsPresenter presenter;
    private WebView mWvTerms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AOApplication) getActivity().getApplication()).getApplicationComponent().plusTermsComponent(new TermsModule(null)).inject(this);
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_terms, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        applyTheme(null);
        // Runs after findViews, so mWvTerms is set before any showTerms call arrives.
        presenter.viewCreated();
    }


    private void findViews(@NonNull View parent) {
        mWvTerms = parent.findViewById(R.id.wv_terms);
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate, so the presenter drops the view when the fragment is
        // destroyed.
        presenter.detachView();
    }

    @Override
    protected void onConnectedState() {
        presenter.internetConnected();
    }


    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void showLoading(boolean show) {

    }

    @Override
    public void hideLoading(boolean show) {
    }

    @Override
    public void showTerms(String terms) {
        // The terms are wrapped by Utils.getHtmlDataWithCustomFont before loading. app:terms
        // serves as the base for relative references, and no history URL is given.
        mWvTerms.loadDataWithBaseURL("app:terms",
                Utils.getHtmlDataWithCustomFont(terms),
                "text/html", "UTF-8", null);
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
        // No internet is reported as the same "D" state change the base fragment handles for a
        // lost connection.
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }
}
