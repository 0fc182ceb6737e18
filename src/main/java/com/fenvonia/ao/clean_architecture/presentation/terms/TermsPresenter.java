/*
 * Loads the latest terms for the logged-in user and pushes their text to the attached view.
 * Loading runs on the IO scheduler and results are delivered on the main thread. The subscription
 * is held in the base presenter's composite disposable.
 */
package com.fenvonia.ao.clean_architecture.presentation.terms;

import com.fenvonia.ao.clean_architecture.domain.terms.TermsInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.eventbus.userevents.UserLoginEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TermsPresenter extends BasePresenter<TermsView> {

    private final TermsInteractor interactor;
    private final UserLoginEvent loginEvent;

    public TermsPresenter(TermsInteractor interactor, UserLoginEvent loginEvent) {
        this.interactor = interactor;
        this.loginEvent = loginEvent;
    }

    public void viewCreated() {
        loadLatestTerms();
    }

    private void loadLatestTerms() {
        // A null login event sends a null token and user name to the interactor instead of failing
        // here.
        String authToken = loginEvent != null ? loginEvent.getAuthToken() : null;
        String systemUserName = loginEvent != null ? loginEvent.getSystemUserName() : null;
        mCompositeDisposable.add(
                interactor.getLatestTerms(authToken, systemUserName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(terms -> mView.showTerms(terms.getTermsText()),
                                this::showErrorMessage));
    }

    public void internetConnected() {
        loadLatestTerms();
    }
}
