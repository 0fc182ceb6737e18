/*
 * Operations the settings presenter calls to render a relationship, its users and the save button,
 * to apply edit rules, and to open contact selection or close the screen.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.settings;

import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;
import com.fenvonia.ao.clean_architecture.presentation.BaseView;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipEditRules;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipUserExcludeInfo;

import java.util.List;

public interface RelationshipSettingsView extends BaseView {
  void setInfoInActionBar(RelationshipInfo relationship);

  void setSaveButtonEnabled(boolean enabled);

  void showInfo(RelationshipInfo relationshipInfo);

  /**
   * unconfirmedUsersFrom is the user index where the unconfirmed section starts, or -1 for none.
   */
  void showUsers(List<RelationshipUser> users, int unconfirmedUsersFrom);

  void applyEditRules(RelationshipEditRules editRules);

  void navigateToSelectContacts(RelationshipUserExcludeInfo excludeInfo);

  void finishScreen();

  void setSaveButtonVisibility(boolean isEditMode);
}
