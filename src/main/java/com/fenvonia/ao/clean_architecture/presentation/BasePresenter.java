/*
 * Base for presenters that hold at most one view and collect their subscriptions in a shared
 * CompositeDisposable. attachView and detachView bracket the view's life and call hooks that
 * subclasses may override. showErrorMessage maps domain exceptions to the view's error methods.
 */
package com.fenvonia.ao.clean_architecture.presentation;

import com.fenvonia.ao.clean_architecture.domain.exceptions.DefaultException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.NoInternetException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UrlNotFoundException;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<V extends BaseView> {

    protected V mView;
    protected final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected BasePresenter() {
    }

    public void attachView(V view) {
        this.mView = view;
        onViewAttached();
    }

    protected void onViewAttached() {

    }

    public void detachView() {
        this.mView = null;
        // clear disposes the current subscriptions but keeps the container usable, so the
        // presenter can be attached again and subscribe anew.
        mCompositeDisposable.clear();
        onViewDetached();
    }

    protected void onViewDetached() {

    }

    public void viewCreated() {

    }

    public void internetStateConnected() {

    }

    public void internetStateDisconnected() {

    }

    /**
     * Needs an attached view, since mView is null after detachView. The URL-not-found and
     * no-internet subtypes are checked before the general DefaultException details.
     */
    protected void showErrorMessage(Throwable throwable) {
        if (throwable instanceof DefaultException) {
            if (throwable instanceof UrlNotFoundException) {
                mView.showUrlNotFoundError();
                return;
            }
            if (throwable instanceof NoInternetException) {
                mView.showNoInternetError();
                return;
            }
            mView.showErrorMessage(((DefaultException) throwable).getDetails());
        } else {
            mView.showErrorMessage(throwable.getMessage());
        }
    }
}
