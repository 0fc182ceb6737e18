/*
 * Orders vault files oldest first by upload time in milliseconds, for use with List.sort or
 * Collections.sort.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.comparators;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;

import java.util.Comparator;

public class SortByCreateTimeAsc implements Comparator<VaultFile> {

    public int compare(VaultFile first, VaultFile second) {
        // Each call parses the stored millis string through getUploadedDateInMillis, so both files
        // need it set to a whole number; equal times give 0.
        if (first.getUploadedDateInMillis() > second.getUploadedDateInMillis()) {
            return 1;
        } else if (first.getUploadedDateInMillis() < second.getUploadedDateInMillis()) {
            return -1;
        }
        return 0;
    }

}
