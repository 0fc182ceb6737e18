/*
 * Receives the store user id and the purchased product's receipt pair, which may be null.
 */
package com.fenvonia.ao.clean_architecture.presentation.registration.delegate;

import android.util.Pair;

public interface RegistrationDelegateView {
    void setUserId(String userId);

    void setReceipt(Pair<String, String> receipt);
}
