/*
 * Domain failure signalling no network connection, carrying only a details message.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

public class NoInternetException extends DefaultException {

    public NoInternetException(String details) {
        super(details);
    }

}
