/*
 * Holds one memo as an immutable, serializable value: identifier, subject, full text, preview,
 * modification time, whether it may be deleted, and its attachments. Value equality covers every
 * field, which lets list diffing tell an unchanged memo from an edited one.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.entities;

import com.fenvonia.ao.io.models.vault.FileInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class Memo implements Serializable {
    private final String msgId;
    private final String subject;
    private final String message;
    private final String messagePreview;
    private final long timeMemoModifiedUTC;
    private final boolean canDeleteFlag;
    /**
     * The list reference is stored as given and returned as is by the getter, so changes made
     * through either side show up in this memo.
     */
    private final ArrayList<FileInfo> attachments;

    public Memo(String msgId, String subject, String message, String messagePreview, long timeMemoModifiedUTC, boolean canDeleteFlag, ArrayList<FileInfo> attachments) {
        this.msgId = msgId;
        this.subject = subject;
        this.message = message;
        this.messagePreview = messagePreview;
        this.timeMemoModifiedUTC = timeMemoModifiedUTC;
        this.canDeleteFlag = canDeleteFlag;
        this.attachments = attachments;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getMessagePreview() {
        return messagePreview;
    }

    public long getTimeMemoModifiedUTC() {
        return timeMemoModifiedUTC;
    }

    public boolean isCanDeleteFlag() {
        return canDeleteFlag;
    }

    public ArrayList<FileInfo> getAttachments() {
        return attachments;
    }

    /**
     * msgId and attachments are compared without null checks, so both must be non-null, while
     * subject, message and preview treat two nulls as equal. The primitive fields are compared
     * first as the cheapest checks.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Memo)) return false;

        Memo memo = (Memo) o;

        if (timeMemoModifiedUTC != memo.timeMemoModifiedUTC) return false;
        if (canDeleteFlag != memo.canDeleteFlag) return false;
        if (!msgId.equals(memo.msgId)) return false;
        if (subject != null ? !subject.equals(memo.subject) : memo.subject != null) return false;
        if (message != null ? !message.equals(memo.message) : memo.message != null)
            return false;
        if (messagePreview != null ? !messagePreview.equals(memo.messagePreview) : memo.messagePreview != null)
            return false;
        return attachments.equals(memo.attachments);
    }

    @Override
    public int hashCode() {
        int result = msgId.hashCode();
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (messagePreview != null ? messagePreview.hashCode() : 0);
        // Folds the 64-bit time into 32 bits by XOR of its halves: for 0x100000002 the high half
        // 0x1 gives 0x100000003, and the int cast keeps 3.
        result = 31 * result + (int) (timeMemoModifiedUTC ^ (timeMemoModifiedUTC >>> 32));
        result = 31 * result + (canDeleteFlag ? 1 : 0);
        result = 31 * result + attachments.hashCode();
        return result;
    }
}
