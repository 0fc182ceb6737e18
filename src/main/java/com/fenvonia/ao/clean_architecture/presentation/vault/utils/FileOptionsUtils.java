package com.fenvonia.ao.clean_architecture.presentation.vault.utils;

/**
 * This class is responsible of controlling the visibility of the options on each file of the Vault.
 */
public class FileOptionsUtils {

    /**
     * Save
     */
    private static final boolean SAVE_SP = false;
    /**
     * Each option has an SP and an SPM flag, but the getters below read only the SPM flags.
     * Changing an SP value alone has no visible effect.
     */
    private static final boolean SAVE_SPM = false;

    /**
     * Info
     */
    private static final boolean INFO_SP = true;
    private static final boolean INFO_SPM = true;

    /**
     * Info Copy Move Del
     */
    private static final boolean INFO_COPY_MOVE_DEL_SP = false;
    private static final boolean INFO_COPY_MOVE_DEL_SPM = false;

    /**
     * Share
     */
    private static final boolean SHARE_SP = true;
    private static final boolean SHARE_SPM = true;

    /**
     * Upload New Version
     */
    private static final boolean UPLOAD_NEW_VERSION_SP = true;
    /**
     * Upload New Version is the only option whose SP and SPM values differ. Its getter returns the
     * SPM value, false.
     */
    private static final boolean UPLOAD_NEW_VERSION_SPM = false;

    /**
     * SendByEmail
     */
    private static final boolean SEND_BY_EMAIL_SP = false;
    private static final boolean SEND_BY_EMAIL_SPM = false;

    /**
     * Move To Other Area
     */
    private static final boolean MOVE_TO_OTHER_AREA_SP = false;
    private static final boolean MOVE_TO_OTHER_AREA_SPM = false;

    /**
     * Copy To
     */
    private static final boolean COPY_TO_SP = false;
    private static final boolean COPY_TO_SPM = false;

    /**
     * Methods to retrieve the visibility of the options.
     * @return if the option is visible or not.
     */
    public static boolean isInfoVisible() {
        // These are compile-time constants, so every file gets the same answer.
        return INFO_SPM;
    }

    public static boolean isInfoCopyMoveDeleteButtonsVisible() {
        return INFO_COPY_MOVE_DEL_SPM;
    }

    public static boolean isShareVisible() {
        return SHARE_SPM;
    }

    public static boolean isUploadNewVersionVisible() {
        return UPLOAD_NEW_VERSION_SPM;
    }

    public static boolean isSaveVisible() {
        return SAVE_SPM;
    }

    public static boolean isSendByEmailVisible() {
        return SEND_BY_EMAIL_SPM;
    }

    public static boolean isMoveToOtherAreaVisible() {
        return MOVE_TO_OTHER_AREA_SPM;
    }

    public static boolean isCopyToVisible() {
        return COPY_TO_SPM;
    }

}
