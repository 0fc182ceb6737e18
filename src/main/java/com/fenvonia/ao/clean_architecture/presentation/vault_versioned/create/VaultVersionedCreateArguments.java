/*
 * Immutable Parcelable holder for the four strings the versioned-upload screen needs: current file
 * id, local file path, folder id and file name. Being Parcelable lets it travel in fragment
 * arguments, from where it is handed to the Dagger module.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create;

import android.os.Parcel;
import android.os.Parcelable;

public class VaultVersionedCreateArguments implements Parcelable {
    private final String currentFileId;
    private final String filePath;
    private final String folderId;
    private final String fileName;

    public VaultVersionedCreateArguments(String currentFileId, String filePath, String folderId, String fileName) {
        this.currentFileId = currentFileId;
        this.filePath = filePath;
        this.folderId = folderId;
        this.fileName = fileName;
    }

    public String getCurrentFileId() {
        return currentFileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, or two
        // values would silently swap. Null strings are written and read back as null.
        dest.writeString(this.currentFileId);
        dest.writeString(this.filePath);
        dest.writeString(this.folderId);
        dest.writeString(this.fileName);
    }

    protected VaultVersionedCreateArguments(Parcel in) {
        this.currentFileId = in.readString();
        this.filePath = in.readString();
        this.folderId = in.readString();
        this.fileName = in.readString();
    }

    /**
     * Required by Parcelable: getParcelable uses it to rebuild instances through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<VaultVersionedCreateArguments> CREATOR = new Parcelable.Creator<VaultVersionedCreateArguments>() {
        @Override
        public VaultVersionedCreateArguments createFromParcel(Parcel source) {
            return new VaultVersionedCreateArguments(source);
        }

        @Override
        public VaultVersionedCreateArguments[] newArray(int size) {
            return new VaultVersionedCreateArguments[size];
        }
    };
}
