/*
 * Turns chat data into ChatMessage UI rows: server conversation items, pubsub text chat messages,
 * typed input and outgoing attachments. Each attached file becomes its own row that shares the
 * message's id, ident, sender and time, so a message with three files yields three rows and no
 * text row. A row counts as the user's own when its sender display name equals the name given at
 * construction. The upload helpers collect the returned file ids, pair them by index with the
 * attachment's file names for publishing, build client idents and join ids with semicolons.
 */
package com.fenvonia.ao.clean_architecture.presentation.chat;

import com.fenvonia.ao.clean_architecture.presentation.chat.entity.Attachment;
import com.fenvonia.ao.clean_architecture.presentation.chat.entity.ChatMessage;
import com.fenvonia.ao.io.models.converse.ConvBaseItem;
import com.fenvonia.ao.io.models.converse.ConvTextChatItem;
import com.fenvonia.ao.io.models.converse.MessageItem;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.io.models.vault.NewVaultItem;
import com.fenvonia.ao.pubnub.models.textchat.TChatMessage;
import com.fenvonia.ao.pubnub.models.textchat.TextChatFileInfo;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatEntityMapper {
    /**
     * Compared with sender names to set the mine flag, and equals is called on it, so it must not
     * be null.
     */
    private final String mCurrentUserDisplayName;

    public ChatEntityMapper(String currentUserDisplayName) {
        mCurrentUserDisplayName = currentUserDisplayName;
    }

    public List<ChatMessage> fromServerToUi(List<ConvBaseItem> items, String relationshipId) {
        List<ChatMessage> messages = new ArrayList<>();
        for (ConvBaseItem convItem : items) {
            // The switch has a single case, so items of any other type produce no rows.
            switch (convItem.itemType) {
                case TextChatItem:
                    ConvTextChatItem chatItem = (ConvTextChatItem) convItem;
                    MessageItem messageItem = chatItem.itemData;
                    if (messageItem.hasAttachments()) {
                        messages.addAll(fromServerAttachmentToUI(messageItem, relationshipId));
                    } else {
                        ChatMessage message = new ChatMessage();
                        message.setBody(unescapeMessage(messageItem.msgBody));
                        message.setId(messageItem.msgId);
                        message.setIdent(messageItem.msgIdent);
                        message.setSenderName(messageItem.sender.displayName);
                        // A message counts as read only when readInd is exactly "Y"; any other
                        // value leaves it unread.
                        message.setRead(messageItem.readInd.equals("Y"));
                        message.setMine(mCurrentUserDisplayName.equals(messageItem.sender.displayName));
                        message.setFile(null);
                        // Server times are in seconds and are scaled to milliseconds, so
                        // 1,700,000,000 becomes 1,700,000,000,000. The long literal keeps the
                        // product in long arithmetic.
                        long messageDateInMillis = messageItem.sentTimeUTC * 1000L;
                        message.setTimestamp(messageDateInMillis);
                        message.setSentTime(DateTimeFormatter.formatChatMessageTime(messageDateInMillis));
                        messages.add(message);
                    }
                    break;
            }
        }
        return messages;
    }

    private List<ChatMessage> fromServerAttachmentToUI(MessageItem aMessageItem, String relationshipId) {
        List<ChatMessage> messages = new ArrayList<>();
        ArrayList<FileInfo> fileInfoList = aMessageItem.fileInfoList;
        // This is computed once per message, so every file of the message gets the same lastUpdate
        // value.
        String lastUpdateInMillis = String.valueOf(System.currentTimeMillis());
        for (FileInfo fileInfo : fileInfoList) {
            // This modifies the server's FileInfo objects in place. The two preview paths differ
            // only in their last argument.
            fileInfo.previewPath = IOUtils.getConverseFilePreview(relationshipId, "T", aMessageItem.msgId, fileInfo.id, "Y", "T");
            fileInfo.largePreviewPath = IOUtils.getConverseFilePreview(relationshipId, "T", aMessageItem.msgId, fileInfo.id, "Y", "L");
            fileInfo.lastUpdateDataInMillis = lastUpdateInMillis;
            ChatMessage message = new ChatMessage();
            message.setId(aMessageItem.msgId);
            message.setIdent(aMessageItem.msgIdent);
            message.setBody(null);
            // Files listed by the server are already uploaded, so their rows are never in the
            // loading state.
            message.setLoading(false);
            message.setRead(aMessageItem.readInd.equals("Y"));
            message.setSenderName(aMessageItem.sender.displayName);
            message.setMine(mCurrentUserDisplayName.equals(aMessageItem.sender.displayName));
            message.setFile(fileInfo);
            long messageDateInMillis = aMessageItem.sentTimeUTC * 1000L;
            message.setTimestamp(messageDateInMillis);
            message.setSentTime(DateTimeFormatter.formatChatMessageTime(messageDateInMillis));
            messages.add(message);
        }
        return messages;
    }

    /**
     * Only the client ident is set here, not the server id. The sender name comes from the
     * parameter rather than the stored field.
     */
    public ChatMessage fromInputToUI(String ident, String input, String currentUserDisplayName, long timestampInMillis) {
        ChatMessage message = new ChatMessage();
        message.setIdent(ident);
        message.setBody(input);
        message.setSenderName(currentUserDisplayName);
        message.setMine(true);
        message.setRead(true);
        message.setTimestamp(timestampInMillis);
        message.setSentTime(DateTimeFormatter.formatChatMessageTime(timestampInMillis));
        return message;
    }

    public List<ChatMessage> fromAttachmentToUI(Attachment attachment, String currentUserDisplayName) {
        List<ChatMessage> messages = new ArrayList<>();
        for (FileInfo fileInfo : attachment.getFiles()) {
            ChatMessage message = new ChatMessage();
            message.setId(attachment.getMessageId());
            message.setFile(fileInfo);
            message.setIdent(attachment.getMessageIdent());
            message.setBody(null);
            message.setSenderName(currentUserDisplayName);
            message.setMine(true);
            message.setRead(true);
            // These rows stand in for files still uploading, and the adapter ignores clicks on
            // them while the loading flag is set.
            message.setLoading(true);
            message.setTimestamp(attachment.getSentTimeMills());
            message.setSentTime(DateTimeFormatter.formatChatMessageTime(attachment.getSentTimeMills()));
            messages.add(message);
        }
        return messages;
    }

    public List<ChatMessage> fromPubnubToUI(TChatMessage aTChatMessage, String displayName) {
        List<ChatMessage> messages = new ArrayList<>();
        if (aTChatMessage.hasAttachment()) {
            messages.addAll(fromPubnubAttachmentToUI(aTChatMessage, displayName));
        } else {
            ChatMessage message = new ChatMessage();
            message.setId(aTChatMessage.mId);
            message.setIdent(aTChatMessage.messageId);
            message.setBody(unescapeMessage(aTChatMessage.mMessage));
            message.setSenderName(displayName);
            message.setMine(mCurrentUserDisplayName.equals(displayName));
            // Rows that arrive live are always marked read, unlike server rows, which follow
            // readInd.
            message.setRead(true);
            message.setTimestamp(aTChatMessage.sentDate);
            message.setSentTime(DateTimeFormatter.formatChatMessageTime(aTChatMessage.sentDate));
            message.setFile(null);
            messages.add(message);
        }
        return messages;
    }

    private List<ChatMessage> fromPubnubAttachmentToUI(TChatMessage aTChatMessage, String displayName) {
        List<ChatMessage> messages = new ArrayList<>();
        ArrayList<TextChatFileInfo> pubnubFiles = aTChatMessage.fileInfoList;
        String lastUpdateInMillis = String.valueOf(System.currentTimeMillis());
        for (TextChatFileInfo pubnubFile : pubnubFiles) {
            // A new FileInfo is built from the pubsub file data. The short name also fills
            // fullName, and preview paths are built the same way as for server attachments.
            FileInfo fileInfo = new FileInfo();
            fileInfo.id = pubnubFile.id;
            fileInfo.name = pubnubFile.name;
            fileInfo.fullName = pubnubFile.name;
            fileInfo.previewPath = IOUtils.getConverseFilePreview(aTChatMessage.relationId, "T", aTChatMessage.mId, pubnubFile.id, "Y", "T");
            fileInfo.largePreviewPath = IOUtils.getConverseFilePreview(aTChatMessage.relationId, "T", aTChatMessage.mId, pubnubFile.id, "Y", "L");
            fileInfo.sizeMB = pubnubFile.sizeMb;
            fileInfo.accessRight = pubnubFile.accessRight;
            fileInfo.previewInd = pubnubFile.previewInd;
            fileInfo.reqESignFlag = pubnubFile.reqESignFlag;
            fileInfo.lastUpdateDataInMillis = lastUpdateInMillis;
            ChatMessage message = new ChatMessage();
            message.setId(aTChatMessage.mId);
            message.setBody(null);
            message.setIdent(aTChatMessage.messageId);
            message.setSenderName(displayName);
            message.setMine(mCurrentUserDisplayName.equals(displayName));
            message.setRead(true);
            message.setLoading(false);
            message.setTimestamp(aTChatMessage.sentDate);
            message.setSentTime(DateTimeFormatter.formatChatMessageTime(aTChatMessage.sentDate));
            message.setFile(fileInfo);
            messages.add(message);
        }
        return messages;
    }

    /**
     * The ids keep the order of the upload response, which
     * fromUploadedAttachmentEventToPubnubFiles relies on when it pairs them with file names.
     */
    public List<String> obtainFileIds(List<NewVaultItem> uploadResponse) {
        List<String> ids = new ArrayList<>(uploadResponse.size());
        for (NewVaultItem vaultItem : uploadResponse) {
            ids.add(vaultItem.fileId);
        }
        return ids;
    }

    /**
     * Ids and names are paired by index, so ids [a, b] with names [x.pdf, y.png] give (a, x.pdf)
     * and (b, y.png). The names list must hold at least as many entries as there are ids, in
     * upload order.
     */
    public ArrayList<TextChatFileInfo> fromUploadedAttachmentEventToPubnubFiles(Attachment eventAttachment, List<String> fileIds) {
        final String messageId = eventAttachment.getMessageId();
        ArrayList<TextChatFileInfo> pubnubFiles = new ArrayList<>();
        List<String> filesNames = eventAttachment.getFileNames();
        for (int i = 0; i < fileIds.size(); i++) {
            final String fileId = fileIds.get(i);
            final String fileName = filesNames.get(i);
            final TextChatFileInfo textChatFileInfo = new TextChatFileInfo(fileId, messageId, fileName);
            pubnubFiles.add(textChatFileInfo);
        }
        return pubnubFiles;
    }

    public String escapeMessage(String input) {
        return Utils.escapeString(input);
    }

    public String unescapeMessage(String input) {
        return Utils.unescapeString(input);
    }

    /**
     * For example, a timestamp of 1234 gives "actc-1234".
     */
    public String composeMessageIdent(long timestampInMillis) {
        return String.format("actc-%s", timestampInMillis);
    }

    /**
     * Elements are joined with semicolons, so [a, b, c] gives "a;b;c" and an empty iterable gives
     * "". A null element is appended as "null".
     */
    public String joinIds(Iterable ids) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = ids.iterator();
        if (iterator.hasNext()) {
            sb.append(iterator.next());
            while (iterator.hasNext()) {
                sb.append(";");
                sb.append(iterator.next());
            }
        }
        return sb.toString();
    }
}
