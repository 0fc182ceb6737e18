/*
 * Describes an action on one file of a message, with flags for opening the downloaded file and for
 * the MimeTypes value used to load a media URL. It can be passed in a Parcel. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order: message id, serialized
 * FileInfo, one byte for the open flag, then an int for the mime type.
 */
package com.fenvonia.ao.clean_architecture.presentation.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.MimeTypes;

public class AttachmentAction implements Parcelable {

    private final String messageId;
    private final FileInfo file;
    private boolean shouldOpenFile;
    private MimeTypes loadMediaUrlMimeType;

    public AttachmentAction(String messageId, FileInfo file) {
        this.messageId = messageId;
        this.file = file;
    }

    public String getMessageId() {
        return messageId;
    }

    public FileInfo getFile() {
        return file;
    }

    /**
     * Both getters read fields of file, so file must be non-null.
     */
    public String getFileId() {
        return file.id;
    }

    public String getFileName() {
        return file.name;
    }

    public boolean shouldOpenDownloadFile() {
        return shouldOpenFile;
    }

    public void setShouldOpenFile(final boolean shouldOpenFile) {
        this.shouldOpenFile = shouldOpenFile;
    }

    public MimeTypes getLoadMediaUrlMimeType() {
        return loadMediaUrlMimeType;
    }

    public void setLoadMediaUrlMimeType(final MimeTypes loadMediaUrlMimeType) {
        this.loadMediaUrlMimeType = loadMediaUrlMimeType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageId);
        dest.writeSerializable(this.file);
        dest.writeByte(this.shouldOpenFile ? (byte) 1 : (byte) 0);
        // -1 stands for a null mime type; any other value is the enum ordinal, so stored parcels
        // depend on the order of the MimeTypes constants.
        dest.writeInt(this.loadMediaUrlMimeType == null ? -1 : this.loadMediaUrlMimeType.ordinal());
    }

    protected AttachmentAction(Parcel in) {
        this.messageId = in.readString();
        this.file = (FileInfo) in.readSerializable();
        this.shouldOpenFile = in.readByte() != 0;
        int tmpLoadMediaUrlMimeType = in.readInt();
        this.loadMediaUrlMimeType = tmpLoadMediaUrlMimeType == -1 ? null : MimeTypes.values()[tmpLoadMediaUrlMimeType];
    }

    public static final Parcelable.Creator<AttachmentAction> CREATOR = new Parcelable.Creator<AttachmentAction>() {
        @Override
        public AttachmentAction createFromParcel(Parcel source) {
            return new AttachmentAction(source);
        }

        @Override
        public AttachmentAction[] newArray(int size) {
            return new AttachmentAction[size];
        }
    };
}
