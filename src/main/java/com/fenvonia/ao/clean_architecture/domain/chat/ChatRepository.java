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

/**
 * Only prepareUploadPath, getLocalInfo and getLocalPaths return a stream; the void methods report
 * nothing back to their caller.
 */
public interface ChatRepository {

    void notifyMessageReceived(TChatEvent messageEvent, ChatUser currentUser);
    void updateMessagesReadIndex(String receiverUserId, String readIndex, ChatUser currentUser, String channelName);
    void sendTextMessage(String message, String receiverUserId, long messageId, ChatUser currentUser, String pushToken);
    void sendFileMessage(ArrayList<TextChatFileInfo> files, String receiverUserId,  String message, long messageId, ChatUser currentUser, String pushToken);
    void loadOldMessages(String channelName, int pageSize, ChatUser currentUser, String endTimestamp);
    void saveReceivedMessage(String message, ChatUser currentUser, String channelName);
    /**
     * ChatInteractorImpl passes getTempUploadDirPath() here and calls clearTempDir() after copying
     * the results.
     */
    Single<List<String>> prepareUploadPath(List<String> filePaths, String tempDir);
    Observable<List<FileInfo>> getLocalInfo(List<FileInfo> remoteFiles);
    Single<HashMap<String, String>> getLocalPaths();
    void uploadConverseFiles(String receiverUserId, ArrayList<String> localFiles, ChatUser currentUser, String channelName);
    void connectToChat(ChatUser currentUser, String token);

    void draftMessage(String receiverUserId, long messageId, ChatUser toUser, String pushToken);
    void notifyMessageReadIndexChanged(ChatUser currentUser);
}
