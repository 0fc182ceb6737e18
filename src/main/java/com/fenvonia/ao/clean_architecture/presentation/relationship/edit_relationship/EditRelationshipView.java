/*
 * Operations the presenter calls on the screen: showing the selectable users, toggling the group
 * and default switchers, labels and the save button, and closing the screen once processing
 * completes.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship;

import com.fenvonia.ao.clean_architecture.presentation.BasePermissionView;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipUser;

import java.util.ArrayList;

public interface EditRelationshipView extends BasePermissionView {

    void showUsers(ArrayList<EditRelationshipUser> users);

    void finish();

    void disableSaveButton();

    void showGroupSwitcher(boolean canEditGroupType);

    /**
     * isOn sets the switch position and isBlocked stops the user from changing it.
     */
    void enableGroupSwitcher(boolean isOn, boolean isBlocked);

    void showDefaultSwitcher(boolean visibility);

    void setDefaultLabels(String switcherLabel, String description);

    void populateRelationshipName(String name);

    void setDefaultRelationship();

    void setEditButtonEnabled(boolean isEditSaveEnabled);

    void completeRelationProcessing();
}
