/*
 * Fans history-loading events out to subscribed observers, doing all list access and callbacks on
 * the main thread through the given handler. The latest progress is cached, replayed to each new
 * subscriber, and cleared when the last one leaves. Start and end of the first load go only to the
 * first subscriber. The start is retried until someone subscribes or the end is signalled.
 */
package com.fenvonia.ao.clean_architecture.presentation.converse_history;

import android.os.Handler;
import android.os.Looper;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryObservable;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryObserver;
import com.fenvonia.ao.utils.PrefsUtils;

import java.util.ArrayList;

public class ConverseHistoryObservableImpl implements ConverseHistoryObservable {

  private static final int INVALID_PROGRESS = -1;

  private final ArrayList<ConverseHistoryObserver> mObservers;
  private final Handler mMainHandler;

  /**
   * INVALID_PROGRESS means no progress has been reported since the observer list last became
   * empty.
   */
  private int mLastProgress;
  private boolean isFirstLoadEndedCalled;

  public ConverseHistoryObservableImpl(Handler mainHandler) {
    mMainHandler = mainHandler;
    mObservers = new ArrayList<>();
    mLastProgress = INVALID_PROGRESS;
  }

  @Override
  public void subscribe(ConverseHistoryObserver observer) {
    if (isMainThread()) {
      subscribeInternal(observer);
    } else {
      // Off the main thread the add is posted and happens later, so the replay below also runs on
      // the main thread.
      mMainHandler.post(() -> subscribeInternal(observer));
    }
  }

  private void subscribeInternal(ConverseHistoryObserver observer) {
    mObservers.add(observer);
    if (mLastProgress != INVALID_PROGRESS) {
      observer.showHistoryProgress(mLastProgress);
    }
  }

  @Override
  public void unsubscribe(ConverseHistoryObserver observer) {
    if (isMainThread()) {
      unsubscribeInternal(observer);
    } else {
      mMainHandler.post(() -> unsubscribeInternal(observer));
    }
  }

  private void unsubscribeInternal(ConverseHistoryObserver observer) {
    mObservers.remove(observer);
    if (mObservers.isEmpty()) {
      if (mLastProgress != INVALID_PROGRESS) {
        mLastProgress = INVALID_PROGRESS;
      }
    }
  }

  @Override
  public void notifyFirstLoadStarted() {
    mMainHandler.post(() -> {
      // With nobody subscribed, the whole call is reposted after 100 ms. This repeats until an
      // observer appears or notifyFirstLoadEnded sets the flag.
      if (!mObservers.isEmpty() && !isFirstLoadEndedCalled) {
        mObservers.get(0).showBlockingProgress();
      } else {
        if (!isFirstLoadEndedCalled) {
          mMainHandler.postDelayed(this::notifyFirstLoadStarted, 100L);
        }
      }
    });
  }

  @Override
  public void notifyFirstLoadEnded() {
    // Set before posting, so an already queued start retry sees it and stops rather than showing a
    // dialog after the end.
    isFirstLoadEndedCalled = true;
    mMainHandler.post(() -> {
      if (!mObservers.isEmpty()) {
        mObservers.get(0).hideBlockingProgress();
      }
    });
  }

  @Override
  public void notifyReloadEvents() {
    mMainHandler.post(() -> {
      if (!mObservers.isEmpty()) {
        for (int i = 0; i < mObservers.size(); i++) {
          ConverseHistoryObserver observer = mObservers.get(i);
          observer.reloadEvents();
        }
      }
    });
  }

  @Override
  public void notifyHistoryProgressChanged(int progress) {
    mMainHandler.post(() -> {
      mLastProgress = progress;
      // Progress 100 stores false for the first flag, and any lower value stores true. The
      // relationship flag is true only for progress exactly 1.
      PrefsUtils.setConverseHistoryLoadLessThen10Percent(progress < 100);
      PrefsUtils.setNeedUpdateRelationshipTab(progress == 1);
      for (ConverseHistoryObserver observer : mObservers) {
        observer.showHistoryProgress(progress);
      }
    });
  }

  private static boolean isMainThread() {
    return Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
  }
}
