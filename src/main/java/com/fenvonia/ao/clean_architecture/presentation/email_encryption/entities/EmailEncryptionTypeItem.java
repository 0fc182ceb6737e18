/*
 * Holds one encryption option for display: its EncryptionType plus the label, explanation and icon
 * strings shown with it. Every field is fixed at construction except the selection flag, which
 * callers change through setSelected to mark the chosen option.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities;

public class EmailEncryptionTypeItem {

    private final EncryptionType type;
    private final String encryptionType;
    private final String encryptionExplanation;
    private final String encryptionIcon;
    /**
     * The only mutable state; nothing here clears other items, so a single-choice list must
     * unselect the old item itself.
     */
    private boolean isSelected;

    public EmailEncryptionTypeItem(EncryptionType type, String encryptionType, String encryptionExplanation, String encryptionIcon, boolean isSelected) {
        this.type = type;
        this.encryptionType = encryptionType;
        this.encryptionExplanation = encryptionExplanation;
        this.encryptionIcon = encryptionIcon;
        this.isSelected = isSelected;
    }

    public EncryptionType getType() {
        return type;
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    public String getEncryptionExplanation() {
        return encryptionExplanation;
    }

    public String getEncryptionIcon() {
        return encryptionIcon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
