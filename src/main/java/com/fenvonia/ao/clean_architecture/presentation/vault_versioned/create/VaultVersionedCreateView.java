/*
 * Calls the versioned-upload presenter makes on its screen, adding file display, upload finish,
 * result id, Done toggling, dialogs and closing.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.UploadView;

public interface VaultVersionedCreateView extends BaseView, UploadView {
    void setFileInfo(String name, String filePath);

    void finishUpload();

    void setUploadedFileId(String fileId);

    void setDoneEnabled(boolean isEnabled);

    void showAccountInactiveDialog();

    void showSubscriptionLimitDialog(String details);

    void closeScreen();
}
