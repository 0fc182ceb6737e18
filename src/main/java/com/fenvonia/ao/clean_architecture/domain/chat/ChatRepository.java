/*
 * Defines the data-layer operations the chat feature uses: sending text, file and draft messages,
 * tracking read positions, paging older messages, connecting to a chat, and resolving local paths
 * for files. Ten methods return void, and most of them take the chat user and an auth token, so
 * they report nothing back through a return value. Only the upload-path preparation and the two
 * local path lookups return Rx streams that callers can chain on.
 */
package com.fenvonia.ao.clean_architecture.domain.chat;

import com.fenvonia.ao.clean_architecture.presentation.chat.entity.ChatUser;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.pubnub.models.textchat.TChatEvent;
import com.fenvonia.ao.pubnub.models.textchat.TextChatFileInfo;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface ChatRepository {

    void notifyMessageReceived(TChatEvent event, ChatUser user);
    void updateMessagesReadIndex(String messageIdRead, String readIndex, ChatUser user, String authToken);
    void sendTextMessage(String message, String localId, long msgTimestamp, ChatUser user, String authToken);
    void sendFileMessage(ArrayList<TextChatFileInfo> filesInfo, String messageId,  String localId, long msgTimestamp, ChatUser user, String authToken);
    void loadOldMessages(String firstVisibleItemId, int pageSize, ChatUser user, String authToken);
    void saveReceivedMessage(String messageId, ChatUser user, String authToken);
    Single<List<String>> prepareUploadPath(List<String> filePaths, String tempDir);
    Observable<List<FileInfo>> getLocalInfo(List<FileInfo> remoteFiles);
    Single<HashMap<String, String>> getLocalPaths();
    void uploadConverseFiles(String messageId, ArrayList<String> filePathsList, ChatUser user, String authToken);
    void connectToChat(ChatUser user, String authToken);

    void draftMessage(String localId, long dateInMillis, ChatUser user, String authToken);
    void notifyMessageReadIndexChanged(ChatUser user);
}
