/*
 * Signals a cancelled batch operation, always with the message "Request was canceled".
 */
package com.fenvonia.ao.io.rest.exception;

import android.content.OperationApplicationException;

public class CancelBatchException extends OperationApplicationException {

    public CancelBatchException() {
        super("Request was canceled");
    }
}
