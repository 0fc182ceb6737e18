/*
 * Declares completable actions that store the email signature setting and refresh user info.
 */
package com.fenvonia.ao.clean_architecture.domain.email_signature;

import io.reactivex.Completable;

public interface EmailSignatureInteractor {
    Completable storeUserEmailSignature(String applySignatureFlag);

    Completable updateUserInfo();
}
