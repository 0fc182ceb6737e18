/*
 * Callbacks the history presenter makes on its view, plus the screen name used in its log lines.
 */
package com.fenvonia.ao.clean_architecture.presentation.converse_history;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface ConverseHistoryDelegateView extends BaseView {
  void reloadEvents();

  void showHistoryProgress(int progress);

  String getScreenName();
}
