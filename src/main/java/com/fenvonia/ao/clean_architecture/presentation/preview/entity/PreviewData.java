/*
 * Immutable holder that pairs a list of preview items with the position of the chosen file, kept
 * as a String. The list is stored as passed, so later changes to it are visible through getItems.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview.entity;

import java.util.ArrayList;

public class PreviewData {
    private final ArrayList<PreviewItem> items;
    private final String positionOfChosenFile;

    public PreviewData(ArrayList<PreviewItem> items, String positionOfChosenFile) {
        this.items = items;
        this.positionOfChosenFile = positionOfChosenFile;
    }

    public ArrayList<PreviewItem> getItems() {
        return items;
    }

    public String getPositionOfChosenFile() {
        return positionOfChosenFile;
    }
}
