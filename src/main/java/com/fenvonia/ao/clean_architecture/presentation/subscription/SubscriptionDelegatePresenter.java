/*
 * Loads the user's subscription options through SubscriptionInteractor and shows them on the
 * attached SubscriptionDelegateView. Every interactor call runs on the io scheduler, delivers its
 * result on the Android main thread, and is added to mCompositeDisposable inherited from
 * BasePresenter. Three things trigger a reload of the options: viewCreated, each event on the
 * injected SubscriptionEvent stream, and each successful plan change. If the load fails, the
 * current plan is rebuilt from values stored in PrefsUtils so the view still has something to
 * show. The connectivity flag and userId are set from outside and only read when a cancel or a
 * plan change is sent.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription;

import android.util.Pair;

import com.fenvonia.ao.R;
import com.fenvonia.ao.SubscriptionType;
import com.fenvonia.ao.clean_architecture.domain.subscription.SubscriptionInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.CurrentSubscription;
import com.fenvonia.ao.eventbus.SubscriptionEvent;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SubscriptionDelegatePresenter extends BasePresenter<SubscriptionDelegateView> {

    private final ResourceManager resourceManager;
    private final SubscriptionInteractor interactor;
    private final Observable<SubscriptionEvent> subscriptionEventObservable;

    /**
     * Starts as true. internetConnectedStateChanged updates it, and only cancelSubscription reads
     * it.
     */
    private boolean isInternetConnected;
    /**
     * Makes the first successful non-support load refresh the comment text exactly once. Later
     * reloads that come from subscription events refresh the comment in the event handler instead.
     */
    private boolean isFirstLoad = true;
    /**
     * Stays null until setUserId is called, and is passed as-is into every plan change request.
     */
    private String userId = null;

    public SubscriptionDelegatePresenter(ResourceManager resourceManager,
                                         SubscriptionInteractor interactor,
                                         Observable<SubscriptionEvent> subscriptionEventObservable) {
        this.resourceManager = resourceManager;
        this.interactor = interactor;
        this.isInternetConnected = true;
        this.isFirstLoad = true;
        this.subscriptionEventObservable = subscriptionEventObservable;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // The subscription is made when the view attaches, so events that arrive before that are
        // not handled here. Each event refreshes the comment and then starts a full reload.
        mCompositeDisposable.add(subscriptionEventObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriptionEvent -> {
                    mView.updateSubscriptionComment();
                    getAvailableSubscriptionOptions();
                })
        );
    }

    public void viewCreated() {
        getAvailableSubscriptionOptions();
    }

    /**
     * Each pair is read as (new code, old code). For example, the pair ("B", "A") becomes
     * subscriptionChange("A", "B"). Every pair sends its own request, and each success triggers
     * its own reload, so three pairs cause up to three reloads.
     */
    public void subscriptionUpdated(ArrayList<Pair<String, String>> pairArrayList) {
        for (Pair<String, String> subscriptionChangePair : pairArrayList) {
            subscriptionChange(subscriptionChangePair.second, subscriptionChangePair.first);
        }
    }

    private void subscriptionChange(String codeOld, String codeNew) {
        // On success the whole option list is fetched again, rather than updating the view
        // locally. On failure only an error message is shown.
        mCompositeDisposable.add(
                interactor.subscriptionChange(codeOld, codeNew, userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::getAvailableSubscriptionOptions,
                                this::showErrorMessage
                        )
        );
    }

    public void cancelSubscription(String planCode) {
        // While offline the call does nothing, with no loading indicator and no message.
        if (isInternetConnected) {
            mCompositeDisposable.add(
                    interactor.cancelSubscription(planCode)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> mView.showLoading(true))
                            .doOnEvent(throwable -> mView.hideLoading(true))
                            .subscribe(
                                    () -> {
                                        mView.hideLoading(true);
                                        mView.setFreeSubscription();
                                    },
                                    this::showErrorMessage
                            )
            );
        }
    }

    public void getAvailableSubscriptionOptions() {
        mCompositeDisposable.add(
                interactor.getAvailableSubscriptionOptions()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                subscriptionOptionsEntity -> {
                                    // A current plan whose level code matches SUPPORT gets only
                                    // the support-user dialog. The option list and the current
                                    // plan are not passed to the view in that case.
                                    if (subscriptionOptionsEntity.getCurrentSubscription().getSubLevelCode().equals(SubscriptionType.SUPPORT.getLevelCode())) {
                                        mView.showSupportUserDialog(resourceManager.getLocalizedString(R.string.subscription_support_user_title), resourceManager.getLocalizedString(R.string.subscription_support_user));
                                    } else {
                                        mView.setSubscriptionOptions(subscriptionOptionsEntity.getSubscriptionOptions());
                                        mView.setCurrentSubscription(subscriptionOptionsEntity.getCurrentSubscription());
                                        if (isFirstLoad) {
                                            mView.updateSubscriptionComment();
                                            isFirstLoad = false;
                                        }
                                    }
                                },
                                throwable -> {
                                    // After reporting the error, the view still receives a current
                                    // plan built from stored preferences.
                                    showErrorMessage(throwable);
                                    mView.setCurrentSubscription(composeCurrentSubscription());
                                }
                        )
        );
    }

    private CurrentSubscription composeCurrentSubscription() {
        // Compares the stored platform string with each constant's toString in turn. Any value
        // matching none of ANDROID, KINDLE, IOS or WEB falls back to GENERAL.
        PlatformIndType platformIndType =
                PrefsUtils.getSubscriptionPlatformInd().equals(PlatformIndType.ANDROID.toString()) ? PlatformIndType.ANDROID :
                        PrefsUtils.getSubscriptionPlatformInd().equals(PlatformIndType.KINDLE.toString()) ? PlatformIndType.KINDLE :
                                PrefsUtils.getSubscriptionPlatformInd().equals(PlatformIndType.IOS.toString()) ? PlatformIndType.IOS :
                                        PrefsUtils.getSubscriptionPlatformInd().equals(PlatformIndType.WEB.toString()) ? PlatformIndType.WEB :
                                                PlatformIndType.GENERAL;
        return new CurrentSubscription(PrefsUtils.getSubscriptionLevelCode(), platformIndType);
    }

    public void internetConnectedStateChanged(boolean isInternetConnected) {
        this.isInternetConnected = isInternetConnected;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
