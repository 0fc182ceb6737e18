package com.fenvonia.ao.clean_architecture.presentation.file.download;

import com.fenvonia.ao.io.models.VaultPathItem;

import java.util.List;

/**
 * Callbacks from DownloadFilePresenter, delivered on the main thread.
 */
public interface SaveFileView {
    /**
     * selectedDir is the directory whose subfolders are listed.
     */
    void onFoldersLoaded(List<String> folders, String selectedDir);

    void updateNavigationView(VaultPathItem item);
}
