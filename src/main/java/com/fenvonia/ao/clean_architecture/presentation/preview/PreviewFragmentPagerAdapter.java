/*
 * Feeds a ViewPager with one PreviewFragment per PreviewItem; addPreviewItems replaces the whole
 * set and the update methods patch single items in place. The open-from flags are set through
 * setters and read in getItem, so they must be set before fragments are created; fragments already
 * built keep the values they got. Each created fragment is registered with mObservers and
 * unregistered in destroyItem, so updateFragments reaches every live page. Because getItemPosition
 * returns POSITION_NONE, every notifyDataSetChanged makes the pager rebuild its pages.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;

import java.util.ArrayList;
import java.util.Observable;

/**
 * A pager adapter for the preview fragments
 */
public class PreviewFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Backing list for getCount and getItem; an index here is the page position.
     */
    private final ArrayList<PreviewItem> mPreviewItems = new ArrayList<>();
    private boolean isOpenFromEmail;
    private boolean isOpenFromChat;
    private boolean isOpenFromManagedOfflineFiles;
    /**
     * A PreviewFragmentOdservable, so each notifyObservers call reaches observers without a
     * separate setChanged.
     */
    private Observable mObservers = new PreviewFragmentOdservable();
    private boolean isOpenFromQuickEmail;
    private boolean isOpenFromVersionHistory;
    private boolean isOpenFromVault;
    private boolean isOpenFromFileInfo;
    private boolean isOpenFromVersionedCreated;
    private boolean isOpenFromMemo;
    private boolean isOpenFromShare;


    /**
     * Creates a new pager adapter
     *
     * @param fm the fragment manager
     */
    public PreviewFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // All flags are read at creation time; a later setter call affects only pages created
        // afterwards.
        PreviewFragment fragment = PreviewFragment.newInstance(mPreviewItems.get(position), isOpenFromEmail, isOpenFromChat, isOpenFromManagedOfflineFiles, isOpenFromQuickEmail, isOpenFromVersionHistory, isOpenFromVault, isOpenFromFileInfo, isOpenFromVersionedCreated, isOpenFromMemo, isOpenFromShare);
        if (fragment != null) {
            // Registering requires PreviewFragment to be a java.util.Observer; destroyItem removes
            // it again so dropped pages get no further updates.
            mObservers.addObserver(fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PreviewFragment) {
            mObservers.deleteObserver((PreviewFragment) object);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mPreviewItems.size();
    }

    /**
     * Replaces rather than appends; passing an empty list leaves the pager with zero pages.
     */
    public void addPreviewItems(ArrayList<PreviewItem> data) {
        mPreviewItems.clear();
        mPreviewItems.addAll(data);
        notifyDataSetChanged();
    }

    public void removeItem(PreviewItem item) {
        // Removes the first element equal to item under PreviewItem.equals; a missing item leaves
        // the list unchanged but still triggers a refresh.
        mPreviewItems.remove(item);
        notifyDataSetChanged();
    }

    public int getPreviewItemPosition(PreviewItem item) {
        return mPreviewItems.indexOf(item);
    }

    public PreviewItem getPreviewItem(int position) {
        return mPreviewItems.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells FragmentStatePagerAdapter that every page is stale, so
        // notifyDataSetChanged destroys and recreates them instead of keeping fragments built from
        // old data.
        return POSITION_NONE;
    }

    public void updateFragments() {
        mObservers.notifyObservers();
    }

    public void setOpenFromEmail(boolean isOpenFromEmail) {
        this.isOpenFromEmail = isOpenFromEmail;
    }

    public void setOpenFromChat(boolean isOpenFromChat) {
        this.isOpenFromChat = isOpenFromChat;
    }

    public void setOpenFromManagedOfflineFiles(boolean isOpenFromManagedOfflineFiles) {
        this.isOpenFromManagedOfflineFiles = isOpenFromManagedOfflineFiles;
    }

    public void setOpenFromQuickEmail(boolean isOpenFromQuickEmail) {
        this.isOpenFromQuickEmail = isOpenFromQuickEmail;
    }

    public void setOpenFromVersionHistory(boolean isOpenFromVersionHistory) {
        this.isOpenFromVersionHistory = isOpenFromVersionHistory;
    }

    public boolean isOpenFromVersionHistory() {
        return isOpenFromVersionHistory;
    }

    public void setOpenFromVault(boolean isOpenFromVault) {
        this.isOpenFromVault = isOpenFromVault;
    }

    public boolean isOpenFromVault() {
        return isOpenFromVault;
    }

    public void setOpenFromFileInfo(boolean isOpenFromFileInfo) {
        this.isOpenFromFileInfo = isOpenFromFileInfo;
    }

    public void setOpenFromVersionedCreated(boolean isOpenFromVersionedCreated) {
        this.isOpenFromVersionedCreated = isOpenFromVersionedCreated;
    }

    public void setOpenFromMemo(boolean isOpenFromMemo) {
        this.isOpenFromMemo = isOpenFromMemo;
    }

    public void setOpenFromShare(boolean isOpenFromShare) {
        this.isOpenFromShare = isOpenFromShare;
    }

    public void updateItem(int position, String localPath) {
        // Position must be in 0 to getCount() minus 1, or get throws IndexOutOfBoundsException.
        mPreviewItems.get(position).setLocalPath(localPath);
        notifyDataSetChanged();
    }

    public void updateItemLastUpdateData(String fileId, String lastUpdateDataInMillis) {
        for (PreviewItem previewItem : mPreviewItems) {
            // Only the first item with this file id is updated; items ahead of it need a non-null
            // file id, or the equals call throws NullPointerException.
            if (previewItem.getFileId().equals(fileId)) {
                previewItem.setLastUpdateDataInMillis(lastUpdateDataInMillis);
                break;
            }
        }
        // Refreshes even when no item matched.
        notifyDataSetChanged();
    }


    public void updateItemFullPdfFlag(String fileId) {
        for (PreviewItem previewItem : mPreviewItems) {
            if (previewItem.getFileId().equals(fileId)) {
                // Only ever sets the flag to true; nothing in this adapter clears it.
                previewItem.setHasFullPdfPreviewFlag(true);
                break;
            }
        }
        notifyDataSetChanged();
    }





}
