/*
 * Kinds of file action the preview screen reports; the offline-files presenter reacts only to
 * REMOVE_FROM_DEVICE.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview;

public enum PreviewFileActionType {
    DOWNLOAD,
    DELETE_FROM_SERVER,
    REMOVE_FROM_DEVICE,
    DELETE_VERSION_HISTORY,
    DELETE_CURRENT_VERSION
}
