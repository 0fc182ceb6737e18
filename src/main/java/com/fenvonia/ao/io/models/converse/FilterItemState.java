/*
 * States by which conversation items can be filtered: read, flagged, missed or all.
 */
package com.fenvonia.ao.io.models.converse;

public enum FilterItemState {
    READ, FLAGGED, MISSED, ALL;
}
