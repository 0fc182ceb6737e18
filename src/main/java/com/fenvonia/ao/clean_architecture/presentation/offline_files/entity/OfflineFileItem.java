/*
 * Presentation model for a file stored on the device: the constructor fixes the file type to "F",
 * resolves the MIME type from the name and that type, and uses the local path both as the base
 * item's path argument and as the large preview path. Equality and hashing are delegated unchanged
 * to BaseFileItem.
 */
package com.fenvonia.ao.clean_architecture.presentation.offline_files.entity;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.BaseFileItem;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

public class OfflineFileItem extends BaseFileItem {

    private static final String FILE_TYPE_F = "F";
    private final String localPath;

    public OfflineFileItem(String id, String name, String localPath) {
        super(id, name,
                FILE_TYPE_F,
                localPath,
                MimeTypeResolver.getInstance().resolveMimeType(name, FILE_TYPE_F));
        this.localPath = localPath;
        this.setLargePreviewPath(localPath);
    }


    public String getLocalPath() {
        return localPath;
    }


    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
