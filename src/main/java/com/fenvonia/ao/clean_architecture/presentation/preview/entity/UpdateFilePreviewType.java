/*
 * Kinds of file preview update event; the presenter checks only LAST_UPDATE_DATA_IN_MILLIS and
 * treats any other value as full-PDF.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview.entity;

public enum UpdateFilePreviewType {
    LAST_UPDATE_DATA_IN_MILLIS,
    FULL_PDF_PREVIEW,
}
