/*
 * Passes feedback straight to the injected repository without checks or changes, so the caller
 * gets the repository's own Completable.
 */
package com.fenvonia.ao.clean_architecture.domain.feedback;

import io.reactivex.Completable;

public class FeedbackInteractorImpl implements FeedbackInteractor {

    private final FeedbackRepository feedbackRepository;

    public FeedbackInteractorImpl(FeedbackRepository feedbackRepository) {
        this.feedbackRepository = feedbackRepository;
    }

    @Override
    public Completable sendFeedback(String subject, String body) {
        return this.feedbackRepository.sendFeedback(subject, body);
    }
}
