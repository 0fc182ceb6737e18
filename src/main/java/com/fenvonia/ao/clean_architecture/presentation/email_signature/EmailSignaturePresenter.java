/*
 * Keeps the email signature switch in line with the stored signature and sends user toggles to the
 * server through EmailSignatureInteractor. The switch counts as on whenever PrefsUtils holds
 * signature HTML. That check is run again when the view is created, on every user-info event, and
 * after the first user-info refresh. Toggles are sent only while online; when offline, or when the
 * request fails, the switch is flipped back.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_signature;

import com.fenvonia.ao.clean_architecture.domain.email_signature.EmailSignatureInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.eventbus.userevents.UserInfoEvent;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EmailSignaturePresenter extends BasePresenter<EmailSignatureView> {

    private final EmailSignatureInteractor interactor;
    private final Observable<UserInfoEvent> uerInfoEventObservable;
    /**
     * Starts false, so a toggle made before the first connectivity callback is undone instead of
     * sent.
     */
    private boolean isInternetConnected;
    /**
     * Lets updateUserInfo run only once per presenter, on the first report of a connection.
     */
    private boolean isFirstLoad;

    public EmailSignaturePresenter(EmailSignatureInteractor interactor, Observable<UserInfoEvent> uerInfoEventObservable) {
        this.interactor = interactor;
        this.uerInfoEventObservable = uerInfoEventObservable;
        this.isInternetConnected = false;
        this.isFirstLoad = true;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // Each user-info event checks the stored signature again, so a change saved elsewhere
        // reaches the switch.
        mCompositeDisposable.add(uerInfoEventObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((it)-> {
                    mView.setEmailSignature(PrefsUtils.getSignatureHtml() != null);
                }));
    }

    public void viewCreated() {
        mView.setEmailSignature(PrefsUtils.getSignatureHtml() != null);
    }

    public void enableEmailSignatureClick(boolean isEnabled) {
        if (isInternetConnected) {
            // Y turns the signature on and N turns it off; for example, switching on sends Y.
            mCompositeDisposable.add(interactor.storeUserEmailSignature(isEnabled ? "Y" : "N")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                            },
                            error -> {
                                // Puts the switch back to its state before the toggle; the
                                // fragment's guard stops this from sending a second request.
                                mView.setEmailSignature(!isEnabled);
                                showErrorMessage(error);
                            }));
        } else {
            mView.setEmailSignature(!isEnabled);
        }
    }

    public void internetConnectedStateChanged(boolean isInternetConnected) {
        this.isInternetConnected = isInternetConnected;
        if (isInternetConnected && isFirstLoad) {
            // Example: offline, online, offline, online triggers a refresh only on the first
            // online report.
            updateUserInfo();
            isFirstLoad = false;
        }
    }

    private void updateUserInfo() {
        mCompositeDisposable.add(interactor.updateUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            mView.setEmailSignature(PrefsUtils.getSignatureHtml() != null);
                        },
                        error -> {
                            // On failure the switch is still reset from the stored HTML, so it
                            // matches what was saved before.
                            mView.setEmailSignature(PrefsUtils.getSignatureHtml() != null);
                            showErrorMessage(error);
                        }));
    }

}
