/*
 * Kinds of dashboard row: file groups, email groups, and UNKNOWN for single events.
 */
package com.fenvonia.ao.clean_architecture.presentation.dashboard.entities;

public enum  EventExpandedType {
    FILE,
    EMAIL,
    UNKNOWN
}
