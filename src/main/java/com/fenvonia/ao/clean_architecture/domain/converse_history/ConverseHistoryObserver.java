/*
 * Callbacks for showing history progress, blocking progress and reloaded events.
 */
package com.fenvonia.ao.clean_architecture.domain.converse_history;

public interface ConverseHistoryObserver {
    void showHistoryProgress(int value);

    void reloadEvents();

    void showBlockingProgress();

    void hideBlockingProgress();
}
