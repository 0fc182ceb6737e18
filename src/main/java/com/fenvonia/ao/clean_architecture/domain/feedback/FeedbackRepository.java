/*
 * Data-layer contract that delivers a feedback subject and body and signals only completion or an
 * error.
 */
package com.fenvonia.ao.clean_architecture.domain.feedback;

import io.reactivex.Completable;

public interface FeedbackRepository {

    Completable sendFeedback(String subject, String body);
}
