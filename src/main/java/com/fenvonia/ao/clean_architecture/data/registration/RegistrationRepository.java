/*
 * Declares the contract for submitting a mail-registration payment receipt to the server,
 * reporting only completion or failure.
 */
package com.fenvonia.ao.clean_architecture.data.registration;

import io.reactivex.Completable;

public interface RegistrationRepository {

    Completable handleSPMailRegPayment(final String payReceipt, final String regProductCode, final String regUserId);
}
