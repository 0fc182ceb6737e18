/*
 * Publisher side of history-loading notifications. Observers subscribe and unsubscribe, and the
 * notify methods announce first-load start and end, progress and event reloads.
 */
package com.fenvonia.ao.clean_architecture.domain.converse_history;

public interface ConverseHistoryObservable {
    void notifyHistoryProgressChanged(int progress);

    void notifyFirstLoadStarted();

    void subscribe(ConverseHistoryObserver converseHistoryObserver);

    void unsubscribe(ConverseHistoryObserver converseHistoryObserver);

    void notifyReloadEvents();

    void notifyFirstLoadEnded();
}
