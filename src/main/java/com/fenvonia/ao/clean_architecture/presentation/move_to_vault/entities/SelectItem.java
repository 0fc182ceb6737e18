/*
 * Gives the move-to-vault screen its own item type while passing every field straight to
 * BaseFileItem, adding no state or behaviour.
 */
package com.fenvonia.ao.clean_architecture.presentation.move_to_vault.entities;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.BaseFileItem;
import com.fenvonia.ao.utils.mimetype.MimeType;

public class SelectItem extends BaseFileItem {
    public SelectItem(String id, String name, String kind, String previewPath, MimeType mimeType) {
        super(id, name, kind, previewPath, mimeType);
    }
}
