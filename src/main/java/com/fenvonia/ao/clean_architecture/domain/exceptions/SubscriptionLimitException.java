/*
 * Domain failure for a reached subscription limit, carrying only a details message.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

public class SubscriptionLimitException extends DefaultException {
    public SubscriptionLimitException(String details) {
        super(details);
    }
}
