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
    void displayNewMessage(ChatMessage chatMessage, boolean isFirstPage);
    void displayNewMessages(List<ChatMessage> messages, boolean isFirstPage);
    void updateMessage(int pos, Pair<String, String> properties);
    void updateMessages(String loaderIdent, String properties);
    void updateMessages(int start, int count);

    void showLoadingMore();
    void hideLoadingMore();

    void startPreviewViewerActivity(PreviewData previewData);

    void enableTopBar(boolean isPersonal);

    void disableTopBar();

    void updateTopBarDate(String date);

    void showTextMessageActionDialog(ChatMessage chatMessage);

    void showUploadAttachmentDialog();

    void showFileSizeLimitationIsExceededDialog(String subject, String limit);

    void showSubscriptionLimitDialog(String description);

    void showUploadInterruptedDialog(String method, String fileName);

    void completeShare();

    void playTextMessageSentSound();

    void playFileMessageSentSound();

    void showFileDownloadStarted();

    void showFileDownloadFinished();

    void showFileDownloadFailed();

    void copyToClipboard(String clipboardLabel);

    void showAccountInactiveDialog();

    void disableSendingTextMessages();

    void enableSendingTextMessages();

    void disableSendingAttachmentMessages();

    void enableSendingAttachmentMessages();

    void displayGroupChat(boolean isFirstPage);
}
