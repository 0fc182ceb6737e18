/*
 * Declares how a message id is obtained from a message's type, subject and body.
 */
package com.fenvonia.ao.clean_architecture.domain.email;

import io.reactivex.Single;

public interface SendMessageRepository {
    Single<String> prepareMessageId(String msgType, String subject, String body);
}
