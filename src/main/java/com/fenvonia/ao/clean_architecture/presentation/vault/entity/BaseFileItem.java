/*
 * Holds one vault entry for a list: id, name, type, small and large preview paths, last update
 * time as a string, MIME type, and a selection flag the list can toggle. The type alone decides
 * file or folder, and any other value, including null, is neither. Equality and hash code use only
 * the id, so items that differ in name, preview or selection still match.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

import com.fenvonia.ao.utils.mimetype.MimeType;

import java.util.Objects;

/**
 * A file or folder row: type "F" is a file and "D" a folder. Items with the same id are equal, so
 * a freshly loaded list can be matched against the shown one.
 */
public class BaseFileItem extends BaseListItem {

    private String id;
    private String name;
    private String type;
    private String previewPath;
    private String largePreviewPath;
    private String lastUpdateDataInMillis;
    private MimeType mimeType;
    private boolean selected;

    /**
     * For subclasses that fill their fields themselves; it leaves every field null and selected
     * false.
     */
    protected BaseFileItem() {
    }

    /**
     * Builds a bare entry with no name or previews, which can be set later through the setters.
     */
    public BaseFileItem(String id, String type, MimeType mimeType) {
        this.id = id;
        this.type = type;
        this.mimeType = mimeType;
    }

    public BaseFileItem(String id, String name, String type, String previewPath, MimeType mimeType) {
        this(id, type, mimeType);
        this.name = name;
        this.previewPath = previewPath;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    /**
     * Compares against the constant first, so a null type gives false instead of throwing.
     */
    public boolean isFile() {
        return "F".equals(type);
    }

    public boolean isFolder() {
        return "D".equals(type);
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getLargePreviewPath() {
        return largePreviewPath;
    }

    public void setLargePreviewPath(String largePreviewPath) {
        this.largePreviewPath = largePreviewPath;
    }

    public String getLastUpdateDataInMillis() {
        return lastUpdateDataInMillis;
    }

    public void setLastUpdateDataInMillis(String lastUpdateDataInMillis) {
        this.lastUpdateDataInMillis = lastUpdateDataInMillis;
    }

    public MimeType getMimeType() {
        return mimeType;
    }

    public void setMimeType(MimeType mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        // Subclass instances count too, so any two items with the same id are equal, including two
        // items whose ids are both null.
        return o instanceof BaseFileItem && Objects.equals(id, ((BaseFileItem) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
