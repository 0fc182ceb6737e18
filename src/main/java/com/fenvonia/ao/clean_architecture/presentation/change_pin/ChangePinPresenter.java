/*
 * Drives the change-PIN screen. Saving is enabled only when all three PINs are four characters and
 * the new one equals its confirmation, and the interactor's changePin then runs on the io
 * scheduler. On success it calls signOutElsewhere, and whether that succeeds or fails it clears
 * the form, shows the success message, hides loading and navigates back. A failed changePin shows
 * the error and hides loading.
 */
package com.fenvonia.ao.clean_architecture.presentation.change_pin;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.user.UserInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.io.models.user.LogoutReason;
import com.fenvonia.ao.io.models.user.LogoutType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePinPresenter extends BasePresenter<ChangePinView> {

    private ResourceManager resourceManager;
    private UserInteractor interactor;
    private Router router;

    public ChangePinPresenter(ResourceManager resourceManager, UserInteractor interactor, Router router) {
        this.resourceManager = resourceManager;
        this.interactor = interactor;
        this.router = router;
    }

    public void viewCreated() {
        mView.customizeActionBar();
    }

    public void labelsChanged(String currPin, String newPin, String confNewPin) {
        // For example, "1234", "5678", "5678" enables saving, while "5678" against "5679", or any
        // three-character entry, disables it.
        if (currPin.length() == 4 && newPin.length() == 4 && confNewPin.length() == 4 &&
                newPin.equals(confNewPin)) {
            mView.enableActionButton(true);
        } else {
            mView.enableActionButton(false);
        }
    }

    public void saveClicked(String currPin, String newPin) {
        // Loading is shown before subscribing and is hidden later by clearDataAndFinishActivity or
        // errorHappened.
        mView.showLoading(true);
        mCompositeDisposable.add(
                interactor.changePin(currPin, newPin)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::pinChanged, this::errorHappened));
    }

    private void pinChanged() {
        mCompositeDisposable.add(
                interactor.signOutElsewhere(LogoutType.S, LogoutReason.PN)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::clearDataAndFinishActivity, throwable -> clearDataAndFinishActivity())
        );
    }

    private void clearDataAndFinishActivity() {
        mView.clearData();
        mView.enableActionButton(false);
        mView.showSucceededMessage(resourceManager.getLocalizedString(R.string.ac_pin_changed));
        mView.hideLoading(true);
        router.navigateBack();
    }

    private void errorHappened(Throwable throwable) {
        showErrorMessage(throwable);
        mView.hideLoading(true);
    }
}
