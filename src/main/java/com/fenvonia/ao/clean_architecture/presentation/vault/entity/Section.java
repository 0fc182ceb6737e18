package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

/**
 * Header row of the vault list (folders or files).
 */
public class Section extends BaseListItem {

    private final String title;

    public Section(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
