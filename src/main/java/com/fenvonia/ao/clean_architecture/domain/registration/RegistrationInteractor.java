/*
 * Domain contract for registration steps: refreshing user info and handling a mail registration
 * payment.
 */
package com.fenvonia.ao.clean_architecture.domain.registration;

import io.reactivex.Completable;

public interface RegistrationInteractor {
    Completable updateUserInfo();
    Completable handleSPMailRegPayment(String userId, String regProviderId, String regProviderCode);
}
