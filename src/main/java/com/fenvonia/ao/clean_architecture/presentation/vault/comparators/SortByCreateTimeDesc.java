/*
 * Orders vault files newest first by upload time, with signs reversed from the ascending
 * comparator so equal times still give 0.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.comparators;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;

import java.util.Comparator;

public class SortByCreateTimeDesc implements Comparator<VaultFile> {

    public int compare(VaultFile first, VaultFile second) {
        // For example, 2000 against 1000 returns -1, which puts the later upload before the
        // earlier one.
        if (first.getUploadedDateInMillis() > second.getUploadedDateInMillis()) {
            return -1;
        } else if (first.getUploadedDateInMillis() < second.getUploadedDateInMillis()) {
            return 1;
        }
        return 0;
    }

}
