/*
 * Jackson-mapped record for one vault file or folder as sent by the server, plus client-side
 * fields for local paths, preview images, edited copies and move or stream status. Unknown JSON
 * keys are ignored because of the class annotation. The static from factories build an instance
 * for a local File or Uri with only path and name filled. The obtain helpers turn a list of
 * instances into a same-ordered list of one field. equals and hashCode use the same six fields, so
 * instances behave consistently in hash-based collections.
 */
package com.fenvonia.ao.io.models.vault;

import android.net.Uri;

import com.fenvonia.ao.io.models.ESignRecipientItem;
import com.fenvonia.ao.utils.IOUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FileInfo implements Serializable {
    /**
     * Orders by name with String.compareTo, which is case-sensitive; both names must be non-null.
     */
    public static final Comparator<FileInfo> NAME_COMPARATOR = new NameComparator();
    /**
     * Parses each id as an int, so "9" sorts before "10" where string order would put "10" first;
     * an id that is null or not a decimal int throws NumberFormatException.
     */
    public static final Comparator<FileInfo> FILED_ID_ASCENDING_COMPARATOR = new FileIdComparator();

    @JsonProperty("Id")
    public String id;

    @JsonProperty("Name")
    public String name;

    @JsonProperty("ParentFolderId")
    public String parentFolderId;

    @JsonProperty("FullName")
    public String fullName;

    @JsonProperty("Type")
    public String type;

    @JsonProperty("SizeMB")
    public String sizeMB;

    @JsonProperty("Desc")
    public String desc;

    @JsonProperty("AccessRight")
    public String accessRight;

    /**
     * These values match the constants in FilePreviewType.
     */
    @JsonProperty("PreviewInd")
    public String previewInd;  // P or I

    @JsonProperty("DestVaultFileId")
    public String destVaultFileId;

    @JsonProperty("DestVaultFolderId")
    public String destVaultFolderId;

    @JsonProperty("ESignIPAddress")
    public String eSignIPAddress;

    @JsonProperty("ESignStatusInd")
    public String eSignStatusInd;

    @JsonProperty("ESignStatusTimeUTC")
    public String eSignStatusTimeUTC;

    @JsonProperty("ESignAccessDesc")
    public String eSignAccessDesc;

    /**
     * A primitive, so it stays 0 when the JSON has no LastModifiedTimeUTC key.
     */
    @JsonProperty("LastModifiedTimeUTC")
    public long lastModifiedTimeUTC;

    @JsonProperty("ESignRecipientList")
    public List<ESignRecipientItem> eSignRecipientItems;

    @JsonProperty("HasDownloadedFlag")
    public String hasDownloadedFlag;

    @JsonProperty("HasFullPdfPreviewFlag")
    public String hasFullPdfPreviewFlag;

    @JsonProperty("ReqESignFlag")
    public String reqESignFlag;

    public String originalId;
    /**
     * Filled from the nested PDFEditFileInfo object by unpackNameFromNestedObject.
     */
    public String editedId;
    public String originalPreview;
    public String originalPreviewL;
    public String attachedSignReq;
    public String editedPreview;
    public String editedPreviewL; // large editedPreview image

    public String stream;

    private String recordFileStatus;

    private String estimatedMoveTime;

    private String streamUrlAvailableFlag;

    private boolean isVaultFile;

    public String lastUpdateDataInMillis;

    public String mimeType;

    /**
     * Starts true, so a new instance counts as loaded until setLoaded(false) is called.
     */
    private boolean isLoaded = true;

    public String getRecordFileStatus() {
        return recordFileStatus;
    }

    public void setRecordFileStatus(String recordFileStatus) {
        this.recordFileStatus = recordFileStatus;
    }

    public String getEstimatedMoveTime() {
        return estimatedMoveTime;
    }

    public void setEstimatedMoveTime(String estimatedMoveTime) {
        this.estimatedMoveTime = estimatedMoveTime;
    }

    public String getStreamUrlAvailableFlag() {
        return streamUrlAvailableFlag;
    }

    public void setStreamUrlAvailableFlag(String streamUrlAvailableFlag) {
        this.streamUrlAvailableFlag = streamUrlAvailableFlag;
    }

    /**
     * Jackson passes the nested PDFEditFileInfo object here as a string map. Its "Id" entry is
     * copied to editedId, and an empty string is stored when that entry is missing or null, so
     * editedId is non-null after this runs.
     */
    @JsonProperty("PDFEditFileInfo")
    private void unpackNameFromNestedObject(Map<String,String> pdfEditFileInfo) {
        String prop = pdfEditFileInfo.get("Id");
        if (prop != null) {
            editedId = pdfEditFileInfo.get("Id");
        } else {
            editedId = "";
        }
    }

    public long getLastModifiedTimeUTC() {
        return lastModifiedTimeUTC;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isVaultFile() {
        return isVaultFile;
    }

    public void setVaultFile(boolean vaultFile) {
        isVaultFile = vaultFile;
    }

    public String getLastUpdateDataInMillis() {
        // Returns "0" when the value was never set, so callers that parse it as a number get zero.
        return lastUpdateDataInMillis != null ? lastUpdateDataInMillis : "0";
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public String localPath;


    public String largePreviewPath;
    public String previewPath;

    /**
     * Used for files on the device: localPath and fullName both hold the path, name is its last
     * component, and id and all server fields stay null.
     */
    public static FileInfo from(File file){
        FileInfo info = new FileInfo();
        String path = file.getPath();
        info.localPath = path;
        info.fullName = path;
        info.name = file.getName();
        return info;
    }

    /**
     * Same as the File version but uses the Uri's string form. When the Uri has no path segment,
     * getLastPathSegment returns null and the name is taken from the whole string by
     * IOUtils.getFileNameFromPath.
     */
    public static FileInfo from(Uri path){
        FileInfo info = new FileInfo();
        info.localPath = path.toString();
        info.fullName = path.toString();
        String name = path.getLastPathSegment();
        info.name = name == null ? IOUtils.getFileNameFromPath(path.toString()) : name;
        return info;
    }

    /**
     * The result has one entry per input item in the same order, and null ids are kept, so index i
     * matches files.get(i).
     */
    public static ArrayList<String> obtainIds(List<FileInfo> files){
        ArrayList<String> ids = new ArrayList<>();
        for(FileInfo file: files) ids.add(file.id);
        return ids;
    }

    /**
     * Same order and size as the input; items built from server data usually have a null
     * localPath.
     */
    public static ArrayList<String> obtainPaths(List<FileInfo> files){
        ArrayList<String> paths = new ArrayList<>();
        for(FileInfo file: files) paths.add(file.localPath);
        return paths;
    }

    /**
     * Same order and size as the input.
     */
    public static ArrayList<String> obtainNames(List<FileInfo> files){
        ArrayList<String> names = new ArrayList<>();
        for(FileInfo file: files) names.add(file.name);
        return names;
    }

    /**
     * Same order and size as the input; null flags are kept.
     */
    public static ArrayList<String> obtainReqESignFlags(List<FileInfo> files) {
        ArrayList<String> reqESignFlags = new ArrayList<>();
        for (FileInfo file: files) {
            reqESignFlags.add(file.reqESignFlag);
        }
        return reqESignFlags;
    }


    private static class NameComparator implements Comparator<FileInfo> {
        @Override
        public int compare(FileInfo file1, FileInfo file2) {
            return file1.name.compareTo(file2.name);
        }
    }

    private static class FileIdComparator implements Comparator<FileInfo> {
        @Override
        public int compare(FileInfo file1, FileInfo file2) {
            return Integer.compare(Integer.valueOf(file1.id), Integer.valueOf(file2.id));
        }
    }

    /**
     * Two instances are equal when id, name, fullName, eSignStatusInd, hasDownloadedFlag and
     * localPath all match, with null equal to null. A change in sign status or downloaded flag
     * therefore makes the same file unequal. Two from(File) results for the same path are equal,
     * since their ids are both null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileInfo)) return false;

        FileInfo fileInfo = (FileInfo) o;

        if (id != null ? !id.equals(fileInfo.id) : fileInfo.id != null)
            return false;
        if (name != null ? !name.equals(fileInfo.name) : fileInfo.name != null)
            return false;
        if (fullName != null ? !fullName.equals(fileInfo.fullName) : fileInfo.fullName != null)
            return false;

        if (eSignStatusInd != null ? !eSignStatusInd.equals(fileInfo.eSignStatusInd) : fileInfo.eSignStatusInd != null)
            return false;
        if (hasDownloadedFlag != null ? !hasDownloadedFlag.equals(fileInfo.hasDownloadedFlag) : fileInfo.hasDownloadedFlag != null)
            return false;
        return localPath != null ? localPath.equals(fileInfo.localPath) : fileInfo.localPath == null;
    }

    /**
     * Combines the same six fields as equals with the usual 31 multiplier, so equal instances give
     * equal hashes.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (fullName != null ? fullName.hashCode() : 0);
        result = 31 * result + (eSignStatusInd != null ? eSignStatusInd.hashCode() : 0);
        result = 31 * result + (hasDownloadedFlag != null ? hasDownloadedFlag.hashCode() : 0);
        result = 31 * result + (localPath != null ? localPath.hashCode() : 0);
        return result;
    }
}
