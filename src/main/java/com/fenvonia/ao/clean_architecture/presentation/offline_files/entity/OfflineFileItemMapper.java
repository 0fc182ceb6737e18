/*
 * Converts domain OfflineFile objects into OfflineFileItem one for one, keeping their order and
 * copying only id, name and local path into a new list; an empty input gives an empty list.
 */
package com.fenvonia.ao.clean_architecture.presentation.offline_files.entity;

import com.fenvonia.ao.clean_architecture.domain.offline_files.entity.OfflineFile;

import java.util.ArrayList;
import java.util.List;

public class OfflineFileItemMapper {
    public List<OfflineFileItem> transform(List<OfflineFile> files) {
        final ArrayList<OfflineFileItem> result = new ArrayList<>();
        for (OfflineFile file : files) {
            result.add(new OfflineFileItem(file.getId(), file.getName(), file.getLocalPath()));
        }
        return result;
    }
}
