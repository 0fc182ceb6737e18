/*
 * View contract driven by the block-list presenter: it shows or replaces the item list, hides it,
 * and toggles the empty state.
 */
package com.fenvonia.ao.clean_architecture.presentation.block_list;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockListItem;

import java.util.List;

public interface BlockListView extends BaseView {

    void showActivityList(List<BlockListItem> list, boolean isReplace);

    void hideActivityList();

    void showEmptyState(boolean show);

}
