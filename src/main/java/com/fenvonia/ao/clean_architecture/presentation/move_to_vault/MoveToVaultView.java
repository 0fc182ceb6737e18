/*
 * Callbacks that MoveToVaultPresenter uses to drive the screen: showing and refreshing rows,
 * toggling choice mode and the contextual action mode with its title, and closing with a result
 * message.
 */
package com.fenvonia.ao.clean_architecture.presentation.move_to_vault;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;
import com.fenvonia.ao.clean_architecture.presentation.move_to_vault.entities.SelectItem;

import java.util.ArrayList;

public interface MoveToVaultView extends BaseView {
    void showItems(ArrayList<SelectItem> items);
    void updateItem(int position);
    void updateAllItems();
    void setChoiceMode(boolean isChoiceMode);
    void setActionModeState(boolean state);
    void setActionModeTitle(String title);
    void finishActivity(String result);
}
