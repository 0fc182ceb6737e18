/*
 * Immutable pair of a file id and a folder id that can travel through an Android Parcel, for
 * example inside a Bundle or Intent extras. Both ids are written and read back in the same order,
 * fileId then folderId.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MovedVaultFileInfo implements Parcelable {

    /**
     * Required by the Parcelable contract; it rebuilds instances through the protected Parcel
     * constructor and makes typed arrays.
     */
    public static final Creator<MovedVaultFileInfo> CREATOR = new Creator<MovedVaultFileInfo>() {
        @Override
        public MovedVaultFileInfo createFromParcel(Parcel source) {
            return new MovedVaultFileInfo(source);
        }

        @Override
        public MovedVaultFileInfo[] newArray(int size) {
            return new MovedVaultFileInfo[size];
        }
    };
    private final String fileId;
    private final String folderId;

    public MovedVaultFileInfo(String fileId, String folderId) {
        this.fileId = fileId;
        this.folderId = folderId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFolderId() {
        return folderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileId);
        dest.writeString(this.folderId);
    }

    /**
     * The strings must be read in exactly the order writeToParcel writes them, otherwise the two
     * ids come back swapped.
     */
    protected MovedVaultFileInfo(Parcel in) {
        this.fileId = in.readString();
        this.folderId = in.readString();
    }
}
