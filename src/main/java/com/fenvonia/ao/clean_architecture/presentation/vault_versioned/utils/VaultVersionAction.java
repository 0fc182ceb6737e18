/*
 * Three cases comparing a new version's name and extension with the existing file's.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.utils;

public enum VaultVersionAction {
    SAME_NAME,
    DIFFERENT_NAME,
    DIFFERENT_EXTENSION
}
