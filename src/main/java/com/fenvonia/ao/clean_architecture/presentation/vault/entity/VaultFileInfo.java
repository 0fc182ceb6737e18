/*
 * List item that carries only a history id, fixed at construction.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

public class VaultFileInfo extends BaseListItem {
    private final String historyId;

    public VaultFileInfo(String historyId) {
        this.historyId = historyId;
    }

    public String getHistoryId() {
        return historyId;
    }


}
