/*
 * Implements the chat repository by turning each chat action into calls on up to three outlets.
 * PubnubManager sends real-time events to the other side, AOService keeps the stored record, and
 * the local file info table is reached through the content resolver. The send methods publish
 * first and then store, passing the service the millisecond timestamp divided down to whole
 * seconds. The local path readers build maps from file id to path. While reading, they delete
 * table rows whose path contains "Secure Portal" or no longer exists on disk. The Context used
 * throughout is the inherited mContext.
 */
package com.fenvonia.ao.clean_architecture.data.chat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.domain.chat.ChatRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.chat.entity.ChatUser;
import com.fenvonia.ao.io.handlers.LocalFileInfoHandler;
import com.fenvonia.ao.io.models.DownloadFileInfo;
import com.fenvonia.ao.io.models.converse.ConverseEventType;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.io.rest.exception.CancelRequestException;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.pubnub.models.textchat.TChatEvent;
import com.fenvonia.ao.pubnub.models.textchat.TextChatFileInfo;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.image.ServerImageSizeController;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class ChatRepositoryImpl extends BaseHttpRepository implements ChatRepository {

    /**
     * Passes every dependency unchanged to BaseHttpRepository, because this class declares no
     * state of its own.
     */
    public ChatRepositoryImpl(Context context,
                              AuthHolder authHolder,
                              ExceptionMapper exceptionMapper,
                              ApplicationLogoutExecutor applicationLogoutExecutor,
                              UserRemovedExecutor userRemovedExecutor) {
        super(context,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor);
    }

    /**
     * Stores the mapping (file id, file name, message id, local path) of the uploaded files
     * in the local file info table on a background thread.
     */
    public void saveUploadFileLocalPaths(List<FileInfo> fileInfoList, String messageId) {
        // The work runs on a new thread that is never joined, so this method returns before any
        // row is written and the caller gets no signal of completion or failure.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // One handler serves the whole loop, and each FileInfo becomes one
                    // DownloadFileInfo tagged with the same messageId, so three files for one
                    // message give three rows sharing that id.
                    LocalFileInfoHandler localFileInfoHandler =
                            new LocalFileInfoHandler(mContext, mContext.getContentResolver());
                    // The list is iterated on the new thread, possibly after this method has
                    // already returned.
                    for (FileInfo fileInfo : fileInfoList) {
                        DownloadFileInfo downloadFileInfo = new DownloadFileInfo(
                                fileInfo.id,
                                fileInfo.name,
                                messageId,
                                fileInfo.localPath
                        );
                        localFileInfoHandler.parseAndApply(downloadFileInfo);
                    }
                } catch (CancelRequestException exception) {
                }
            }
        });
        thread.start();
    }

    @Override
    public void connectToChat(ChatUser user, String authToken) {
        // Registers the chat connection with the service under action code "CC". No message exists
        // yet, so the local id, text, chat id, timestamp and display name slots get null or 0.
        AOService.storeTextChatInfo(
                mContext,
                user.getUsername(),
                authToken,
                user.getRelationshipId(),
                "CC",
                null,
                null,
                null,
                0L,
                null
        );
    }

    @Override
    public void loadOldMessages(String firstVisibleItemId,
                                int pageSize,
                                ChatUser user,
                                String authToken) {
        // Asks the service for one page of history anchored at firstVisibleItemId. The page size
        // travels as a string, so 20 becomes "20".
        AOService.getMessageHist(
                mContext,
                user.getUsername(),
                authToken,
                user.getRelationshipId(),
                "T",
                firstVisibleItemId,
                "T",
                String.valueOf(pageSize));
    }

    /**
     * Publishes the text in real time, then stores it through the service under "MS" with localId.
     * The real-time event gets the timestamp in milliseconds, while the service gets it divided by
     * 1000, so 5999 ms is stored as 5 s by integer truncation.
     */
    @Override
    public void sendTextMessage(String message,
                                String localId,
                                long msgTimestamp,
                                ChatUser user,
                                String authToken) {
        // we notify others that a new message has been sent, using the real-time
        PubnubManager.sendTextChatMessage(
                user.getRelationshipId(),
                user.getChatId(),
                message,
                msgTimestamp,
                user.getSenderDisplayName(),
                user.getRelationshipDisplayName()
        );

        // store the sent message info through the service (timestamp in seconds)
        AOService.storeTextChatInfo(
                mContext,
                user.getUsername(),
                authToken,
                user.getRelationshipId(),
                "MS",
                localId,
                message,
                user.getChatId(),
                msgTimestamp / 1000,
                user.getSenderDisplayName()
        );
    }

    /**
     * Follows the same publish-then-store order as sendTextMessage, but uses the PubnubManager
     * overload that takes messageId and the file list. The service receives localId rather than
     * messageId, and its timestamp is truncated to seconds.
     */
    @Override
    public void sendFileMessage(ArrayList<TextChatFileInfo> filesInfo,
                                String messageId,
                                String localId,
                                long msgTimestamp,
                                ChatUser user,
                                String authToken) {
        PubnubManager.sendTextChatMessage(
                messageId,
                user.getRelationshipId(),
                user.getChatId(),
                "",
                msgTimestamp,
                filesInfo,
                user.getSenderDisplayName(),
                user.getRelationshipDisplayName()
        );

        // The stored record carries empty text. The published event above carries messageId and
        // filesInfo.
        AOService.storeTextChatInfo(
                mContext,
                user.getUsername(),
                authToken,
                user.getRelationshipId(),
                "MS",
                localId,
                "",
                user.getChatId(),
                msgTimestamp / 1000,
                user.getSenderDisplayName()
        );
    }

    /**
     * Records a received message under "MR". The server message id fills the slot that the send
     * methods use for localId, and with no timestamp or sender name available the service gets 0
     * and null.
     */
    @Override
    public void saveReceivedMessage(String messageId, ChatUser user, String authToken) {
        AOService.storeTextChatInfo(
                mContext,
                user.getUsername(),
                authToken,
                user.getRelationshipId(),
                "MR",
                messageId,
                "",
                user.getChatId(),
                0L,
                null
        );
    }

    /**
     * Stores a draft under "MD" with empty text, and dateInMillis is cut to whole seconds, so
     * 12345 ms becomes 12.
     */
    @Override
    public void draftMessage(String localId,
                             long dateInMillis,
                             ChatUser user,
                             String authToken) {
        AOService.storeTextChatInfo(
                mContext,
                user.getUsername(),
                authToken,
                user.getRelationshipId(),
                "MD",
                localId,
                "",
                user.getChatId(),
                dateInMillis / 1000,
                null
        );
    }


    @Override
    public void uploadConverseFiles(String messageId,
                                    ArrayList<String> filePathsList,
                                    ChatUser user,
                                    String authToken) {
        // Hands the file paths to the service for upload against messageId with item type "T". The
        // list is passed as is, and the final argument is null.
        AOService.uploadConverseFile(
                mContext,
                user.getUsername(),
                authToken,
                user.getRelationshipId(),
                "T",
                messageId,
                filePathsList,
                null
        );
    }

    /**
     * Sends only a real-time update of the event's state and stores nothing through the service,
     * which is why no auth token is taken.
     */
    @Override
    public void notifyMessageReceived(TChatEvent event, ChatUser user) {
        PubnubManager.updateTextChatMessageState(
                user.getRelationshipId(),
                event
        );
    }

    @Override
    public void updateMessagesReadIndex(String messageIdRead,
                                        String readIndex,
                                        ChatUser user,
                                        String authToken) {
        // A non-null messageIdRead wins and readIndex is then ignored, otherwise readIndex is
        // sent. At most one of the two reaches the service and the other is null; both are null
        // when both inputs were.
        if (messageIdRead != null) {
            AOService.updateChatMessagesReadIndex(
                    mContext,
                    user.getUsername(),
                    authToken,
                    null,
                    messageIdRead
            );
        } else {
            AOService.updateChatMessagesReadIndex(
                    mContext,
                    user.getUsername(),
                    authToken,
                    readIndex,
                    null
            );
        }
    }

    @Override
    public void notifyMessageReadIndexChanged(ChatUser user) {
        // Broadcasts a "read_update" event for this chat and relationship. The event type comes
        // from the "T" item type, and the last two arguments are fixed at an empty string and
        // true.
        PubnubManager.sendUpdateEvent(
                "read_update",
                ConverseEventType.getEventTypeByItemType("T").toString(),
                user.getChatId(),
                user.getRelationshipId(),
                "",
                true
        );
    }

    /**
     * We use the Local File Info table to store paths for the downloaded and uploaded files
     * if local path exists, we set it to the FileInfo object, that means that we have the file on the phone
     */
    @Override
    public Observable<List<FileInfo>> getLocalInfo(List<FileInfo> fileInfos) {
        // fromCallable defers the query until subscription and runs it on the subscribing thread,
        // since no scheduler is set here. The Single is then exposed as an Observable emitting one
        // list.
        return Single.fromCallable(new Callable<List<FileInfo>>() {
            @Override
            public List<FileInfo> call() throws Exception {
                final Uri contentUri = AoContract.LocalFileInfoContract.CONTENT_URI;
                final Cursor localCursor = mContext.getContentResolver().query(contentUri, null, null, null, null);

                // Building this map may also delete stale rows from the table as a side effect of
                // the read.
                HashMap<String, String> localPaths = composeLocalPaths(localCursor);

                for (FileInfo fileInfo : fileInfos) {
                    if (localPaths != null) {
                        // The FileInfo objects are changed in place and the same list is returned.
                        // An id with no surviving row gets null, replacing any path it carried
                        // before.
                        fileInfo.localPath = localPaths.get(fileInfo.id);
                    }
                }

                // The cursor is closed only after composeLocalPaths has finished walking it.
                if (localCursor != null) {
                    localCursor.close();
                }

                return fileInfos;
            }
        }).toObservable();
    }

    /**
     * Walks the whole cursor once to build a map from file id to local path. Rows whose path
     * contains "Secure Portal" or points to a missing file are deleted instead of added. A null or
     * empty cursor yields an empty map, never null. When file ids repeat, the later row's path
     * replaces the earlier one.
     */
    private HashMap<String, String> composeLocalPaths(Cursor localCursor) {
        HashMap<String, String> localFilesPath = new HashMap<>();
        if (localCursor != null && localCursor.moveToFirst()) {
            do {
                final String fileId = localCursor.getString(localCursor.getColumnIndex("file_id"));
                final String localPath = localCursor.getString(localCursor.getColumnIndex("local_path"));

                if (localPath.contains("Secure Portal") || !IOUtils.isFileExists(localPath)) {
                    // Deletes by local_path, so every row with that path is removed, not only the
                    // current one, while the cursor being walked is not re-queried.
                    mContext.getContentResolver().delete(AoContract.LocalFileInfoContract.buildDeletePathUri(), "local_path = ?", new String[]{localPath});
                } else {
                    localFilesPath.put(fileId, localPath);
                }
            } while (localCursor.moveToNext());
        }

        return localFilesPath;
    }

    @Override
    public Single<HashMap<String, String>> getLocalPaths() {
        // Repeats the read-and-prune walk of composeLocalPaths inline and returns the map itself
        // instead of filling FileInfo objects. It runs only when the Single is subscribed.
        return Single.fromCallable(() -> {
            final Uri contentUri = AoContract.LocalFileInfoContract.CONTENT_URI;
            final Cursor localCursor = mContext.getContentResolver().query(contentUri, null, null, null, null);

            HashMap<String, String> localFilesPath = new HashMap<>();

            if (localCursor != null && localCursor.moveToFirst()) {
                do {
                    final String fileId = localCursor.getString(localCursor.getColumnIndex("file_id"));
                    final String localPath = localCursor.getString(localCursor.getColumnIndex("local_path"));

                    if (localPath.contains("Secure Portal") || !IOUtils.isFileExists(localPath)) {
                        mContext.getContentResolver().delete(AoContract.LocalFileInfoContract.buildDeletePathUri(), "local_path = ?", new String[]{localPath});
                    } else {
                        localFilesPath.put(fileId, localPath);
                    }
                } while (localCursor.moveToNext());
            }

            if (localCursor != null) {
                localCursor.close();
            }

            return localFilesPath;
        });
    }

    @Override
    public Single<List<String>> prepareUploadPath(List<String> pathsList, String tempDir) {
        // The controller singleton does the work when the Single is subscribed. This method only
        // wraps the call, so the result list and any exception come straight from
        // prepareUploadPathForChat.
        return Single.fromCallable(() -> ServerImageSizeController.getInstance().prepareUploadPathForChat(pathsList, tempDir));
    }
}
