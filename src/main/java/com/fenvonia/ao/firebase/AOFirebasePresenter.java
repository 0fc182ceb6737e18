/*
 * Runs interactor calls on the IO scheduler, delivers their results on the Android main thread,
 * and adds each subscription to the inherited composite disposable. A relationship update first
 * requests that relationship's info and, on success, has the view show the notification. On error
 * it falls back to refreshing all user relationships, which also ends in showNotification on
 * success. Token updates ignore both outcomes.
 */
package com.fenvonia.ao.firebase;

import com.fenvonia.ao.clean_architecture.domain.firebase.AOFirebaseInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AOFirebasePresenter extends BasePresenter<AOFirebaseView> {

    private final AOFirebaseInteractor interactor;

    public AOFirebasePresenter(AOFirebaseInteractor interactor) {
        super();
        this.interactor = interactor;
    }

    public void updatePushMsgDeviceToken(String token) {
        mCompositeDisposable.add(
                interactor.setPushMsgDeviceToken(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> {},
                                throwable -> {}
                        ));
    }

    /**
     * Public entry point; relId is passed on unchanged, including null.
     */
    public void updateRelationship(String relId) {
        getRelationInfo(relId);
    }

    private void getRelationInfo(String relId) {
        mCompositeDisposable.add(
                interactor.getRelationInfo(relId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> mView.showNotification(),
                                throwable -> updateUserRelationship()
                        ));

    }

    /**
     * Errors here are dropped, so when both the lookup and this refresh fail, no notification is
     * shown.
     */
    private void updateUserRelationship() {
        mCompositeDisposable.add(
                interactor.updateUserRelationships()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> mView.showNotification(),
                                throwable -> {}
                        ));
    }


}
