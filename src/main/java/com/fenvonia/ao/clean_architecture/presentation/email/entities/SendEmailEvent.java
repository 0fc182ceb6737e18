package com.fenvonia.ao.clean_architecture.presentation.email.entities;

/**
 * Bus event with the outcome of sending an email; the throwable is null on success.
 */
public class SendEmailEvent {
    private final boolean success;
    private final Throwable throwable;

    public SendEmailEvent(boolean success, Throwable throwable) {
        this.success = success;
        this.throwable = throwable;
    }

    public boolean isSuccess() {
        return success;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
