/*
 * Domain failure for a file that could not be renamed, carrying only details.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

public class UnableToRenameFileException extends DefaultException {
    public UnableToRenameFileException(String details) {
        super(details);
    }
}
