/*
 * An IOException that marks a cancelled request, with a fixed message.
 */
package com.fenvonia.ao.io.rest.exception;

import java.io.IOException;

public class CancelRequestException extends IOException {

    public CancelRequestException() {
        super("Request was canceled");
    }
}
