/*
 * Declares the Rx operations that register a push device token and refresh relationship data.
 */
package com.fenvonia.ao.clean_architecture.domain.firebase;

import io.reactivex.Completable;

public interface AOFirebaseInteractor {

    Completable setPushMsgDeviceToken (final String deviceToken);

    Completable getRelationInfo(String relationId);

    Completable updateUserRelationships();
}
