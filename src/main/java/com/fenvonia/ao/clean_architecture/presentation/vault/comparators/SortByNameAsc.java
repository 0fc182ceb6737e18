/*
 * Orders vault files alphabetically by name without regard to case, so "alpha" and "Alpha" compare
 * as equal.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.comparators;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;

import java.util.Comparator;

public class SortByNameAsc implements Comparator<VaultFile> {

    public int compare(VaultFile first, VaultFile second) {
        return first.getName().compareToIgnoreCase(second.getName());
    }

}
