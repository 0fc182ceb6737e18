package com.fenvonia.ao.clean_architecture.presentation.converse_history.email_delete;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

/**
 * Callbacks from the presenter: refresh after a delete, and each deleted message id.
 */
public interface ConverseHistoryDeleteEmailDelegateView extends BaseView {

    void updateEvents();

    void receiveMessageDeletedEvent(String msgId);
}
