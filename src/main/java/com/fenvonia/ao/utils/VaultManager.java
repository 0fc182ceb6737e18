/*
 * Tracks where the user is in the vault and which request was made last, and sends vault actions
 * to AOService using the user name, token and relationship id from PrefsUtils. Each action method
 * first records its VaultOperations value, so a caller handling the result can read it back with
 * getCurrentVaultOperation. The folder list starts with the root id -1, and its last element is
 * the target for uploads, folder creation and active-folder refreshes. The helper methods turn
 * server path strings into VaultPathItem lists, filter folder listings, and build size text and
 * destination folders for display.
 */
package com.fenvonia.ao.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.VaultFile;
import com.fenvonia.ao.io.models.VaultPathItem;
import com.fenvonia.ao.io.models.vault.DestinationFolder;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.io.models.vault.VaultFileListForDialog;
import com.fenvonia.ao.io.models.vault.VaultFileTypes;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.utils.localisation.LocalisationManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public class VaultManager {
    private static final String TAG = "VaultManager";

    /**
     * The root folder id used throughout is this value minus one, that is -1.
     */
    private static final int ROOT_FOLDER_INDEX = 0;

    /**
     * Folder ids from the root (-1) down to the current folder; getLast() is the folder that
     * actions apply to.
     */
    private LinkedList<Long> mActiveFoldersList;
    /**
     * Holds the last requested operation; it is set before each service call and is not cleared
     * here when the call ends.
     */
    private VaultOperations mVaultOperation;
    private VaultFile mCurrOpenedFile;
    /**
     * setCurrOpenedFile resets this to 1.
     */
    private int mSelectedItemsCount;
    private Context mContext;
    private LocalisationManager mLocalisationManager;

    public VaultManager(Context context) {
        this.mContext = context;
        mActiveFoldersList = new LinkedList<>();
        // Seeding the root id means getLast() has a value before any navigation happens.
        mActiveFoldersList.add(ROOT_FOLDER_INDEX - 1L); // -1
        mLocalisationManager = AOApplication.getApplication(context).getLocalisationManager();
    }

    /**
     * Copies mCurrOpenedFile, which must be set first, otherwise getFileId() fails with a
     * NullPointerException.
     */
    public void copyTo(String newFolderId, String newFolderName) {
        mVaultOperation = VaultOperations.COPY_TO;
        String fileId = String.valueOf(mCurrOpenedFile.getFileId());
        AOService.copyVaultFileToNewFolder(mContext, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(),
                PrefsUtils.getPickedRelationshipId(), fileId, null,
                newFolderId, newFolderName, null, null, null);
    }

    /**
     * The service takes a list of ids, so the single opened file is wrapped in one.
     */
    public void moveTo(String newFolderId, String newFolderName) {
        mVaultOperation = VaultOperations.MOVE_TO;
        ArrayList<String> vaultFileIdsList = new ArrayList<>();
        vaultFileIdsList.add(String.valueOf(mCurrOpenedFile.getFileId()));

        AOService.moveVaultFileToNewFolder(mContext, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(),
                PrefsUtils.getPickedRelationshipId(), vaultFileIdsList, newFolderId,
                null, newFolderName, null);
    }

    /**
     * Sends fixed "Y" and "N" flags along with the new display name.
     */
    public void rename(long fileId, String newName) {
        mVaultOperation = VaultOperations.RENAME;
        String needToConfirm = "Y";
        String alsoFlatten = "N";
        AOService.editVaultFileDisplayName(mContext, PrefsUtils.getSystemUserName(),
                PrefsUtils.getUserAuthToken(), PrefsUtils.getPickedRelationshipId(),
                String.valueOf(fileId), needToConfirm, newName, alsoFlatten, null);
    }

    /**
     * Uploads into the active folder, which is the last element of mActiveFoldersList.
     */
    public void uploadFile(String fullPath) {
        mVaultOperation = VaultOperations.FILE_UPLOAD;
        AOService.uploadVaultFile(mContext, PrefsUtils.getSystemUserName(),
                PrefsUtils.getUserAuthToken(), PrefsUtils.getPickedRelationshipId(),
                mActiveFoldersList.getLast(), fullPath);
    }

    /**
     * The set is copied into a list in the set's iteration order.
     */
    public void remove(Set<String> ids) {
        mVaultOperation = VaultOperations.REMOVE;
        AOService.deleteVaultFile(mContext, PrefsUtils.getSystemUserName(),
                PrefsUtils.getUserAuthToken(), PrefsUtils.getPickedRelationshipId(), new ArrayList<>(ids));
    }

    /**
     * Only records the operation; no service call is made here.
     */
    public void saveFileLocally(String dirPath) {
        mVaultOperation = VaultOperations.SAVE_FILE_LOCALLY;
    }

    public void createFolder(String folderName) {
        mVaultOperation = VaultOperations.CREATE_FOLDER;
        AOService.createVaultFileFolder(mContext, PrefsUtils.getSystemUserName(),
                PrefsUtils.getUserAuthToken(), PrefsUtils.getPickedRelationshipId(),
                folderName, mActiveFoldersList.getLast());
    }

    /**
     * Same as the overload above, but it uses the given relationship id instead of the picked one.
     */
    public void createFolder(String folderName, String relationshipId) {
        mVaultOperation = VaultOperations.CREATE_FOLDER;
        AOService.createVaultFileFolder(mContext, PrefsUtils.getSystemUserName(),
                PrefsUtils.getUserAuthToken(), relationshipId,
                folderName, mActiveFoldersList.getLast());
    }

    public void loadVaultListForFolder(long folderId) {
        updateVaultList(folderId);
    }

    public void loadVaultListForFolderForDialog(long folderId, String relationshipId) {
        updateVaultListForDialog(folderId, relationshipId);
    }

    /**
     * Both list refreshes tag the operation as UPLOAD_FILE_LIST.
     */
    public void updateVaultList(long folderId) {
        mVaultOperation = VaultOperations.UPLOAD_FILE_LIST;
        AOService.getVaultFileList(mContext,
                PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(),
                PrefsUtils.getPickedRelationshipId(), folderId, false);
    }

    public void updateVaultListForDialog(long folderId, String relationshipId) {
        mVaultOperation = VaultOperations.UPLOAD_FILE_LIST;
        AOService.getVaultFileListForDialog(mContext,
                PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(),
                relationshipId, folderId, false);
    }

    public void updateVaultListForActiveFolder() {
        updateVaultList(mActiveFoldersList.getLast());
    }

    public void updateVaultListForActiveFolderForDialog(String relationshipId) {
        updateVaultListForDialog(mActiveFoldersList.getLast(), relationshipId);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public VaultOperations getCurrentVaultOperation() {
        return mVaultOperation;
    }

    public void setCurrentVaultOperation(VaultOperations vaultOperation) {
        this.mVaultOperation = vaultOperation;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes move the target of uploads and
     * refreshes.
     */
    public LinkedList<Long> getActiveFolderList() {
        return mActiveFoldersList;
    }

    /**
     * The result is -1 followed by each path item's folder id in order, for example [-1, 12, 34].
     */
    public void updateActiveFoldersList(final ArrayList<VaultPathItem> pathItems) {
        clearActiveFoldersList();
        for (VaultPathItem pathItem : pathItems) {
            mActiveFoldersList.add(Long.valueOf(pathItem.getFolderId()));
        }
    }

    public void clearActiveFoldersList() {
        mActiveFoldersList.clear();
        mActiveFoldersList.add(Long.valueOf(ROOT_FOLDER_INDEX - 1L)); //-1
    }

    public VaultFile getCurrOpenedFile() {
        return mCurrOpenedFile;
    }

    public void setCurrOpenedFile(VaultFile vaultFile) {
        this.mCurrOpenedFile = vaultFile;
        mSelectedItemsCount = 1;
    }

    public int getSelectedItemsCount() {
        return mSelectedItemsCount;
    }

    public void setSelectedItemsCount(int selectedItemsCount) {
        this.mSelectedItemsCount = selectedItemsCount;
    }

    /**
     * Pairs names and ids by position. For fullPath "/Docs/Tax" and pathToIds "12;34" it returns
     * [(12,"Docs"), (34,"Tax")]. It returns an empty list if either input is empty or the counts
     * differ. An id that is not a number is logged and its entry skipped, so the result can be
     * shorter than the path.
     */
    public ArrayList<VaultPathItem> buildFullFolderPath(final String fullPath, final String pathToIds) {
        final ArrayList<VaultPathItem> path = new ArrayList<>();
        if (!TextUtils.isEmpty(fullPath) && !TextUtils.isEmpty(pathToIds)) {
            // Expects fullPath to start with '/'; otherwise the first character of the first name
            // is lost.
            final String foldersPathWithoutSlash = fullPath.substring(1); // drop the leading '/'
            final String[] folderIdsList = pathToIds.split(";");
            final String[] folderNamesList = foldersPathWithoutSlash.split("/");
            if (folderIdsList.length != folderNamesList.length) {
                return path;
            }
            for (int i = 0; i < folderIdsList.length; i++) {
                final String folderName = folderNamesList[i];
                try {
                    final int id = Integer.parseInt(folderIdsList[i]);
                    final VaultPathItem item = new VaultPathItem(id, folderName);
                    path.add(item);
                } catch (NumberFormatException NFE) {
                    Log.e(TAG, NFE.toString());
                }
            }
        }
        return path;
    }

    /**
     * The "#.###" pattern keeps up to three decimals and drops trailing zeros, so 2.5 gives "2.5
     * MB " plus the localised stored text, and 1.23456 gives "1.235".
     */
    public String composeSizeMb(double size) {
        DecimalFormat formatter = new DecimalFormat("#.###");
        StringBuilder builder = new StringBuilder();
        builder.append(formatter.format(size)).append(" MB ").append(mLocalisationManager.getValueIfExists(mContext.getString(R.string.misc_stored)));
        return builder.toString();
    }

    /**
     * Keeps only entries of type D whose id is not in endFolders and whose parent equals folderId.
     * For folderId "-1", a folder with a null parent and id "7" is kept unless "7" is in
     * endFolders.
     */
    public ArrayList<FileInfo> composeFolderList(ArrayList<FileInfo> list, String folderId, ArrayList<String> endFolders) {
        ArrayList<FileInfo> folders = new ArrayList<>();
        String defaultFolderId = String.valueOf(-1L);
        for (FileInfo item : list) {
            if (item.type.equals(VaultFileTypes.D.toString())) {
                boolean isEndFolder = false;
                Iterator<String> iterator = endFolders.iterator();
                while (iterator.hasNext()) {
                    String endFolderId = iterator.next();
                    if (item.id.equals(endFolderId)) {
                        isEndFolder = true;
                        break;
                    }
                }
                if (!isEndFolder) {
                    // a missing parent id means the folder lies in the root
                    String parentFolderId = defaultFolderId;
                    if (item.parentFolderId != null) {
                        parentFolderId = item.parentFolderId;
                    }
                    if (parentFolderId.equals(folderId)) {
                        folders.add(item);
                    }
                }
            }
        }
        return folders;
    }

    /**
     * With no name path, the destination is the root: id "-1" with the localised root folder name.
     * Otherwise the last segments of the id and name paths are used.
     */
    public DestinationFolder composeDestinationFolder(VaultFileListForDialog dataList) {
        DestinationFolder folder;
        if (dataList.getFullFolderNamePath() != null) {
            folder = new DestinationFolder(composeDestinationFolderId(
                    dataList.getFullFolderIdPath()),
                    composeDestinationFolderName(dataList.getFullFolderNamePath()));
        } else {
            folder = new DestinationFolder(String.valueOf(-1L),
                    mLocalisationManager.getValueIfExists(mContext.getString(R.string.root_folder)));
        }
        return folder;
    }

    /**
     * "/Docs/Tax" gives "Tax".
     */
    private String composeDestinationFolderName(String fullFolderNamePath) {
        String[] pathRows = fullFolderNamePath.split("/");
        return pathRows[pathRows.length - 1];
    }

    /**
     * "12;34" gives "34".
     */
    private String composeDestinationFolderId(String fullFolderIdPath) {
        String[] pathRows = fullFolderIdPath.split(";");
        return pathRows[pathRows.length - 1];
    }
}
