/*
 * Contract for screens that show, update and close an upload progress dialog; in the upload bases,
 * repeated showProgressDialog calls update the open dialog instead of creating another.
 */
package com.fenvonia.ao.clean_architecture.presentation.file.upload;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;

public interface UploadView {
    void showProgressDialog(boolean stillInProgress, UploadResponseBody responseBody, boolean isHideVisible);

    void dismissProgressDialog();

}
