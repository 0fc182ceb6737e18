/*
 * Declares what each presenter's view must offer: its context, loading toggles, success and error
 * messages, and dedicated URL-not-found and no-internet errors.
 */
package com.fenvonia.ao.clean_architecture.presentation;

import android.content.Context;

public interface BaseView {

    Context context();

    void showLoading(boolean show);

    void hideLoading(boolean show);

    void showUrlNotFoundError();

    void showNoInternetError();

    void showSucceededMessage(String message);

    void showErrorMessage(String message);
}
