/*
 * Orders vault files largest first by the numeric value of their size string, and places files
 * whose size is null after every sized one.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.comparators;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;

import java.util.Comparator;

public class SortByFileSizeDesc implements Comparator<VaultFile> {

    public int compare(VaultFile first, VaultFile second) {
        // This mirrors the ascending null rule: both null gives 0, only the first null gives 1,
        // and only the second null gives -1.
        if ((first.getSizeMB() == null) || (second.getSizeMB() == null))
            return (first.getSizeMB() == null) ? ((second.getSizeMB() == null) ? 0 : 1) : -1;
        // For example, "10" against "9" returns -1, so the 10 MB file comes first.
        if (Double.parseDouble(first.getSizeMB()) > Double.parseDouble(second.getSizeMB())) {
            return -1;
        } else if (Double.parseDouble(first.getSizeMB()) < Double.parseDouble(second.getSizeMB())) {
            return 1;
        }
        return 0;
    }

}
