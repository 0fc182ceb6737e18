/*
 * Turns a flat set of vault entries into a RecyclerView list of section headers and entries.
 * Callers feed data through refreshFiles, refreshFile, refreshSomeFiles, sortData or deleteFiles.
 * Each updates mItemsMap, keyed by entry id; all but deleteFiles re-sort it with sortMap. Each
 * then rebuilds mItems with Folders and Files headers in refreshFilesInternal and redraws the
 * whole list. View types are layout resource ids, so getItemViewType decides what
 * onCreateViewHolder inflates. Entry taps leave through OnFileActionListener with the adapter
 * position, and header holders receive OnSectionClickListener for sort choices.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.vault.comparators.SortByNameAsc;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.BaseListItem;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.Section;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.viewholders.FileViewHolder;
import com.fenvonia.ao.clean_architecture.presentation.vault.viewholders.SelectAttachmentViewHolder;
import com.fenvonia.ao.clean_architecture.presentation.vault.viewholders.VaultSectionViewHolder;
import com.fenvonia.ao.utils.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class VaultAdapter extends RecyclerView.Adapter {

    /**
     * Static header objects, so every adapter instance puts the same two Section instances into
     * its list.
     */
    private final static Section SECTION_FOLDERS = new Section("Folders");
    private final static Section SECTION_FILES = new Section("Files");
    /**
     * Count of distinct headers; subtractSectionCountFromPosition compares against it to know that
     * both headers are shown.
     */
    private final static int MAX_SECTION_COUNT = 2;
    /**
     * Source of truth keyed by id, in display order after sortMap; a repeated id keeps only the
     * last entry given.
     */
    private LinkedHashMap<String, VaultFile> mItemsMap = new LinkedHashMap<>();
    /**
     * Display list of headers and entries, rebuilt on every refresh; adapter positions index into
     * it.
     */
    private ArrayList<BaseListItem> mItems = new ArrayList<>();
    /**
     * Maps the adapter position of each shown header to its Section, so its size is 0, 1 or 2.
     */
    private SparseArray<Section> mActiveSections = new SparseArray<>();
    private OnFileActionListener mOnFileActionListener;
    private OnSectionClickListener mOnSectionClickListener;
    /**
     * Read by getItemViewType; setLayoutManagerType does not notify the list by itself.
     */
    private int mLayoutManagerType;
    private ThemeManager mThemeManager;
    /**
     * Current sort key and comparator, reused by every refresh so new data keeps the chosen order;
     * they start as name ascending.
     */
    private int mSortBy;
    private Comparator mSortComparator;
    private boolean isChoiceMode;
    private boolean isSelectAttachmentMode;

    public VaultAdapter(OnFileActionListener onFileActionListener, OnSectionClickListener onSectionClickListener, int layoutManagerType,
                        ThemeManager themeManager, boolean isSelectAttachmentMode) {
        mOnFileActionListener = onFileActionListener;
        mOnSectionClickListener = onSectionClickListener;
        mLayoutManagerType = layoutManagerType;
        mThemeManager = themeManager;
        mSortBy = VaultSortDialog.SORT_BY_NAME;
        mSortComparator = new SortByNameAsc();
        this.isSelectAttachmentMode =isSelectAttachmentMode;
    }

    public void setLayoutManagerType(int layoutManagerType) {
        mLayoutManagerType = layoutManagerType;
    }

    public void setChoiceMode(boolean choiceMode) {
        isChoiceMode = choiceMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself the layout id, so it can be inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder;
        if (viewType == R.layout.list_item_vault_section) {
            holder = new VaultSectionViewHolder(view, mThemeManager, mOnSectionClickListener, isSelectAttachmentMode);
        } else {
            // In attachment mode files and folders share SelectAttachmentViewHolder, but only on
            // entry rows.
            if(isSelectAttachmentMode){
                holder = new SelectAttachmentViewHolder(view, viewType, mOnFileActionListener, mThemeManager);
                setFileListeners(holder, view);

            }else {
                holder = new FileViewHolder(view, viewType, mOnFileActionListener, mThemeManager, false);
                setFileListeners(holder, view);
            }
        }
        return holder;
    }

    /**
     * Positions are read when the event fires, not at bind time, so they stay correct after the
     * list changes; NO_POSITION, seen while a layout is pending, is ignored.
     */
    private void setFileListeners(RecyclerView.ViewHolder holder, View view) {
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            mOnFileActionListener.onFileClick(((VaultFile) mItems.get(position)), position, v);
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return true;
            }

            if(isSelectAttachmentMode){
                /*To prevent long pressed on folder which leads to selection and attach file*/
                boolean isFileSelected = ((VaultFile) mItems.get(position)).isFile();
                if (isFileSelected) {
                    mOnFileActionListener.onFileLongClick(((VaultFile) mItems.get(position)), position, v);
                }
            }else {
                mOnFileActionListener.onFileLongClick(((VaultFile) mItems.get(position)), position, v);
            }

            // The long press is always reported as consumed, even when a folder press in
            // attachment mode is dropped.
            return true;
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder class chosen in onCreateViewHolder decides the cast; headers are the only
        // remaining kind.
        if (viewHolder instanceof FileViewHolder) {
            VaultFile vaultFile = (VaultFile) mItems.get(position);
            ((FileViewHolder) viewHolder).bindTo(vaultFile, isChoiceMode, mSortBy);
        } else if (viewHolder instanceof SelectAttachmentViewHolder) {
            VaultFile vaultFile = (VaultFile) mItems.get(position);

            ((SelectAttachmentViewHolder) viewHolder).bindTo(vaultFile, isChoiceMode, mSortBy);
        } else {
            Section section = (Section) mItems.get(position);
            ((VaultSectionViewHolder) viewHolder).bindTo(section, mSortBy);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isSectionPosition(position)) {
            return R.layout.list_item_vault_section;
        } else if (mLayoutManagerType == VaultFragment.LINEAR_LAYOUT_MANAGER) {
            return R.layout.list_item_linear_folder_file;
        } else {
            // Grid mode has separate file and folder layouts, while linear mode uses one layout
            // for both.
            if (((VaultFile) mItems.get(position)).isFile()) {
                return R.layout.list_item_grid_file;
            } else {
                return R.layout.list_item_vault_grid_folder;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public boolean isSectionPosition(int position) {
        return mItems.get(position) instanceof Section;
    }

    /**
     * Converts an adapter position to an index among entries only. Example: 3 folders and 2 files
     * give [Folders, f0, f1, f2, Files, x0, x1] with the Files header at key 4; position 5 is past
     * it and yields 3, and position 2 yields 1.
     */
    public int subtractSectionCountFromPosition(int position) {
        int activeSectionCount = mActiveSections.size();
        if (activeSectionCount < MAX_SECTION_COUNT) {
            return position - activeSectionCount;
        }
        if (position > mActiveSections.keyAt(activeSectionCount - 1)) {
            return position - activeSectionCount;
        } else {
            return position - (activeSectionCount - 1);
        }
    }

    /**
     * Replaces all data; later duplicates of an id overwrite earlier ones before sorting.
     */
    public void refreshFiles(List<VaultFile> vaultFileList) {
        mItemsMap.clear();
        for (VaultFile vaultFile : vaultFileList) {
            mItemsMap.put(vaultFile.getId(), vaultFile);
        }
        sortMap(mSortBy, mSortComparator);
        refreshFilesInternal(mItemsMap);
    }

    /**
     * Reorders the current data without new input and remembers the sort for later refreshes.
     */
    public void sortData(int sortBy, Comparator comparator) {
        sortMap(sortBy, comparator);
        refreshFilesInternal(mItemsMap);
    }

    /**
     * Sorting algorithm
     * 1. Sort files and folders separately with the given comparator
     * 2. Then put the folders before the files
     */
    private void sortMap(int sortBy, Comparator comparator) {
        mSortBy = sortBy;
        mSortComparator = comparator;

        ArrayList<VaultFile> tempFileList = new ArrayList<>();
        ArrayList<VaultFile> tempFolderList = new ArrayList<>();

        // Anything that is not a file is grouped with the folders.
        for (VaultFile vaultFile : mItemsMap.values()) {
            if (vaultFile.isFile()) {
                tempFileList.add(vaultFile);
            } else {
                tempFolderList.add(vaultFile);
            }
        }
        // Collections.sort is stable, so entries the comparator calls equal keep their previous
        // relative order.
        Collections.sort(tempFileList, mSortComparator);
        Collections.sort(tempFolderList, mSortComparator);

        // Folders before files is what lets refreshFilesInternal insert each header once, right
        // before its first entry.
        tempFolderList.addAll(tempFileList);

        // Rebuilding the LinkedHashMap in list order makes its iteration order the display order.
        mItemsMap.clear();
        for (VaultFile vaultFile : tempFolderList) {
            mItemsMap.put(vaultFile.getId(), vaultFile);
        }
    }

    private void refreshFilesInternal(LinkedHashMap<String, VaultFile> itemsMap) {
        mItems.clear();
        mActiveSections.clear();
        ArrayList<VaultFile> items = new ArrayList<>();
        items.addAll(itemsMap.values());
        int count = items.size();
        boolean hasFolder = false;
        boolean hasFile = false;
        for (int i = 0; i < count; i++) {
            VaultFile vaultFile = items.get(i);
            // Since folders come first, the Folders header is added at position 0 and keyed with
            // i, which is 0 here.
            if (!hasFolder && vaultFile.isFolder()) {
                mItems.add(SECTION_FOLDERS);
                mActiveSections.put(i, SECTION_FOLDERS);
                hasFolder = true;
            }
            if (!hasFile && vaultFile.isFile()) {
                mItems.add(SECTION_FILES);
                if (hasFolder) {
                    // i counts entries only, so one more for the Folders header gives the header's
                    // adapter position; with 3 folders, i is 3 and the key is 4.
                    mActiveSections.put(i + 1, SECTION_FILES);
                } else {
                    mActiveSections.put(0, SECTION_FILES);
                }
                hasFile = true;
            }
            mItems.add(vaultFile);
        }
        // Redraws every row, so no per-item change animations run.
        notifyDataSetChanged();
    }

    /**
     * Ids that are not present are ignored; removal keeps the remaining order, so no re-sort is
     * done.
     */
    public void deleteFiles(ArrayList<String> deletedIds) {
        for (String id : deletedIds) {
            mItemsMap.remove(id);
        }
        refreshFilesInternal(mItemsMap);
    }

    /**
     * Returns only file entries, in display order, leaving out headers and folders.
     */
    public ArrayList<VaultFile> getFileList() {
        ArrayList<VaultFile> files = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (isSectionPosition(i)) {
                continue;
            }
            VaultFile file = (VaultFile) mItems.get(i);
            if (file.isFile()) {
                files.add(file);
            }
        }
        return files;
    }

    public void refreshFile(VaultFile vaultFile) {
        // Drops the old entry for this id before inserting the new one; sortMap then sets its
        // final place.
        mItemsMap.remove(vaultFile.getId());
        mItemsMap.put(vaultFile.getId(), vaultFile);
        sortMap(mSortBy, mSortComparator);
        refreshFilesInternal(mItemsMap);
    }

    /**
     * Same as refreshFile for several entries, with one sort and one redraw for the whole batch.
     */
    public void refreshSomeFiles(List<VaultFile> vaultFileList) {
        for (VaultFile vaultFile : vaultFileList) {
            mItemsMap.remove(vaultFile.getId());
            mItemsMap.put(vaultFile.getId(), vaultFile);
        }
        sortMap(mSortBy, mSortComparator);
        refreshFilesInternal(mItemsMap);
    }

    public interface OnSectionClickListener {
        public void onSortClick(int sortType);
    }
}
