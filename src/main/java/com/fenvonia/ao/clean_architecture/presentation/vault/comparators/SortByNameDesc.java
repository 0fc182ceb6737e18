/*
 * Orders vault files in reverse alphabetical order by name, ignoring case.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.comparators;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;

import java.util.Comparator;

public class SortByNameDesc implements Comparator<VaultFile> {

    public int compare(VaultFile first, VaultFile second) {
        // Negating the case-insensitive result flips the order, and names that are equal still
        // give 0.
        return -first.getName().compareToIgnoreCase(second.getName());
    }

}
