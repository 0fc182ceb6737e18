/*
 * Chooses what the registration screen shows from the registration level code, skip-credit-card
 * flag and fee stored in PrefsUtils. It shows a register-now button, a complete-registration
 * button with the payment flow, or a renewal date. User info is refreshed through the interactor
 * after register-now succeeds, when the connection returns, or after a payment receipt is handled,
 * and the screen is redrawn from the values re-read afterwards. viewCreated must run first,
 * because it alone loads currencySymbol.
 */
package com.fenvonia.ao.clean_architecture.presentation.registration;

import android.util.Pair;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.registration.RegistrationInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.eventbus.userevents.UserInfoEvent;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegistrationPresenter extends BasePresenter<RegistrationView> {
    private final RegistrationInteractor interactor;
    private final ResourceManager resourceManager;
    private final Router router;
    private final Observable<UserInfoEvent> userInfoEventObservable;

    /**
     * Starts true, so only a real disconnect followed by a reconnect triggers a refresh. While it
     * is false, updateUserInfo does nothing.
     */
    private boolean isInternetConnected;
    /**
     * True while this presenter's own refresh is running. Outside user-info events then skip their
     * redraw, because the refresh's success handler redraws anyway.
     */
    private boolean isUserInfoUpdated;
    private String regLevelCode;
    private String skipCreditCardCheck;
    private String currencySymbol;
    /**
     * Supplied by the payment delegate and null until then. It is passed unchanged to the payment
     * handling.
     */
    private String userId;

    public RegistrationPresenter(ResourceManager resourceManager,
                                 Router router,
                                 RegistrationInteractor interactor,
                                 Observable<UserInfoEvent> userInfoEventObservable) {
        this.resourceManager = resourceManager;
        this.router = router;
        this.interactor = interactor;
        this.userInfoEventObservable = userInfoEventObservable;
        isInternetConnected = true;
        isUserInfoUpdated = false;
        userId = null;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();

        // A user-info event from elsewhere reloads the level code and skip flag, but not
        // currencySymbol, and redraws, unless a refresh started here is still running.
        mCompositeDisposable.add(userInfoEventObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoEvent -> {
                    if (!isUserInfoUpdated) {
                        regLevelCode = PrefsUtils.getRegistrationLevelCode();
                        skipCreditCardCheck = PrefsUtils.getRegistrationSkipCreditCardCheckFlag();
                        adjustedUISettings();
                    }
                })
        );
    }

    public void viewCreated(boolean isOpenFromSettings) {
        regLevelCode = PrefsUtils.getRegistrationLevelCode();
        skipCreditCardCheck = PrefsUtils.getRegistrationSkipCreditCardCheckFlag();
        currencySymbol = PrefsUtils.getRegistrationFee();

        adjustedUISettings();

        // Auto-navigation happens only when the screen was not opened from settings and the skip
        // flag is "N".
        if (!isOpenFromSettings && skipCreditCardCheck.equals("N")) {
            router.navigateToRegistrationNow();
        }
    }

    private void adjustedUISettings() {
        // Both buttons are hidden first, so only the chosen branch's button shows. For example,
        // level "N" with skip "N" shows register now with the fee in the text. Level "N" with any
        // other skip value shows complete registration and starts the payment flow. Any other
        // level shows the renewal text followed by the expiry date.
        mView.setCompleteRegistrationVisibility(false);
        mView.setRegisterNowVisibility(false);
        String description;
        if (regLevelCode.equals("N")) {
            if (skipCreditCardCheck.equals("N")) {
                description = String.format(resourceManager.getLocalizedString(R.string.n_registration_as_an_unregistered_user), currencySymbol);
                mView.setRegisterNowVisibility(true);
            } else {
                description = String.format(resourceManager.getLocalizedString(R.string.n_registration_thank_verifying_credit_card), currencySymbol);
                mView.setCompleteRegistrationVisibility(true);
                mView.initPaymentFlow();
            }
        } else {
            String date = DateTimeFormatter.formatTimeDateString(PrefsUtils.getRegistrationExpiryTimeUTC());
            // A formatted expiry equal to "01 Jan, 1970" is replaced by the not-currently-required
            // text instead of being shown as a date.
            date = (date.equals("01 Jan, 1970") ? resourceManager.getLocalizedString(R.string.n_registration_currently_not_required) : date);
            description = resourceManager.getLocalizedString(R.string.n_registration_registration_renewal) + date;
        }
        mView.setRegistrationDescription(description);
    }

    public void internetConnectedStateChanged(boolean isInternetConnected) {
        // The check uses the previous value before it is overwritten. Going from false to true
        // calls updateUserInfo, and any other pair only stores the new state.
        if (!this.isInternetConnected && isInternetConnected) {
            updateUserInfo();
        }
        this.isInternetConnected = isInternetConnected;
    }

    public void onRegisterNowClicked() {
        router.navigateToRegistrationNow();
    }

    public void registrationNowSucceed() {
        updateUserInfo();
    }

    private void updateUserInfo() {
        // Offline requests are dropped, not queued. The next reconnection through
        // internetConnectedStateChanged performs the refresh instead.
        if (!isInternetConnected) {
            return;
        }
        // The flag is set before subscribing so that events arriving mid-refresh do not redraw
        // twice. Both outcomes clear it and hide the preloader.
        isUserInfoUpdated = true;
        mView.setPreloaderVisibility(true);
        mCompositeDisposable.add(interactor.updateUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            regLevelCode = PrefsUtils.getRegistrationLevelCode();
                            skipCreditCardCheck = PrefsUtils.getRegistrationSkipCreditCardCheckFlag();
                            adjustedUISettings();
                            mView.setPreloaderVisibility(false);
                            isUserInfoUpdated = false;
                        },
                        throwable -> {
                            showErrorMessage(throwable);
                            mView.setPreloaderVisibility(false);
                            isUserInfoUpdated = false;
                        }
                )
        );
    }

    public void userIdReceived(String userId) {
        this.userId = userId;
    }

    public void receiptReceived(Pair<String, String> receiptPair) {
        // The receipt pair goes in reversed, second then first, together with userId, which is
        // still null if setUserId never arrived. Success calls updateUserInfo, which does nothing
        // while offline.
        mCompositeDisposable.add(interactor.handleSPMailRegPayment(receiptPair.second, receiptPair.first, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::updateUserInfo,
                        e -> showErrorMessage(e)
                )
        );
    }
}
