package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

import java.util.Objects;

/**
 * One folder on the vault navigation stack; the root has a null id. Equal ids are the same folder,
 * so the stack never holds a folder twice.
 */
public class VaultFolderNavigationElement {

    private final String id;
    private final String name;

    public VaultFolderNavigationElement(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VaultFolderNavigationElement
                && Objects.equals(id, ((VaultFolderNavigationElement) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
