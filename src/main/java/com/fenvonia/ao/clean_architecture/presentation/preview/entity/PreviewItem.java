/*
 * Parcelable model of one previewable file. Identity fields (relId, fileId, name, thumbnail,
 * conversation, item type) are fixed at construction, and the MIME type is derived once from the
 * file name. The remaining state (local and preview paths, stream URL, vault version info,
 * signature request, flags) is changed through setters as the file is downloaded or updated.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR is the entry point the platform uses to rebuild instances.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileVersioned;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

public class PreviewItem implements Parcelable {
    private final String relId;
    private final String fileId;
    private final String fileName;
    private final String previewThumbnailUrl;
    private final String converseType;
    private final String converseId;
    private final String itemType;
    private final MimeType mimeType;
    /**
     * Filled in by the presenter's fileDownloaded once the file is available locally.
     */
    private String localPath;
    private String previewPath;
    private String streamUrl;
    private String recordFileStatus;
    private VaultFileVersioned vaultFileVersioned;
    private String attachedSignReq;
    private boolean isVaultFile;
    private boolean isESignReceiverFile;
    /**
     * Kept as a String and may be null; the getter turns null into "0".
     */
    private String lastUpdateDataInMillis;
    /**
     * Null until a setter is called; the presenter picks out items whose value is "S".
     */
    private String securityInd;
    /**
     * Together with securityInd "S", marks items whose full PDF preview the presenter deletes on
     * back navigation.
     */
    private boolean hasFullPdfPreviewFlag;


    public PreviewItem(String relId, String fileId, String fileName,
                       String previewThumbnailUrl, String converseType, String converseId, String localPath, String itemType, String previewPath, String attachedSignReq, String lastUpdateDataInMillis) {
        this.relId = relId;
        this.fileId = fileId;
        this.fileName = fileName;
        this.attachedSignReq = attachedSignReq;
        this.previewThumbnailUrl = previewThumbnailUrl;
        this.converseType = converseType;
        this.converseId = converseId;
        this.itemType = itemType;
        // Resolved only here; fileName is final, so the cached type cannot drift from the name.
        this.mimeType = MimeTypeResolver.getInstance().resolveMimeType(fileName, "F");
        this.localPath = localPath;
        this.previewPath = previewPath;
        this.lastUpdateDataInMillis = lastUpdateDataInMillis;
        // These defaults are not constructor parameters; callers must use the setters afterwards.
        this.securityInd = null;
        this.hasFullPdfPreviewFlag = false;
    }

    public String getRelId() {
        return relId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPreviewThumbnailUrl() {
        return previewThumbnailUrl;
    }

    public String getConverseType() {
        return converseType;
    }

    public String getConverseId() {
        return converseId;
    }

    public String getAttachedSignReq() {
        return attachedSignReq;
    }

    public void setAttachedSignReq(String attachedSignReq) {
        this.attachedSignReq = attachedSignReq;
    }

    public String getItemType() {
        return itemType;
    }

    public MimeType getMimeType() {
        return mimeType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getRecordFileStatus() {
        return recordFileStatus;
    }

    public void setRecordFileStatus(String recordFileStatus) {
        this.recordFileStatus = recordFileStatus;
    }

    public VaultFileVersioned getVaultFileVersioned() {
        return vaultFileVersioned;
    }

    public void setVaultFileVersioned(VaultFileVersioned vaultFileVersioned) {
        this.vaultFileVersioned = vaultFileVersioned;
    }

    public boolean isVaultFile() {
        return isVaultFile;
    }

    public void setVaultFile(boolean vaultFile) {
        isVaultFile = vaultFile;
    }

    public boolean isESignReceiverFile() {
        return isESignReceiverFile;
    }

    public void setESignReceiverFile(boolean ESignReceiverFile) {
        isESignReceiverFile = ESignReceiverFile;
    }

    public String getLastUpdateDataInMillis() {
        // Callers never see null, but the raw field (possibly null) is what writeToParcel stores,
        // so the null survives parceling.
        return lastUpdateDataInMillis == null ? "0" : lastUpdateDataInMillis;
    }

    public void setLastUpdateDataInMillis(String lastUpdateDataInMillis) {
        this.lastUpdateDataInMillis = lastUpdateDataInMillis;
    }

    public String getSecurityInd() {
        return securityInd;
    }

    public void setSecurityInd(String securityInd) {
        this.securityInd = securityInd;
    }

    public boolean isHasFullPdfPreviewFlag() {
        return hasFullPdfPreviewFlag;
    }

    public void setHasFullPdfPreviewFlag(boolean hasFullPdfPreviewFlag) {
        this.hasFullPdfPreviewFlag = hasFullPdfPreviewFlag;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors or other special objects are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in PreviewItem(Parcel) exactly.
        // attachedSignReq comes before previewPath here, unlike in the main constructor's
        // parameter list.
        dest.writeString(this.relId);
        dest.writeString(this.fileId);
        dest.writeString(this.fileName);
        dest.writeString(this.previewThumbnailUrl);
        dest.writeString(this.converseType);
        dest.writeString(this.converseId);
        dest.writeString(this.itemType);
        // Written as Serializable, so MimeType must be Serializable; the Parcel constructor casts
        // it back.
        dest.writeSerializable(this.mimeType);
        dest.writeString(this.localPath);
        dest.writeString(this.attachedSignReq);
        dest.writeString(this.previewPath);
        dest.writeString(this.streamUrl);
        dest.writeString(this.recordFileStatus);
        // writeParcelable also records a null value, so an item with no version info round-trips
        // as null.
        dest.writeParcelable(this.vaultFileVersioned, flags);
        // Booleans go out as a single byte, 1 or 0, and are read back as != 0.
        dest.writeByte(this.isVaultFile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isESignReceiverFile ? (byte) 1 : (byte) 0);
        dest.writeString(this.lastUpdateDataInMillis);
        dest.writeString(this.securityInd);
        dest.writeByte(this.hasFullPdfPreviewFlag ? (byte) 1 : (byte) 0);
    }

    protected PreviewItem(Parcel in) {
        this.relId = in.readString();
        this.fileId = in.readString();
        this.fileName = in.readString();
        this.previewThumbnailUrl = in.readString();
        this.converseType = in.readString();
        this.converseId = in.readString();
        this.itemType = in.readString();
        this.mimeType = (MimeType) in.readSerializable();
        this.localPath = in.readString();
        this.attachedSignReq = in.readString();
        this.previewPath = in.readString();
        this.streamUrl = in.readString();
        this.recordFileStatus = in.readString();
        // The VaultFileVersioned class loader is needed so the nested object can be created while
        // reading.
        this.vaultFileVersioned = in.readParcelable(VaultFileVersioned.class.getClassLoader());
        this.isVaultFile = in.readByte() != 0;
        this.isESignReceiverFile = in.readByte() != 0;
        this.lastUpdateDataInMillis = in.readString();
        this.securityInd = in.readString();
        this.hasFullPdfPreviewFlag = in.readByte() != 0;
    }

    /**
     * The Parcelable contract requires this public static field to be named exactly CREATOR.
     */
    public static final Creator<PreviewItem> CREATOR = new Creator<PreviewItem>() {
        @Override
        public PreviewItem createFromParcel(Parcel source) {
            return new PreviewItem(source);
        }

        @Override
        public PreviewItem[] newArray(int size) {
            // Returns an array of nulls of the given size, as the Creator contract expects.
            return new PreviewItem[size];
        }
    };
}
