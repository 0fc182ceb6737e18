/*
 * Converts vault FileInfo records into SelectItem rows for the move-to-vault list, keeping input
 * order. Each record yields one item, and the result is a new list, so the input list is left
 * untouched.
 */
package com.fenvonia.ao.clean_architecture.presentation.move_to_vault.entities;

import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import java.util.ArrayList;

public class MoveToVaultMapper {

    public ArrayList<SelectItem> transfer(ArrayList<FileInfo> fileInfoArrayList) {
        ArrayList<SelectItem> selectItemArrayList = new ArrayList<>();
        for (FileInfo fileInfo : fileInfoArrayList) {
            // "F" marks the item as a file
            SelectItem selectItem = new SelectItem(fileInfo.id, fileInfo.name, "F", fileInfo.previewPath, MimeTypeResolver.getInstance().resolveMimeType(fileInfo.name, "F"));
            // The timestamp is copied separately because the constructor takes no timestamp.
            selectItem.setLastUpdateDataInMillis(fileInfo.getLastUpdateDataInMillis());
            selectItemArrayList.add(selectItem);
        }
        return selectItemArrayList;
    }
}
