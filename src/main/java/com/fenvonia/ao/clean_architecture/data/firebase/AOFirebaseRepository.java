/*
 * Contract for sending the device's push-message token to the server, as a Completable.
 */
package com.fenvonia.ao.clean_architecture.data.firebase;

import io.reactivex.Completable;

public interface AOFirebaseRepository {

    Completable setPushMsgDeviceToken(String deviceToken);

}
