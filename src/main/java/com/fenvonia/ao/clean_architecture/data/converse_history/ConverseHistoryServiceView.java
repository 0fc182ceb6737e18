/*
 * Callback through which the presenter signals that history loading has ended.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history;

public interface ConverseHistoryServiceView {
    void finishLoading();
}
