/*
 * Vault file model that Android components pass to each other through a Parcel. It adds size,
 * version info, paths, preview links and upload dates to the id, name and MIME type held by
 * BaseFileItem. Size and version data are fixed at construction, and the rest is set later through
 * setters. writeToParcel and the protected Parcel constructor must list the same values in the
 * same order, ending with the nested VaultFileVersioned.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvonia.ao.utils.mimetype.MimeType;

public class VaultFile extends BaseFileItem implements Parcelable {

    /**
     * Size in megabytes stored as text; the size comparators parse it with Double.parseDouble and
     * sort a null size first or last.
     */
    private final String sizeMB;
    private final VaultFileVersioned versioned;
    private String localPath;
    private String folderId;
    private String previewUrl;
    private String previewLargePath;
    private String uploadedDate;
    /**
     * Stored as text and parsed again on every read by getUploadedDateInMillis.
     */
    private String uploadedDateInMillis;
    public String hasFullPdfPreviewFlag;

    public VaultFile(String id, String name, MimeType mimeType, String sizeMB, VaultFileVersioned versioned) {
        super(id, name, mimeType);
        this.sizeMB = sizeMB;
        this.versioned = versioned;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
        // Also copies the URL into the base class preview path, so getPreviewPath returns the same
        // value after this call and the value is parceled twice.
        setPreviewPath(previewUrl);
    }

    public String getPreviewLargePath() {
        return previewLargePath;
    }

    public void setPreviewLargePath(String previewLargePath) {
        this.previewLargePath = previewLargePath;
        // Mirrors the value into the base class large preview path in the same way, so
        // getLargePreviewPath matches afterwards.
        setLargePreviewPath(previewLargePath);
    }

    public String getUploadedDate() {
        return uploadedDate;
    }

    public void setUploadedDate(String uploadedDate) {
        this.uploadedDate = uploadedDate;
    }

    public long getUploadedDateInMillis() {
        // Throws NumberFormatException when the stored string is null or not a whole number, so it
        // must be set before sorting by create time; for example "1500" returns 1500L.
        return Long.parseLong(uploadedDateInMillis);
    }

    public void setUploadedDateInMillis(String dateInMillis) {
        this.uploadedDateInMillis = dateInMillis;
    }

    public String getSizeMB() {
        return sizeMB;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getHasFullPdfPreviewFlag() {
        return hasFullPdfPreviewFlag;
    }

    public void setHasFullPdfPreviewFlag(String hasFullPdfPreviewFlag) {
        this.hasFullPdfPreviewFlag = hasFullPdfPreviewFlag;
    }

    public VaultFileVersioned getVersioned() {
        return versioned;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getType());
        dest.writeSerializable(getMimeType());
        dest.writeString(getName());
        dest.writeString(getPreviewPath());
        dest.writeString(getLargePreviewPath());
        dest.writeString(getLastUpdateDataInMillis());
        dest.writeString(this.sizeMB);
        dest.writeString(this.folderId);
        dest.writeString(this.previewUrl);
        dest.writeString(this.previewLargePath);
        dest.writeString(this.localPath);
        dest.writeString(this.uploadedDate);
        dest.writeString(this.uploadedDateInMillis);
        dest.writeString(this.hasFullPdfPreviewFlag);
        // Passing flags on lets the nested versioned object be written under the same write flags.
        dest.writeParcelable(this.versioned, flags);
    }

    protected VaultFile(Parcel in) {
        // The first two strings and the serialized MimeType go to the base constructor, and the
        // name written fourth is then applied through setName.
        super(in.readString(), in.readString(), (MimeType) in.readSerializable());
        setName(in.readString());
        setPreviewPath(in.readString());
        setLargePreviewPath(in.readString());
        setLastUpdateDataInMillis(in.readString());
        this.sizeMB = in.readString();
        this.folderId = in.readString();
        this.previewUrl = in.readString();
        this.previewLargePath = in.readString();
        this.localPath = in.readString();
        this.uploadedDate = in.readString();
        this.uploadedDateInMillis = in.readString();
        this.hasFullPdfPreviewFlag = in.readString();
        // The class loader of VaultFileVersioned lets the Parcel locate that class's CREATOR when
        // it rebuilds the nested object.
        this.versioned = in.readParcelable(VaultFileVersioned.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract to rebuild single instances and typed arrays.
     */
    public static final Parcelable.Creator<VaultFile> CREATOR = new Parcelable.Creator<VaultFile>() {
        @Override
        public VaultFile createFromParcel(Parcel source) {
            return new VaultFile(source);
        }

        @Override
        public VaultFile[] newArray(int size) {
            return new VaultFile[size];
        }
    };
}
