/*
 * Codes for a recording file's state: pending, successful or failed.
 */
package com.fenvonia.ao.io.models.converse;

public interface RecordFileStatus {
    String PENDING = "P";
    String SUCCESSFUL = "S";
    String FAILED = "F";
}
