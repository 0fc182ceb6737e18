/*
 * Carries the id of a deleted converse file.
 */
package com.fenvonia.ao.eventbus;

public class ConverseFileDeletedEvent {
    public final String fileId;

    public ConverseFileDeletedEvent(String fileId) {
        this.fileId = fileId;
    }
}
