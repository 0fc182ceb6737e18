/*
 * Immutable holder for a MIME key plus the resource ids of its display name and icon, created by
 * MimeTypeResolver.resolveMimeType.
 */
package com.fenvonia.ao.utils.mimetype;

import java.io.Serializable;

public class MimeType implements Serializable {

    private final String nativeMimeType;
    /**
     * MimeTypeResolver fills both ints with R.string ids, including the icon.
     */
    private final int nameResource;
    private final int iconResource;

    public MimeType(String nativeMimeType, int nameResource, int iconResource) {
        this.nativeMimeType = nativeMimeType;
        this.nameResource = nameResource;
        this.iconResource = iconResource;
    }

    public String getNativeMimeType() {
        return nativeMimeType;
    }

    public int getIconResource() {
        return iconResource;
    }

    public int getNameResource() {
        return nameResource;
    }
}
