/*
 * Kinds of vault request; VaultManager stores the latest one before each service call.
 */
package com.fenvonia.ao.utils;

public enum VaultOperations {
    CREATE_FOLDER,
    MOVE_TO,
    MOVE_TO_OTHER_AREA,
    COPY_TO,
    COPY_TO_OTHER_AREA,
    RENAME,
    REMOVE,
    SAVE_FILE_LOCALLY,

    FILE_UPLOAD,
    UPLOAD_FILE_LIST
}
