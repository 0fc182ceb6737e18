/*
 * Callbacks the memo list presenter drives: full list replacement with an update flag, empty-state
 * toggling, redrawing one row by index, and delete confirmation.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.list;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;
import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;

import java.util.List;

public interface MemoListView extends BaseView {

    void showMemos(List<Memo> memos, boolean isNeedMemoUpdate);
    void setEmptyStateVisibility(boolean needToVisible);
    void updateMemo(int memoIndex);
    void displayDeleteConformationDialog();
}
