/*
 * Screen for viewing and editing one relationship's settings: its display name, the default-client
 * switch and the member list, plus leaving, deleting or blocking. After injection the fragment
 * attaches itself to the presenter. The presenter then drives the screen through the view
 * callbacks (showInfo, showUsers, applyEditRules and the save-button state), while user input goes
 * back to it as presenter calls. Leaving, deleting and blocking are chains of dialogs and
 * activities that report back through onActivityResult by request code: 15 or 17 lead to 16, 206
 * leads to 207, 208 or 16, and 40 returns the contacts the user picked. The channelType field, set
 * while the action bar title is composed, decides which chain leaveRel starts.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContactSourceType;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;
import com.fenvonia.ao.clean_architecture.presentation.di.module.relationship.RelationshipModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.ContactBlockDelete;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteContactsResult;
import com.fenvonia.ao.clean_architecture.presentation.invite.SelectContactsActivity;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipEditRules;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipUserExcludeInfo;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.relations.RelationshipTypes;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.fragments.base.BaseRelActionFragment;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.item_decorations.RelationshipUserItemDecoration;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import javax.inject.Inject;

/**
 * The fragment is its own click, checked-change and text listener. Most of its input callbacks
 * first check whether the name field has focus, so a tap that only dismisses the keyboard is not
 * also treated as an action.
 */
public class RelationshipSettingsFragment extends BaseRelActionFragment implements RelationshipSettingsView,
    View.OnClickListener,
    RelationshipSettingsUsersAdapter.OnUserClickListener,
    CompoundButton.OnCheckedChangeListener,
    TextWatcher {
  /**
   * Type ident of the relationship, stored by composeActionBarTitle. leaveRel reads it to choose
   * between the group dialog and the contact bottom sheet, so it stays null until the title has
   * been composed.
   */
  private String channelType;
  private String otherUserName;
  private RecyclerView mRvUsers;
  private HelveticaNeueTextView mHtvDefaultChannelTitle;
  private HelveticaNeueTextView mHtvPendingDescription;
  private HelveticaNeueTextView mHtvPendingUserDescription;
  private TextInputEditText mTietEditName;
  private TextInputLayout mTilEditName;
  private SwitchCompat mSwcDefaultChannel;
  private LinearLayout mLlDefaultClientContainer;

  /**
   * Created in initListComponents. Its item count also decides between delete and leave wording in
   * leaveRel and in the second warning in onActivityResult.
   */
  private RelationshipSettingsUsersAdapter mAdapter;

  /**
   * Assigned only in onCreateOptionsMenu. setSaveButtonEnabled and setSaveButtonVisibility
   * dereference it, so they depend on being called after the menu exists.
   */
  private MenuItem mMiSave;
  private MenuItem mMiLeave;
  private RelationshipUser selectedUser;

  @Inject
  RelationshipSettingsPresenter mPresenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ((AOApplication) getActivity().getApplication())
        .getApplicationComponent()
        .plusUserRelationComponent(new RelationshipModule())
        .inject(this);

    mPresenter.attachView(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_relationship_settings, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Order matters: the views must be found before listeners and the adapter are set on them.
    findViews(view);
    setListeners();
    initListComponents();
    applyTheme(null);
  }

  private void findViews(View view) {
    mRvUsers = view.findViewById(R.id.rv_relationship_settings_users);
    mHtvDefaultChannelTitle = view.findViewById(R.id.htv_relationship_settings_default_client_title);
    mHtvPendingDescription = view.findViewById(R.id.htv_relationship_settings_pending_relationship_description);
    mHtvPendingUserDescription = view.findViewById(R.id.htv_relationship_settings_pending_user_relationship_description);

    mTietEditName = view.findViewById(R.id.tiet_relationship_settings_edit_name);
    mTilEditName = view.findViewById(R.id.til_relationship_settings_edit_name);
    mSwcDefaultChannel = view.findViewById(R.id.swc_relationship_settings_default_client);
    mLlDefaultClientContainer = view.findViewById(R.id.ll_relationship_settings_default_client_container);
  }

  private void setListeners() {
    // Done on the keyboard ends editing. Returning true when the name field had focus consumes the
    // action; otherwise the default handling runs.
    mTietEditName.setOnEditorActionListener((view, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        return clearFocusFromEditText();
      }
      return false;
    });

    mLlDefaultClientContainer.setOnClickListener(this);

    // A touch-down on the switch while the name field is focused is consumed, so that first tap
    // only closes the keyboard and the switch does not toggle. With no focus it returns false and
    // the switch toggles as usual.
    mSwcDefaultChannel.setOnTouchListener((view, event) -> {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        return clearFocusFromEditText();
      }
      return false;
    });
  }

  private void initListComponents() {
    mRvUsers.setNestedScrollingEnabled(false);
    mRvUsers.addItemDecoration(new RelationshipUserItemDecoration(getActivity()));
    mRvUsers.setLayoutManager(new LinearLayoutManager(getContext()));
    // The fragment is the adapter's listener for user clicks, long clicks and the add-user click.
    mAdapter = new RelationshipSettingsUsersAdapter(this);
    mRvUsers.setAdapter(mAdapter);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setHasOptionsMenu(true);

    // The relationship id is mandatory; a missing argument fails here, before the presenter is
    // started.
    String relationshipId = getArguments().getString("rel_id");
    if (relationshipId == null) {
      throw new IllegalArgumentException("Provide relationshipId.");
    }

    // Bundle.getBoolean yields false when the key is absent, so the screen opens outside edit mode
    // by default.
    boolean editMode = getArguments().getBoolean("ARG_EDIT_MODE");
    mPresenter.viewCreated(
        relationshipId,
        mUserController.getRelationshipEditRulesResolver(),
        mUserController.isChatFOSSCompany(),
        editMode);
  }

  @Override
  public void onResume() {
    super.onResume();
    mPresenter.viewResumed();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with attachView in onCreate, so the presenter stops calling back into a destroyed
    // view.
    mPresenter.detachView();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_relationship_settings, menu);

    mMiSave = menu.findItem(R.id.action_relationship_settings_save);
    // The selector draws the done icon in the disabled color when the item is disabled and in the
    // theme color otherwise, so setSaveButtonEnabled visibly changes its look.
    mMiSave.setIcon(Drawing.createDrawableSelector(getActivity(),
        R.drawable.ic_done,
        mThemeManager.getColorDisabled(),
        mThemeManager.getColor()));

    mMiLeave = menu.findItem(R.id.action_relationship_settings_leave);
    mMiLeave.setIcon(R.drawable.settings_leave);

    // Called only after both items are stored, so presenter calls that touch mMiSave find a
    // non-null item from here on.
    mPresenter.menuCreated();
  }

  @Override
  protected boolean shouldShowActionBarSubtitle() {
    // The subtitle shows only when the stored presence-indicator flag equals "Y"; any other value
    // hides it.
    return PrefsUtils.getShowPresenceIndicatorFlag().equals("Y");
  }

  @Override
  protected String composeActionBarTitle(RelationshipInfo relationshipInfo) {
    String relType = relationshipInfo.getTypeIdent();
    // Stored as a side effect of composing the title; leaveRel depends on it.
    this.channelType = relationshipInfo.getTypeIdent();
    // otherUserName is the other participant. If the logged-in user is at index 0, index 1 is
    // taken; otherwise index 0 is taken. When the logged-in user is the only user, otherUserName is
    // null. The block requests for codes 207 and 208 send this name.
    if (PrefsUtils.getLoginUserName().equals(relationshipInfo.getUsers().get(0).getUsername())) {
      otherUserName = relationshipInfo.getUsers().size() > 1
          ? relationshipInfo.getUsers().get(1).getUsername()
          : null;
    } else {
      otherUserName = relationshipInfo.getUsers().get(0).getUsername();
    }

    // Four known types get a localized title; any other type falls back to the base class's title.
    switch (relType) {
      case "SALESCLIENT": {
        return getLocalisedString(R.string.msg_title_client_info);
      }
      case "TEAM": {
        return getLocalisedString(R.string.msg_title_team_info);
      }
      case "COLLEAGUE": {
        return getLocalisedString(R.string.msg_title_colleague_info);
      }
      case "CLIENTGROUP": {
        return getLocalisedString(R.string.msg_title_client_group_info);
      }
      default:
        return super.composeActionBarTitle(relationshipInfo);
    }
  }

  @Override
  public Context context() {
    return getActivity();
  }

  @Override
  public void showLoading(boolean hideActions) {
    // Progress is shown only when the flag is true; false leaves the screen unchanged.
    if (hideActions) {
      ProgressManager.show(getActivity());
    }
  }

  @Override
  public void hideLoading(boolean showActions) {
    // Only dismisses progress when the flag is true.
    if (showActions) {
      ProgressManager.dismiss();
    }
  }

  @Override
  public void showSucceededMessage(String message) {
    showSuccessMessage(message);
  }

  @Override
  public void showErrorMessage(String message) {
    showErrorWithoutAction(message);
  }

  @Override
  public void showNoInternetError() {
    onInternetStateChanged("D");
  }

  @Override
  public void showUrlNotFoundError() {
    showUrlNotFoundDialog();
  }

  @Override
  public void setSaveButtonEnabled(boolean enable) {
    // Needs the menu to have been created, since mMiSave is null before that.
    mMiSave.setEnabled(enable);
  }

  @Override
  public void setSaveButtonVisibility(boolean visible) {
    mMiSave.setVisible(visible);
  }

  @Override
  public void applyEditRules(RelationshipEditRules rules) {
    // Rules only disable or hide controls. Nothing here re-enables them, so a permissive rule
    // leaves a control in its layout or earlier state.
    mAdapter.setCanAddUsers(rules.canAddUsers());

    if (!rules.canEditName()) {
      mTilEditName.setEnabled(false);
    }

    if (!rules.canSetDefaultClient()) {
      mSwcDefaultChannel.setEnabled(false);
    }

    if (!rules.shouldShowDefaultClientStatus()) {
      mLlDefaultClientContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void setInfoInActionBar(RelationshipInfo relationshipInfo) {
    setRelationshipInfoInActionBar(relationshipInfo);
  }

  @Override
  public void showInfo(RelationshipInfo relationshipInfo) {
    setDefaultChannelTitle(relationshipInfo.getTypeIdent());
    setEditNameHint(relationshipInfo.getTypeIdent());
    setUsersTitle(relationshipInfo.getTypeIdent());
    // Two independent notes: the company-level description shows when the relationship is
    // inactive, and the user-level one when this user's status in it is "P". Both can show
    // together.
    boolean showPendingDescription = !relationshipInfo.isActive();
    boolean showPendingUserDescription = relationshipInfo.getUserStatusInRel().equals("P");
    setPendingDescriptionVisible(showPendingDescription, showPendingUserDescription);
    // Here the unconfirmed-users start is -1; showUsers passes the presenter's own value instead.
    mAdapter.setUsers(relationshipInfo.getUsers(), -1);
    mTietEditName.setText(relationshipInfo.getDisplayName());
    mSwcDefaultChannel.setChecked(relationshipInfo.isDefaultClient());

    // Listeners are attached only after the name and switch are filled, so populating them does
    // not report a false edit to the presenter through displayNameChanged or
    // defaultChannelEnabled.
    mSwcDefaultChannel.setOnCheckedChangeListener(this);
    mTietEditName.addTextChangedListener(this);
  }

  /**
   * Only SALESCLIENT and CLIENTGROUP set a title; for other types the text from the layout stays.
   */
  private void setDefaultChannelTitle(String typeIdent) {
    String defaultChannelTitle = null;
    switch (typeIdent) {
      case "SALESCLIENT":
        defaultChannelTitle = getLocalisedString(R.string.msg_default_channel_client);
        break;
      case "CLIENTGROUP":
        defaultChannelTitle = getLocalisedString(R.string.msg_default_channel_client_group);
        break;
    }

    if (defaultChannelTitle != null) {
      mHtvDefaultChannelTitle.setText(defaultChannelTitle);
    }
  }

  /**
   * Types outside the four listed keep the layout's hint.
   */
  private void setEditNameHint(String typeIdent) {
    String hint = null;
    switch (typeIdent) {
      case "SALESCLIENT":
      case "COLLEAGUE":
        hint = getLocalisedString(R.string.l_contact);
        break;
      case "TEAM":
      case "CLIENTGROUP":
        hint = getLocalisedString(R.string.misc_group_name);
        break;
    }

    if (hint != null) {
      mTilEditName.setHint(hint);
    }
  }

  /**
   * Any unlisted type gets the same users title as SALESCLIENT and COLLEAGUE. The second section
   * title is always the literal "Invitation List:".
   */
  private void setUsersTitle(String typeIdent) {
    String title;
    switch (typeIdent) {
      case "SALESCLIENT":
      case "COLLEAGUE":
        title = getLocalisedString(R.string.msg_title_client_users);
        break;
      case "TEAM":
      case "CLIENTGROUP":
        title = getLocalisedString(R.string.msg_title_client_group_users);
        break;
      default:
        title = getLocalisedString(R.string.msg_title_client_users);
    }

    mAdapter.setSectionTitles(title, "Invitation List:");
  }

  /**
   * Only ever turns descriptions on; a false flag leaves the current visibility as it is.
   */
  private void setPendingDescriptionVisible(boolean onlyCompany, boolean onlyUser) {
    if (onlyCompany) {
      mHtvPendingDescription.setVisibility(View.VISIBLE);
    }

    if (onlyUser) {
      mHtvPendingUserDescription.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showUsers(List<RelationshipUser> users, int unconfirmedUsersFrom) {
    mAdapter.setUsers(users, unconfirmedUsersFrom);
  }

  @Override
  public void navigateToSelectContacts(RelationshipUserExcludeInfo excludeInfo) {
    // The extras mark the launch as coming from relationship settings, pass the users to exclude
    // and set the source type to EXISTING. Request code 40 is matched in onActivityResult, where
    // the chosen contacts go to the presenter.
    Intent intent = new Intent(getActivity(), SelectContactsActivity.class);
    intent.putExtra("ARG_RELATIONSHIP_SETTINGS_EXCLUDE_USER_INFO", excludeInfo);
    intent.putExtra("ARG_INVITE_CONTACT_TYPE", InviteContactSourceType.EXISTING);
    intent.putExtra("ARG_RELATIONSHIP_SETTINGS", true);
    startActivityForResult(intent, 40);
  }

  @Override
  public void finishScreen() {
    requireActivity().finish();
  }

  @Override
  public void onNetworkConnectionError(NetworkConnectionErrorEvent event) {
    // Removing the sticky event keeps the same failure from being delivered again on a later
    // registration.
    BusProvider.getInstance().removeStickyEvent(event);
  }

  @Override
  public void onRequestFailed(FailedResultEvent event) {
    BusProvider.getInstance().removeStickyEvent(event);
  }

  @Override
  public void onClick(View view) {
    // A click on the container only dismisses the keyboard; the switch handles its own toggling.
    switch (view.getId()) {
      case R.id.ll_relationship_settings_default_client_container:
        clearFocusFromEditText();
        break;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Returns true for the save and leave items and false for anything else, so other handlers can
    // process unknown items.
    switch (item.getItemId()) {
      case R.id.action_relationship_settings_save:
        mPresenter.saveChangesClicked();
        break;
      case R.id.action_relationship_settings_leave:
        leaveRel();
        break;
      default:
        return false;
    }
    return true;
  }

  /**
   * Group relationships get a confirm dialog whose wording depends on the adapter's item count: 0
   * or 1 offers delete, anything higher offers leave. For example, a group adapter holding 3 items
   * shows the leave title and the Leave button. That dialog reports back with code 15. Any other
   * relationship opens the ContactBlockDelete sheet with code 206 instead.
   */
  public void leaveRel() {
    int count = mAdapter.getItemCount();
    if (RelationshipTypes.isGroupRelation(channelType)) {
      String messageFormat;
      int title;
      int confirm_btn;
      if (count <= 1) {
        title = R.string.n_confirm_delete_group_title;
        messageFormat = getLocalisedString(R.string.n_confirm_delete_group_message);
        confirm_btn = R.string.misc_delete;
      } else {
        title = R.string.n_confirm_leave_group_title;
        messageFormat = getLocalisedString(R.string.n_confirm_leave_group_message);
        confirm_btn = R.string.misc_leave;
      }

      // The format gets the picked relationship name from preferences, not from the loaded
      // RelationshipInfo.
      String message = String.format(messageFormat, PrefsUtils.getPickedRelationshipName());


      DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
      builder.setTitle(title)
          .setMessage(message)
          .setPositiveButtonMessage(confirm_btn)
          .setNegativeButtonMessage(R.string.misc_cancel);

      AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
      alertDialogFragment.setArguments(builder.getArguments());
      alertDialogFragment.setTargetFragment(this, 15);
      alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    } else {
      DialogFragment frag = new ContactBlockDelete();
      frag.setTargetFragment(this,206);
      frag.show(getFragmentManager(), frag.getClass().getSimpleName());
    }
  }

  @Override
  public void onUserClick(RelationshipUser user, int position) {
    clearFocusFromEditText();
    selectedUser = user;
  }

  @Override
  public void onUserLongClick(RelationshipUser user, int position) {
    // The long click is passed on only when no edit was in progress; if the name field had focus,
    // this touch just closes the keyboard.
    if (!clearFocusFromEditText()) {
      mPresenter.userLongClicked(user, position);
    }
  }

  @Override
  public void onUserAddClick() {
    if (!clearFocusFromEditText()) {
      mPresenter.addColleagueClicked();
    }
  }

  /**
   * Clears focus from edit text.
   *
   * @return {@code true} if there was a focused edit text,<br> {@code false} otherwise.
   */
  private boolean clearFocusFromEditText() {
    // Only the name field counts: focus on any other view returns false and that view keeps its
    // focus.
    View currentFocus = getActivity().getCurrentFocus();
    if (currentFocus != null && currentFocus == mTietEditName) {
      mTietEditName.clearFocus();
      ActivityUtils.hideKeyboard(getActivity(), currentFocus);
      return true;
    }
    return false;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    // Only the default-channel switch is reported; any other button is ignored.
    if (compoundButton == mSwcDefaultChannel) {
      mPresenter.defaultChannelEnabled(checked);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // do nothing
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // do nothing
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Every edit, including clearing the field, sends the full current text to the presenter.
    mPresenter.displayNameChanged(editable.toString());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 40: {
        if (resultCode == Activity.RESULT_OK) {
          // Reached only on RESULT_OK; the picked contacts arrive as a serialized
          // InviteContactsResult.
          InviteContactsResult result = (InviteContactsResult) data.getSerializableExtra("ARG_INVITE_CONTACTS_RESULT");
          mPresenter.contactsAdded(result.getContacts());
        }
        break;
      }
      case 15:
      case 17: {
        // A confirmed first dialog (code 15 from leaveRel, or code 17) opens a second warning. An
        // item count of 1 or less gets the delete title, otherwise the remove title, both with the
        // same message. Its answer comes back as 16.
        if (resultCode == AlertDialogFragment.RESULT_OK) {
          DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
          if (mAdapter.getItemCount() <= 1) {
            builder.setTitle(R.string.n_delete_relationship_warning_title)
                .setMessage(R.string.n_remove_relationship_warning_message)
                .setPositiveButtonMessage(R.string.misc_confirm)
                .setNegativeButtonMessage(R.string.misc_cancel);

          } else {
            builder.setTitle(R.string.n_remove_relationship_warning_title)
                .setMessage(R.string.n_remove_relationship_warning_message)
                .setPositiveButtonMessage(R.string.misc_confirm)
                .setNegativeButtonMessage(R.string.misc_cancel);
          }
          AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
          alertDialogFragment.setArguments(builder.getArguments());
          alertDialogFragment.setTargetFragment(this, 16);
          alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
        }
        break;
      }

      case 16: {
        if (resultCode == AlertDialogFragment.RESULT_OK) {
          // Removes the logged-in system user from the relationship, passing that username both as
          // the caller and as the user to remove. It then closes the activity without waiting for
          // the service result.
          String relationshipId = getArguments().getString("rel_id");
          ProgressManager.show(getActivity());
          AOService.removeUserFromRelation(getActivity(),
              PrefsUtils.getSystemUserName(),
              PrefsUtils.getUserAuthToken(),
              PrefsUtils.getSystemUserName(),
              relationshipId);
          getActivity().finish();
        }
        break;
      }



      // From the block-only confirmation: blocks otherUserName. Unlike 16 and 208, it does not
      // finish the activity.
      case 207:
        if (resultCode == AlertDialogFragment.RESULT_OK) {
          ProgressManager.show(getActivity());
          AOService.blockUserFromRelation(getActivity(),
              PrefsUtils.getSystemUserName(),
              PrefsUtils.getUserAuthToken(),
              otherUserName);
        }
        break;

      // Block plus delete: blocks otherUserName in this relationship, removes the logged-in user
      // from it as in 16, then closes the screen.
      case 208:
        if (resultCode == AlertDialogFragment.RESULT_OK) {
          String relationshipId = getArguments().getString("rel_id");
          ProgressManager.show(getActivity());
          AOService.justBlockUserFromRelation(getActivity(),
              PrefsUtils.getSystemUserName(),
              PrefsUtils.getUserAuthToken(),
              otherUserName,relationshipId);
          AOService.removeUserFromRelation(getActivity(),
              PrefsUtils.getSystemUserName(),
              PrefsUtils.getUserAuthToken(),
              PrefsUtils.getSystemUserName(),
              relationshipId);
          getActivity().finish();
        }
        break;

      // The ContactBlockDelete sheet reports which button was pressed in ARG_ATTACHMENT_TYPE. Each
      // choice opens a confirmation whose target code routes the answer: block and delete to 208,
      // block to 207, delete to 16.
      case 206: {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();

        int type = data.getIntExtra("ARG_ATTACHMENT_TYPE", 0);
        switch (type){
          case ContactBlockDelete.BUTTON_BLOCK_DELETE_CONTACT:{
            builder.setTitle("Delete & Block Confirmation")
                    .setMessage("This contact and all emails will be permanently removed. They will no longer be able to contact you.")
                    .setPositiveButtonMessage(R.string.misc_confirm)
                    .setNegativeButtonMessage(R.string.misc_cancel);

            alertDialogFragment.setArguments(builder.getArguments());
            alertDialogFragment.setTargetFragment(this, 208);
            alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
            break;
          }

          case ContactBlockDelete.BUTTON_BLOCK_CONTACT:{
            builder.setTitle("Block Confirmation")
                    .setMessage("All emails with this contact will be removed. They will no longer be able to contact you.")
                    .setPositiveButtonMessage(R.string.misc_confirm)
                    .setNegativeButtonMessage(R.string.misc_cancel);

            alertDialogFragment.setArguments(builder.getArguments());
            alertDialogFragment.setTargetFragment(this, 207);
            alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
            break;
          }

          case ContactBlockDelete.BUTTON_DELETE_CONTACT:{
            builder.setTitle("Delete Confirmation")
                    .setMessage("This contact and all emails will be removed. This action cannot be undone.")
                    .setPositiveButtonMessage(R.string.misc_confirm)
                    .setNegativeButtonMessage(R.string.misc_cancel);
            alertDialogFragment.setArguments(builder.getArguments());
            // Plain delete reuses 16, the same removal as leaving a relationship.
            alertDialogFragment.setTargetFragment(this, 16);
            alertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
            break;
          }
        }
        break;
      }
      default:
        // Codes not handled here go to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Lets outside callers ask the presenter to re-check a relationship by uid, using the current
   * edit-rules resolver.
   */
  public void checkRelForUpdate(String relUid) {
    mPresenter.checkRelForUpdateRequested(relUid,mUserController.getRelationshipEditRulesResolver());
  }

  @Override
  public void applyTheme(GetCompanyThemeResult result) {
  }

  @Override
  public boolean isSupportingInternetStateBar() {
    return true;
  }
}
