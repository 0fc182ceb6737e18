/*
 * Domain failure for an inactive account, carrying only a details message.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

public class AccountInactiveException extends DefaultException {
    public AccountInactiveException(String details) {
        super(details);
    }
}
