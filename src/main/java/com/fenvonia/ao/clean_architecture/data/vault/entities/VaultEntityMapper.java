/*
 * Converts vault API responses and local database rows into presentation entities: file lists,
 * folder-only lists, created-folder results and download eligibility, plus a check of whether a
 * vault id appears in a cursor. The MimeTypeResolver passed to the constructor derives each item's
 * mime type from its name and type, and every list-mapping path uses it. The API list path and the
 * cursor path build the same VaultFile shape, but they differ in which fields they set and when.
 * For example, only the cursor path sets a local path, and it sets preview URLs unconditionally.
 */
package com.fenvonia.ao.clean_architecture.data.vault.entities;

import android.database.Cursor;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.CreateVaultFolder;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileBeDownloadedItem;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileVersioned;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VaultEntityMapper {
    private MimeTypeResolver mMimeTypeResolver;

    public VaultEntityMapper(MimeTypeResolver mimeTypeResolver) {
        mMimeTypeResolver = mimeTypeResolver;
    }

    /**
     * Maps every API entry, files and folders alike, in response order. It expects
     * vaultFilesList.files to be non-null, because the loop dereferences it directly.
     */
    public List<VaultFile> transform(ApiVaultFileList vaultFilesList) {
        List<ApiVaultFile> files = vaultFilesList.files;
        List<VaultFile> result = new ArrayList<>();

        for (ApiVaultFile apiVaultFile : files) {
            VaultFileVersioned vaultFileVersioned = new VaultFileVersioned(
                    apiVaultFile.versionedInd,
                    apiVaultFile.currVersFileId,
                    apiVaultFile.versioningNo != null ? Integer.valueOf(apiVaultFile.versioningNo) : 0,
                    apiVaultFile.versionText
            );

            VaultFile vaultFile = new VaultFile(
                    apiVaultFile.id,
                    apiVaultFile.type,
                    mMimeTypeResolver.resolveMimeType(apiVaultFile.name, apiVaultFile.type),
                    apiVaultFile.sizeMB,
                    vaultFileVersioned
            );

            vaultFile.setName(apiVaultFile.name);
            vaultFile.setFolderId(apiVaultFile.parentFolderId);

            // Preview URLs are built only for entries that VaultFile reports as files. They are
            // derived from the id with the "T" and "L" codes.
            if (vaultFile.isFile()) {
                vaultFile.setPreviewUrl(IOUtils.getVaultFilePreviewUrl(apiVaultFile.id, "T"));
                vaultFile.setPreviewLargePath(IOUtils.getVaultFilePreviewUrl(apiVaultFile.id, "L"));
            }

            // A zero timestamp means the field was absent, so both uploaded-date fields stay unset
            // rather than showing the epoch.
            if (apiVaultFile.lastModifiedTimeUTC != 0) {
                vaultFile.setUploadedDate(DateTimeFormatter.formatTimeDateString(apiVaultFile.lastModifiedTimeUTC));
                vaultFile.setUploadedDateInMillis(String.valueOf(apiVaultFile.lastModifiedTimeUTC));
            }

            if (apiVaultFile.hasFullPdfPreviewFlag != null) {
                vaultFile.setHasFullPdfPreviewFlag(apiVaultFile.hasFullPdfPreviewFlag);
            }

            // Stamps each entry with the current wall-clock time in milliseconds as a string,
            // which the cursor path reads back from its last_update_date_in_millis column.
            vaultFile.setLastUpdateDataInMillis(String.valueOf(System.currentTimeMillis()));
            result.add(vaultFile);
        }
        return result;
    }

    /**
     * Like transform but keeps only entries whose type is "D". It also skips setting the PDF
     * preview flag and the last-update stamp. Each entry's type must be non-null, or equals
     * throws.
     */
    public List<VaultFile> transformToFolderList(ApiVaultFileList vaultFilesList) {
        List<ApiVaultFile> files = vaultFilesList.files;
        List<VaultFile> result = new ArrayList<>();

        for (ApiVaultFile apiVaultFile : files) {
            if (apiVaultFile.type.equals("D")) {
                VaultFileVersioned vaultFileVersioned = new VaultFileVersioned(
                        apiVaultFile.versionedInd,
                        apiVaultFile.currVersFileId,
                        apiVaultFile.versioningNo != null ? Integer.valueOf(apiVaultFile.versioningNo) : 0,
                        apiVaultFile.versionText
                );

                VaultFile vaultFile = new VaultFile(
                        apiVaultFile.id,
                        apiVaultFile.type,
                        mMimeTypeResolver.resolveMimeType(apiVaultFile.name, apiVaultFile.type),
                        apiVaultFile.sizeMB,
                        vaultFileVersioned
                );

                vaultFile.setName(apiVaultFile.name);
                vaultFile.setFolderId(apiVaultFile.parentFolderId);

                if (vaultFile.isFile()) {
                    vaultFile.setPreviewUrl(IOUtils.getVaultFilePreviewUrl(apiVaultFile.id, "T"));
                    vaultFile.setPreviewLargePath(IOUtils.getVaultFilePreviewUrl(apiVaultFile.id, "L"));
                }

                if (apiVaultFile.lastModifiedTimeUTC != 0) {
                    vaultFile.setUploadedDate(DateTimeFormatter.formatTimeDateString(apiVaultFile.lastModifiedTimeUTC));
                    vaultFile.setUploadedDateInMillis(String.valueOf(apiVaultFile.lastModifiedTimeUTC));
                }
                result.add(vaultFile);
            }
        }
        return result;
    }

    /**
     * Builds VaultFiles from database rows, looking up each column by name on every row. A null or
     * empty cursor yields an empty list. The cursor is left open, so closing it stays the caller's
     * job.
     */
    public List<VaultFile> transform(Cursor cursor, HashMap<String, String> localPath) {
        List<VaultFile> files = new ArrayList<>();

        if (cursor == null || !cursor.moveToFirst()) {
            return files;
        }

        do {
            String fileInfoId = cursor.getString(cursor.getColumnIndex("file_info_id"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String folderId = cursor.getString(cursor.getColumnIndex("par_folder_id"));
            String uploadedDate = cursor.getString(cursor.getColumnIndex("uploaded_date"));
            String uploadedDateMillis = cursor.getString(cursor.getColumnIndex("uploaded_date_in_millis"));
            String sizeMb = cursor.getString(cursor.getColumnIndex("size_mb"));
            String localPathValue = cursor.getString(cursor.getColumnIndex("local_path"));
            String versionedFlag = cursor.getString(cursor.getColumnIndex("versioned_ind"));
            String currVersFileId = cursor.getString(cursor.getColumnIndex("curr_versioned_file_id"));
            int versioningNo = cursor.getInt(cursor.getColumnIndex("versioned_no"));
            String versionText = cursor.getString(cursor.getColumnIndex("versioned_text"));
            String lastDataUpdating = cursor.getString(cursor.getColumnIndex("last_update_date_in_millis"));
            String hasFullPdfPreviewFlag = cursor.getString(cursor.getColumnIndex("has_full_pdf_preview_flag"));

            // The supplied map takes precedence: fill a missing path from it, or drop a stored path it doesn't know
            if (localPath != null) {
                // For example, with map {"42": "/a"}, a row with id 42 and no stored path gets
                // "/a". A row with stored "/b" whose id is absent from the map gets null. A row
                // with stored "/b" whose id is in the map keeps "/b". A null map leaves the stored
                // value as is.
                if (localPathValue == null) {
                    localPathValue = localPath.get(fileInfoId);
                } else if (localPath.get(fileInfoId) == null) {
                    localPathValue = null;
                }
            }

            VaultFileVersioned vaultFileVersioned = new VaultFileVersioned(versionedFlag, currVersFileId, versioningNo, versionText);
            VaultFile vaultFile = new VaultFile(
                    fileInfoId,
                    type,
                    mMimeTypeResolver.resolveMimeType(name, type),
                    sizeMb,
                    vaultFileVersioned
            );

            vaultFile.setName(name);
            vaultFile.setFolderId(folderId);
            // Unlike the API path, preview URLs are set here for every row regardless of type.
            vaultFile.setPreviewUrl(IOUtils.getVaultFilePreviewUrl(fileInfoId, "T"));
            vaultFile.setPreviewLargePath(IOUtils.getVaultFilePreviewUrl(fileInfoId, "L"));
            vaultFile.setUploadedDate(uploadedDate);
            vaultFile.setUploadedDateInMillis(uploadedDateMillis);
            vaultFile.setLocalPath(localPathValue);
            vaultFile.setLastUpdateDataInMillis(lastDataUpdating);
            vaultFile.setHasFullPdfPreviewFlag(hasFullPdfPreviewFlag);

            files.add(vaultFile);
        } while (cursor.moveToNext());

        return files;

    }

    /**
     * The response carries only the id, so the caller supplies the name it requested.
     */
    public CreateVaultFolder transform(ApiCreateVaultFolder apiFolder, String folderName) {
        return new CreateVaultFolder(apiFolder.folderId, folderName);
    }

    /**
     * Scans rows for a vault_id equal to vaultId and returns on the first match. Every return path
     * closes the cursor, so the caller must not reuse it afterwards.
     */
    public boolean isCurrentVaultLoaded(Cursor cursor, String vaultId) {
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        do {
            String vaultIdValue = cursor.getString(cursor.getColumnIndex("vault_id"));
            if (vaultIdValue.equals(vaultId)) {
                cursor.close();
                return true;
            }
        } while (cursor.moveToNext());

        cursor.close();
        return false;
    }

    /**
     * Downloadable only when canBeDownloaded is "Y" and the method is "A", or the method is "U"
     * with a non-null URL. For example, "Y" with "U" and no URL yields the non-downloadable item.
     */
    public VaultFileBeDownloadedItem transform(ApiVaultFileBeDownloaded apiVaultFileBeDownloaded) {
        if (apiVaultFileBeDownloaded.canBeDownloaded.equals("Y") && apiVaultFileBeDownloaded.downloadMethodInd != null) {
            if (apiVaultFileBeDownloaded.downloadMethodInd.equals("A")) {
                return new VaultFileBeDownloadedItem(true, apiVaultFileBeDownloaded.downloadMethodInd);
            } else if (apiVaultFileBeDownloaded.downloadMethodInd.equals("U") && apiVaultFileBeDownloaded.downloadUrl != null) {
                return new VaultFileBeDownloadedItem(true, apiVaultFileBeDownloaded.downloadMethodInd, apiVaultFileBeDownloaded.downloadUrl);
            }
        }
        return new VaultFileBeDownloadedItem(false);
    }
}
