/*
 * Screen contract the offline-files presenter drives: it shows the list or the empty state,
 * toggles the menu action, opens the per-file actions dialog and hands a chosen file off to open
 * or share.
 */
package com.fenvonia.ao.clean_architecture.presentation.offline_files;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;
import com.fenvonia.ao.clean_architecture.presentation.offline_files.entity.OfflineFileItem;
import com.fenvonia.ao.utils.mimetype.MimeType;

import java.util.List;

public interface OfflineFilesView extends BaseView {
    void showEmptyState(boolean show);

    void showFiles(List<OfflineFileItem> data);

    void showMenuAction(boolean show);

    void showFileActionsDialog();

    void openFile(String fileName, String localPath, MimeType mimeType);

    void openShare(String shareTitle,String fileName, String localPath);
}
