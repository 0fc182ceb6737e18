/*
 * Tells apart deleting a plain file from deleting a versioned file.
 */
package com.fenvonia.ao.eventbus.vaultevents.utils;

public enum VaultDeleteType {
    DELETE_FILE,
    DELETE_VERSIONED_FILE
}
