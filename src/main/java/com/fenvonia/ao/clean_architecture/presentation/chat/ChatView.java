/*
 * Lists what a chat screen must offer the code driving it: input handling, showing and updating
 * message lists, loading indicators, a dated top bar, dialogs, sent sounds, download notices,
 * clipboard copying and toggles for sending. It extends BasePermissionView, so the same
 * implementer also carries that interface's operations.
 */
package com.fenvonia.ao.clean_architecture.presentation.chat;

import android.util.Pair;

import com.fenvonia.ao.clean_architecture.presentation.BasePermissionView;
import com.fenvonia.ao.clean_architecture.presentation.chat.entity.ChatMessage;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewData;

import java.util.List;

public interface ChatView extends BasePermissionView {

    void clearInput();

    void addQuotedMessageToInput(String message);

    void displayOldMessages(List<ChatMessage> messages);
    void displayNewMessage(ChatMessage chatMessage, boolean forceNested);
    void displayNewMessages(List<ChatMessage> messages, boolean forceNested);
    /**
     * The overloads differ only by argument: a position with a pair of strings, a file id with a
     * millisecond-time string, or a start index with a count.
     */
    void updateMessage(int pos, Pair<String, String> updatedPaths);
    void updateMessages(String fileId, String lastUpdateDataInMillis);
    void updateMessages(int start, int count);

    void showLoadingMore();
    void hideLoadingMore();

    void startPreviewViewerActivity(PreviewData previewData);

    void enableTopBar(boolean isSignal);

    void disableTopBar();

    void updateTopBarDate(String date);

    void showTextMessageActionDialog(ChatMessage chatMessage);

    void showUploadAttachmentDialog();

    void showFileSizeLimitationIsExceededDialog(String title, String message);

    void showSubscriptionLimitDialog(String description);

    void showUploadInterruptedDialog(String title, String message);

    void completeShare();

    void playTextMessageSentSound();

    void playFileMessageSentSound();

    void showFileDownloadStarted();

    void showFileDownloadFinished();

    void showFileDownloadFailed();

    void copyToClipboard(String message);

    void showAccountInactiveDialog();

    /**
     * Text sending and attachment sending are toggled separately, so one can be off while the
     * other stays on.
     */
    void disableSendingTextMessages();

    void enableSendingTextMessages();

    void disableSendingAttachmentMessages();

    void enableSendingAttachmentMessages();

    void displayGroupChat(boolean isGroupChat);
}
