package com.fenvonia.ao.io.models.vault;

/**
 * valueOf and name() use these exact letters, so renaming a constant changes what matches.
 */
public enum VaultFileTypes {
    F, // file
    D // folder
}
