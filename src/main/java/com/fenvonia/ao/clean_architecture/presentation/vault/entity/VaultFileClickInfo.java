/*
 * Describes one tap on a vault file in a list: the file, its list position, the touch coordinates,
 * a height and whether the file has been added. Only the added flag can change after construction.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

public class VaultFileClickInfo {

    private VaultFile file;
    private int height;
    private int position;
    private float xPosition, yPosition;
    private boolean isFileAdded;

    /**
     * The argument order differs from the field order: the added flag comes first, then x and y,
     * height, position, and the file last.
     */
    public VaultFileClickInfo(boolean isFileAdded, float x, float y, int height, int position, VaultFile file) {
        this.isFileAdded = isFileAdded;
        this.xPosition = x;
        this.yPosition = y;
        this.height = height;
        this.file = file;
        this.position = position;
    }

    public boolean isFileAdded() {
        return isFileAdded;
    }

    public float getXPosition() {
        return xPosition;
    }

    public float getYPosition() {
        return yPosition;
    }

    public int getHeight() {
        return height;
    }

    public int getPosition() {
        return position;
    }


    public void setFileAdded(boolean fileAdded) {
        isFileAdded = fileAdded;
    }

    public VaultFile getFile() {
        return file;
    }
}
