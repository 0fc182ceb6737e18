/*
 * Domain contract for sending a feedback message; it reports only completion or an error.
 */
package com.fenvonia.ao.clean_architecture.domain.feedback;

import io.reactivex.Completable;

public interface FeedbackInteractor {

    Completable sendFeedback(String subject, String body);
}
