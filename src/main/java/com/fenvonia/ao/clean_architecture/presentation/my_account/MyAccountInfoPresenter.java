/*
 * Drives the My Account screen: it refreshes the view whenever the injected user-info stream
 * emits, and it walks the user through a two-step delete-account prompt. Confirming the second
 * prompt sends a localized support request through FeedbackInteractor on an IO thread. A loader
 * shows while the request runs, then an accepted or error dialog appears on the main thread. Every
 * subscription goes into mCompositeDisposable, inherited from BasePresenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.my_account;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.eventbus.userevents.UserInfoEvent;
import com.fenvonia.ao.utils.ActivityUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyAccountInfoPresenter extends BasePresenter<MyAccountView> {

    private final Observable<UserInfoEvent> uerInfoEventObservable;
    private final FeedbackInteractor feedbackInteractor;
    private final ResourceManager resourceManager;


    public MyAccountInfoPresenter(Observable<UserInfoEvent> uerInfoEventObservable,
                                  ResourceManager resourceManager,
                                  FeedbackInteractor feedbackInteractor) {
        this.uerInfoEventObservable = uerInfoEventObservable;
        this.resourceManager = resourceManager;
        this.feedbackInteractor = feedbackInteractor;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();

        // Subscribed on each attach. The event's contents are ignored, and the view simply
        // re-reads its account info on the main thread.
        mCompositeDisposable.add(uerInfoEventObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoEvent -> mView.updateMyAccountInfo()));
    }

    public void onDeleteAccountClicked() {
        mView.showDeleteAccountDialog(R.string.n_delete_account_title, R.string.n_delete_account_message, R.string.n_delete_account_positive, R.string.n_delete_account_negative);
    }

    /**
     * Second of the two prompts; the request itself is sent only from
     * onDialogDeleteAccountConfirmedClicked.
     */
    public void onDialogDeleteAccountClicked() {
        mView.showSimpleAlertDialog(R.string.n_delete_account_confirmation_title, R.string.n_delete_account_confirmation_message, R.string.n_delete_account_confirmation_positive, R.string.n_delete_account_confirmation_negative, ActivityUtils.REQUEST_CODE_DIALOG_LOGOUT);
    }


    /**
     * Subject and body are resolved to localized text before the call. doOnEvent fires on both
     * completion and error, so the loader is hidden before either the accepted dialog or the error
     * dialog appears.
     */
    public void onDialogDeleteAccountConfirmedClicked(){
        mCompositeDisposable.add(feedbackInteractor.sendFeedback(resourceManager.getLocalizedString(R.string.n_delete_account_support_request_subject),
                resourceManager.getLocalizedString(R.string.n_delete_account_support_request_message))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.showLoading(true))
                .doOnEvent(throwable -> mView.hideLoading(true))
                .subscribe(() -> {
                    mView.showDeleteAccountAcceptedDialog(R.string.n_delete_account_accepted_title, R.string.n_delete_account_accepted_message, R.string.n_delete_account_accepted_positive);
                }, throwable -> mView.showErrorDialog(R.string.misc_error_submit_feedback, R.string.security_code_msg_246, R.string.misc_ok)));
    }
}
