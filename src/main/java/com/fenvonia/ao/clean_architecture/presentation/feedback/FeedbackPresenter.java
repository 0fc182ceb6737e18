/*
 * Tracks the feedback subject, body and network state to decide when the view's submit button is
 * enabled, and runs the send request for the view. Every text or network update re-runs the same
 * check. A submit call sends the current subject and body off the main thread, shows loading
 * meanwhile, and then shows a success or an error dialog.
 */
package com.fenvonia.ao.clean_architecture.presentation.feedback;

import android.text.TextUtils;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {
    private final FeedbackInteractor feedbackInteractor;
    private final ResourceManager resourceManager;

    private String subject;
    private String body;
    /**
     * Starts false, so submit stays disabled until a connected state is reported.
     */
    private boolean isNetworkConnected;

    public FeedbackPresenter(FeedbackInteractor interactor, ResourceManager resourceManager) {
        feedbackInteractor = interactor;
        this.resourceManager = resourceManager;
        subject = "";
        body = "";
    }

    public void subjectTextChanged(String text) {
        subject = text.trim();
        checkFeedbackFields();
    }

    public void bodyTextChanged(String text) {
        body = text;
        checkFeedbackFields();
    }

    private void checkFeedbackFields() {
        // A whitespace-only body counts as filled: TextUtils.isEmpty("  ") is false, so a body of
        // "  " with a connection enables submit; the subject is never checked.
        if (TextUtils.isEmpty(body) || !isNetworkConnected) {
            mView.setSubmitButtonEnabled(false);
        } else {
            mView.setSubmitButtonEnabled(true);
        }
    }

    public void submitClicked() {
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread that subscribes,
        // here the click handler's main thread; doOnEvent fires on both completion and error,
        // hiding the loading indicator before either dialog appears.
        mCompositeDisposable.add(feedbackInteractor.sendFeedback(subject, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.showLoading(true))
                .doOnEvent(throwable -> mView.hideLoading(true))
                .subscribe(this::showCompleteDialog, this::showErrorDialog));
    }

    private void showCompleteDialog() {
        mView.showCompleteDialog(R.string.misc_success_submit_feedback, R.string.msg_thank_for_feedback, R.string.misc_ok);
    }

    private void showErrorDialog(Throwable exception) {
        mView.showErrorDialog(R.string.misc_error_submit_feedback, R.string.security_code_msg_246, R.string.misc_ok);
    }

    public void networkStateChanged(boolean isConnected) {
        isNetworkConnected = isConnected;
        checkFeedbackFields();
    }
}
