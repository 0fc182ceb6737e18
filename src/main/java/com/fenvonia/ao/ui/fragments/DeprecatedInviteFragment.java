/*
 * Builds a screen where the user compiles a list of people to invite, either as single contacts or
 * as members of a group, and sends the invitation. People are added through a popup menu that
 * opens contact-picking or new-user activities. Their results arrive in onActivityResult and go
 * into one of two static sets, chosen by the invite type. Each change rebuilds the list adapter
 * and count label from that set. Pressing create validates the set, then either marks the failing
 * rows or calls the service; an InvitationSentEvent then clears the set and finishes the activity.
 */
package com.fenvonia.ao.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContactSourceType;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteContactsResult;
import com.fenvonia.ao.clean_architecture.presentation.invite.SelectContactsActivity;
import com.fenvonia.ao.clean_architecture.presentation.invite.new_user.NewUserActivity;
import com.fenvonia.ao.eventbus.InvitationSentEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.InvitedUserInfo;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.adapters.SelectedUsersAdapter;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.invite_contact_validation.InviteContactValidationResult;
import com.fenvonia.ao.utils.invite_contact_validation.InviteContactValidator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the click, radio-group and popup-menu listener interfaces itself, so one instance
 * handles the buttons, the hidden tab group and every menu choice.
 */
@Deprecated
public class DeprecatedInviteFragment extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Invite type for individual contacts; it is read from the ARG_INVITE_TYPE argument and passed
     * on to NewUserActivity and to the user-rights checks.
     */
    public final static int TYPE_INVITE_CONTACTS = 1000;

    /**
     * Positions, not ids, of items in popup_menu_invite; showAddContactPopupMenu fetches items
     * with getItem, so these values must follow the order of that menu resource.
     */
    public final static int MENU_INDEX_ADD_FROM_EXISTING = 0;
    public final static int MENU_INDEX_ADD_FROM_RELATIONS = 1;
    public final static int MENU_INDEX_ADD_FROM_PRIVATE_CONTACT_LIST = 2;
    public final static int MENU_INDEX_ADD_FROM_MOBILE_CONTACTS = 3;
    public final static int MENU_INDEX_NEW_CONTACT = 4;

    /**
     * Invite type for a group; getInvitedUsers maps any value other than TYPE_INVITE_CONTACTS to
     * sGroupMembers.
     */
    public final static int TYPE_INVITE_GROUP = 1001;

    private RadioGroup mRgInviteTabs;
    private Button mBtnCreate;
    private Button mBtnAddContact;

    private int mInviteType;
    private RadioGroup mRgSendInvitationEmail;
    private LinearLayout mLlGroupName;
    private EditText mEtGroupName;
    private ListView mLvSelectedUsers;
    private TextView mTvSelectedUsersCount;
    private TextView mTvTitle;
    private TextView mTvListEmptyView;
    private LinearLayout mLlInvitationSetting;

    private String mSelectedUsersCountTitle;

    /**
     * Set on each create press by isInvitedUsersInfoCorrect and read later by the error-info
     * listener to find the error code for a tapped row.
     */
    private InviteContactValidationResult mValidationResult;
    private InviteContactValidator mInviteContactValidator;

    /**
     * Static, so the selected people outlive this fragment instance and are seen by later
     * instances; they are emptied only by resetData or after an invitation is sent. As hash sets
     * they drop an entry equal to one already present.
     */
    private static Set<InvitedUserInfo> sContacts;
    private static Set<InvitedUserInfo> sGroupMembers;

    /**
     * Replaced by a new adapter on every list change, so it always wraps the current set.
     */
    private SelectedUsersAdapter mAdapter;
    /**
     * Header row inflated with the list as parent for layout params but not attached;
     * onViewCreated adds it to the list.
     */
    private View mInviteHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On the first screen of a new user session, the shared sets left by a previous user are
        // emptied before use; resetData checks for null, so it also works before the sets exist.
        if (PrefsUtils.isNewUserSession())
        {
            resetData();
            PrefsUtils.setNewUserSession(false);
        }

        // getInt gives 0 when the argument is absent.
        mInviteType = getArguments().getInt("ARG_INVITE_TYPE");

        // The sets are created only once per process, which keeps earlier selections when the
        // fragment is recreated.
        if(sContacts == null)
            sContacts = new HashSet<>();
        if(sGroupMembers == null)
            sGroupMembers = new HashSet<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry even though the group name field may be on screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = inflater.inflate(R.layout.fragment_invite, container, false);

        mRgInviteTabs = view.findViewById(R.id.rg_invite_tabs);
        mRgInviteTabs.setOnCheckedChangeListener(this);

        mTvTitle = view.findViewById(R.id.tv_title);
        mTvSelectedUsersCount = view.findViewById(R.id.tv_selected_users_count);

        mLlGroupName = view.findViewById(R.id.ll_group_name);
        mLlInvitationSetting = view.findViewById(R.id.ll_invitation_settings);
        mLvSelectedUsers = view.findViewById(R.id.lv_selected_users);
        mTvListEmptyView = view.findViewById(R.id.tv_selected_users_empty_view);
        mRgSendInvitationEmail = view.findViewById(R.id.rg_send_email);

        mBtnCreate = view.findViewById(R.id.btn_create);
        mBtnCreate.setOnClickListener(this);
        mBtnAddContact = view.findViewById(R.id.btn_add_contact);
        mBtnAddContact.setOnClickListener(this);

        mEtGroupName = view.findViewById(R.id.et_group_name);
        mInviteHeader = LayoutInflater.from(getActivity()).inflate(R.layout.list_header_invite, mLvSelectedUsers, false);


        View view_help_button = view.findViewById(R.id.invite_help_button);
        view_help_button.setOnClickListener( this );

        mInviteContactValidator = new InviteContactValidator();
        applyUserRights();
        // Passes null because applyTheme reads only the stored theme manager and ignores its
        // argument.
        applyTheme(null);
        return view;
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnCreate.setAllCaps(false);
        mBtnAddContact.setAllCaps(false);

        // Added here, before updateSelectedUsersList sets the first adapter, so the header sits
        // above every list built later.
        mLvSelectedUsers.addHeaderView(mInviteHeader);


        // The tab group is always hidden, so the invite type from the arguments fixes which UI and
        // which set are shown.
        mRgInviteTabs.setVisibility(View.GONE);

        if (mInviteType == TYPE_INVITE_GROUP) {
            showGroupUI();
        } else {
            showContactUI();
        }

        // Fills the list from the static set, which may already hold people from an earlier visit.
        updateSelectedUsersList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sends a request with the stored user name and auth token; this method does not read any
        // reply.
        AOService.getContactDirectoryAvailability(getContext(),PrefsUtils.getSystemUserName(),PrefsUtils.getUserAuthToken());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_contact:
                showAddContactPopupMenu(v);
                break;
            case R.id.btn_create:
                // Only a fully valid set is sent; otherwise validation marks the failing rows in
                // the adapter.
                if (isInvitedUsersInfoCorrect()) {
                    sendInvitation();
                }
                break;
            case R.id.invite_help_button:
                // Picks the help text by invite type, parses it as HTML and calls toString so the
                // dialog shows plain text without markup; the request code routes the dialog
                // result back to onActivityResult.
                showSimpleAlertDialog(Html.fromHtml(getLocalisedString( (mInviteType == TYPE_INVITE_CONTACTS) ? R.string.inv_explain_contact_email : R.string.inv_explain_group_email )).toString(), R.string.misc_ok, ActivityUtils.REQUEST_CODE_DIALOG_INVITE_HELP);
                break;
        }
    }

    /**
     * Validates the current set; on failure it collects each error's user info in error order and
     * hands that list to the adapter so those rows are flagged. Returns true only when validation
     * succeeds.
     */
    public boolean isInvitedUsersInfoCorrect() {
        mValidationResult = mInviteContactValidator.validate(getInvitedUsers());
        if (!mValidationResult.isValidationSucceed()) {
            List<InvitedUserInfo> infoList = new ArrayList<>();
            for (int i = 0; i < mValidationResult.getErrors().size(); i++) {
                infoList.add(mValidationResult.getErrors().get(i).getUserInfo());
            }
            mAdapter.showErrorUser(infoList);

            return false;
        }
        return true;
    }

    /**
     * An error code with no matching case shows no toast.
     */
    private void showErrorToast(int errorCode) {
        switch (errorCode) {
            case 101:
                AoToast.makeText(getActivity(), R.string.inv_validation_error, Toast.LENGTH_LONG).show();
                break;
            case 102:
                AoToast.makeText(getActivity(), R.string.inv_invalid_phone_and_email, Toast.LENGTH_LONG).show();
                break;
            case 103:
                AoToast.makeText(getActivity(), R.string.inv_invalid_email, Toast.LENGTH_LONG).show();
                break;
            case 104:
                AoToast.makeText(getActivity(), R.string.inv_invalid_mobile, Toast.LENGTH_LONG).show();
                break;
            case 105:
                AoToast.makeText(getActivity(), R.string.inv_add_at_least_one_member, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_from_existing_contact_list:
                startSelectContactsActivity(InviteContactSourceType.EXISTING);
                break;
            case R.id.action_enter_new_contact_details:
                Intent intent = new Intent(getActivity(), NewUserActivity.class);
                intent.putExtra("ARG_EDIT_MODE", false);
                intent.putExtra("ARG_INVITE_TYPE", mInviteType);
                startActivityForResult(intent, ActivityUtils.REQUEST_CODE_ADD_NEW_USER);
                break;
            case R.id.action_add_from_private_contact_list:
                startSelectContactsActivity(InviteContactSourceType.PRIVATE_LIST);
                break;
            case R.id.action_add_from_mobile_contacts:
                // Without READ_CONTACTS the picker is not opened; this press only requests the
                // permission.
                if (RequestPermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.READ_CONTACTS)) {
                    startSelectContactsActivity(InviteContactSourceType.TELEPHONE);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, RequestPermissionHelper.REQUEST_CONTACTS_INVITE);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * The picker's result comes back under REQUEST_CODE_ADD_CONTACTS and is handled in
     * onActivityResult.
     */
    public void startSelectContactsActivity(InviteContactSourceType contactSourceType) {
        Intent intent = new Intent(getActivity(), SelectContactsActivity.class);
        intent.putExtra("ARG_INVITE_CONTACT_TYPE", contactSourceType);
        startActivityForResult(intent, ActivityUtils.REQUEST_CODE_ADD_CONTACTS);
    }

    /**
     * REQUEST_CODE_DIALOG_INVITE_HELP needs no action but is consumed here so it is not passed to
     * the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ActivityUtils.REQUEST_CODE_ADD_CONTACTS:
                if (resultCode == getActivity().RESULT_OK) {
                    InviteContactsResult result = (InviteContactsResult) data.getSerializableExtra("ARG_INVITE_CONTACTS_RESULT");
                    for (InviteContact contact : result.getContacts()) {
                        String mail = null;
                        String number = null;
                        // The selected position is used only when the list is non-empty, and a
                        // contact with no email or no mobile number gets null for that field; for
                        // example, two emails with selected position 1 give the second email.
                        if (contact.getEmails().size() > 0) {
                            mail = contact.getEmails().get(contact.getSelectedEmailPosition());
                        }

                        if (contact.getMobileNumbers().size() > 0) {
                            number = contact.getMobileNumbers().get(contact.getSelectedNumberPosition());
                        }

                        InvitedUserInfo currentInvitedUserInfo = new InvitedUserInfo(contact.getUsername(), contact.getName(),
                                mail, number, result.isNewUser());

                        // Adding to the set ignores a contact equal to one already selected, and
                        // the list is rebuilt after each contact.
                        getInvitedUsers().add(currentInvitedUserInfo);
                        updateSelectedUsersList();
                    }
                }
                break;
            case ActivityUtils.REQUEST_CODE_ADD_NEW_USER:
                if (resultCode == getActivity().RESULT_OK) {
                    boolean isEditMode = data.getBooleanExtra("ARG_EDIT_MODE", false);

                    InvitedUserInfo newInvitedUserInfo = data.getExtras().getParcelable("ARG_NEW_INVITED_USER_INFO");
                    // In edit mode the original entry is removed first, so the edited version
                    // replaces it instead of both staying; removal relies on the set's equality
                    // for the entry sent back under invited_user_info.
                    if (isEditMode) {
                        InvitedUserInfo editedInvitedUserInfo = data.getExtras().getParcelable("invited_user_info");
                        getInvitedUsers().remove(editedInvitedUserInfo);
                    }

                    getInvitedUsers().add(newInvitedUserInfo);
                    updateSelectedUsersList();
                    // The success toast is shown only for the contact type.
                    if (mInviteType != DeprecatedInviteFragment.TYPE_INVITE_GROUP) {
                        showSuccessMessage(R.string.n_channel_added_successfully);
                    }
                }
                break;
            case ActivityUtils.REQUEST_CODE_DIALOG_INVITE_HELP:
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void applyUserRights() {
        super.applyUserRights();
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {
        // Styles the radio groups and buttons, so onCreateView must have assigned these views
        // before it runs.
        mThemeManager.applyThemeBtnsSequence(mRgInviteTabs, mRgSendInvitationEmail);
        mThemeManager.applyThemeRoundedBtns(mBtnCreate);
        mThemeManager.applyThemeRoundedBtns(mBtnAddContact);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_contact:
                mInviteType = TYPE_INVITE_CONTACTS;
                showContactUI();
                break;
            case R.id.rb_group:
                mInviteType = TYPE_INVITE_GROUP;
                showGroupUI();
                break;
        }

        // Switching type swaps which static set is displayed; both sets keep their contents.
        updateSelectedUsersList();
    }

    /**
     * EventBus subscriber that runs when an invitation send completes; it also dismisses the
     * progress shown by sendInvitation.
     */
    @Subscribe
    public void inviteSent(InvitationSentEvent invitationSentEvent) {
        List<InvitedUserInfo> temp = new ArrayList<>(getInvitedUsers());
        String inviteGroupName = "";
        // A typed group name wins; the event's group name is used only when the field is blank
        // after trimming.
        if (mEtGroupName.getText().toString().trim().isEmpty()) {
            inviteGroupName = invitationSentEvent.groupName;
        } else {
            inviteGroupName = mEtGroupName.getText().toString().trim();
        }

        Intent intent = new Intent();

        boolean oneInvitee = true;
        if (inviteGroupName != null && inviteGroupName.length() > 0) {
            oneInvitee = true;
        } else if (getInvitedUsers().size() == 1) {
            oneInvitee = true;
        } else {
            oneInvitee = false;
        }
        intent.putExtra("ARG_ONE_INVITEE", oneInvitee);

        // The set is emptied before finishing, so the next invite screen of this type starts
        // empty.
        getInvitedUsers().clear();

        updateSelectedUsersList();
        mEtGroupName.setText(null);
        ProgressManager.dismiss();

        getActivity().setResult(getActivity().RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Returns the live static set, not a copy; callers change the selection through it.
     */
    private Set<InvitedUserInfo> getInvitedUsers() {
        return mInviteType == TYPE_INVITE_CONTACTS ? sContacts : sGroupMembers;
    }

    private void sendInvitation() {
        // The progress shown here stays until inviteSent dismisses it.
        ProgressManager.show(getActivity());
        String sendInvitationEmail = "N";
        if (mRgSendInvitationEmail.getCheckedRadioButtonId() == R.id.rb_no) {
            sendInvitationEmail = "Y";
        }

        // "G" for a group and "O" otherwise; the trimmed group name is sent for both types, even
        // when its field is hidden.
        String inviteType = mInviteType == TYPE_INVITE_GROUP ? "G" : "O";
        AOService.sendCommunicateInvitation(getActivity(), PrefsUtils.getUserAuthToken(), PrefsUtils.getSystemUserName(),
                inviteType, mEtGroupName.getText().toString().trim(), sendInvitationEmail, getInvitedUsers());
    }

    /**
     * The adapter gets the live set, the three row listeners and whether user types may be shown.
     */
    private void updateSelectedUsersList() {
        mAdapter = new SelectedUsersAdapter(getActivity(), getInvitedUsers(),
                mUserController.canShowUserType(), mOnRemoveClickListener,
                mOnEditClickListener, mOnErrorInfoListener);

        mLvSelectedUsers.setAdapter(mAdapter);
        updateSelectedUsersTvState(getInvitedUsers().size());
    }

    /**
     * Each row button carries its InvitedUserInfo as the view tag, and removing it rebuilds the
     * list and count.
     */
    private View.OnClickListener mOnRemoveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InvitedUserInfo userInfo = (InvitedUserInfo) v.getTag();
            getInvitedUsers().remove(userInfo);
            updateSelectedUsersList();
        }
    };

    private View.OnClickListener mOnEditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InvitedUserInfo userInfo = (InvitedUserInfo) v.getTag();
            // Only entries marked as new users can be edited, and existing users get a toast
            // instead; the edit result returns under REQUEST_CODE_ADD_NEW_USER with edit mode set.
            if (!userInfo.isNewUser())
            {
                AoToast.makeText(getActivity(), R.string.n_edit_existing_user_message, Toast.LENGTH_SHORT).show();
            }
            else
            {
                Intent intent = new Intent(getActivity(), NewUserActivity.class);
                intent.putExtra("ARG_EDIT_MODE", true);
                intent.putExtra("ARG_INVITE_TYPE", mInviteType);
                intent.putExtra("invited_user_info", userInfo);

                startActivityForResult(intent, ActivityUtils.REQUEST_CODE_ADD_NEW_USER);
            }
        }
    };

    private View.OnClickListener mOnErrorInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InvitedUserInfo userInfo = (InvitedUserInfo) v.getTag();
            for (int i = 0; i < mValidationResult.getErrors().size(); i++) {
                // Matches by reference, so the tag must be the same instance the validator
                // reported; the loop stops at the first matching error.
                if (userInfo == mValidationResult.getErrors().get(i).getUserInfo()) {
                    int errorCode = mValidationResult.getErrors().get(i).getError();
                    showErrorToast(errorCode);
                    break;
                }
            }
        }
    };

    private void showContactUI() {
        // Only the title view is null-checked here.
        if (mTvTitle != null) {
            mTvTitle.setText(R.string.misc_compile_list_of_new_contacts);
        }
        // The empty-view text joins two localised parts with a blank line between them.
        mTvListEmptyView.setText(getLocalisedString(R.string.inv_empty_view_part1_contacts).concat("\n").concat("\n").concat(getLocalisedString(R.string.inv_empty_view_part2_contacts)));
        mBtnCreate.setText(getText(R.string.inv_create_contacts));
        mBtnAddContact.setText(getText(R.string.inv_add_contact));

        mSelectedUsersCountTitle = getLocalisedString(R.string.inv_count_title_contacts);

        // Invitation settings are hidden for a personal company; otherwise they are shown only
        // when the user may control invitations for this type.
        if (mUserController.isPersonalCompany()) {
            mLlInvitationSetting.setVisibility(View.GONE);
        } else {
            mLlInvitationSetting.setVisibility(mUserController.canControlInvitation(mInviteType) ? View.VISIBLE : View.GONE);
        }

        mLlGroupName.setVisibility(View.GONE);
    }

    private void showGroupUI() {
        if (mTvTitle != null) {
            mTvTitle.setText(R.string.misc_compile_list_of_members);
        }
        // The group variant joins three localised parts, each pair separated by a blank line.
        mTvListEmptyView.setText(getLocalisedString(R.string.inv_empty_view_part1_group).concat("\n").concat("\n").concat(getLocalisedString(R.string.inv_empty_view_part2_group))
                .concat("\n").concat("\n").concat(getLocalisedString(R.string.inv_empty_view_part3_group)));
        mBtnCreate.setText(getText(R.string.inv_create_group));
        mBtnAddContact.setText(getText(R.string.inv_add_contact_g));
        mSelectedUsersCountTitle = getLocalisedString(R.string.inv_count_title_group);
        mLlGroupName.setVisibility(View.VISIBLE);

        if (mUserController.isPersonalCompany()) {
            mLlInvitationSetting.setVisibility(View.GONE);
        } else {
            mLlInvitationSetting.setVisibility(mUserController.canControlInvitation(mInviteType) ? View.VISIBLE : View.GONE);
        }
    }

    public void showAddContactPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        popup.setOnMenuItemClickListener(this);

        popup.getMenuInflater().inflate(R.menu.popup_menu_invite, popup.getMenu());
        MenuItem existingContactsMenuItem = popup.getMenu().getItem(MENU_INDEX_ADD_FROM_EXISTING);
        MenuItem privateContactListMenuItem = popup.getMenu().getItem(MENU_INDEX_ADD_FROM_PRIVATE_CONTACT_LIST);
        MenuItem mobileContactsMenuItem = popup.getMenu().getItem(MENU_INDEX_ADD_FROM_MOBILE_CONTACTS);
        MenuItem enterNewContactMenuItem = popup.getMenu().getItem(MENU_INDEX_NEW_CONTACT);
        // The relations item is always hidden, whatever the user rights.
        popup.getMenu().getItem(MENU_INDEX_ADD_FROM_RELATIONS).setVisible(false);


        // Titles already in the menu resource are passed to getLocalisedString as keys, while the
        // other two items take resource ids chosen by invite type.
        existingContactsMenuItem.setTitle(getLocalisedString(existingContactsMenuItem.getTitle().toString()));

        if (mInviteType == TYPE_INVITE_CONTACTS) {
            privateContactListMenuItem.setTitle(getLocalisedString(R.string.inv_user_from_private_contact_list));
            mobileContactsMenuItem.setTitle(getLocalisedString(R.string.inv_user_from_contacts));
        } else {
            privateContactListMenuItem.setTitle(getLocalisedString(R.string.inv_user_from_private_contact_list_g));
            mobileContactsMenuItem.setTitle(getLocalisedString(R.string.inv_user_from_contacts_g));
        }

        enterNewContactMenuItem.setTitle(getLocalisedString(enterNewContactMenuItem.getTitle().toString()));


        // Each item is hidden when the user controller denies that source; if all four are hidden,
        // the popup shows no items.
        if (!mUserController.canShowFromExistingUserList(mInviteType)) {
            existingContactsMenuItem.setVisible(false);
        }


        if (!mUserController.canShowFromPrivateContactList()) {
            privateContactListMenuItem.setVisible(false);
        }

        if (!mUserController.canShowFromPhonebookContact()) {
            mobileContactsMenuItem.setVisible(false);
        }
        if (!mUserController.canEnterNewUser(mInviteType)) {
            enterNewContactMenuItem.setVisible(false);
        }

        popup.show();
    }

    /**
     * Zero shows the empty view; otherwise the count label is the title, two spaces and the count,
     * so a title "Members" with 3 people reads "Members  3".
     */
    private void updateSelectedUsersTvState(int selectedUsersCount) {
        if (selectedUsersCount == 0) {
            mTvListEmptyView.setVisibility(View.VISIBLE);
            mTvSelectedUsersCount.setVisibility(View.GONE);
        } else {
            mTvSelectedUsersCount.setVisibility(View.VISIBLE);
            mTvSelectedUsersCount.setText(mSelectedUsersCountTitle.concat(" ").concat(" ").concat(String.valueOf(selectedUsersCount)));
            mTvListEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The target fragment and request code make the dialog's result return to onActivityResult.
     */
    private void showSimpleAlertDialog(String dialogText, int positiveButtonMessageResId, int requestCode) {
        DialogArgumentsBuilder argumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        argumentsBuilder.setMessage(dialogText)
                .setPositiveButtonMessage(positiveButtonMessageResId);

        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(argumentsBuilder.getArguments());
        fragment.setTargetFragment(this, requestCode);
        fragment.show(getFragmentManager(), AlertDialogFragment.TAG);

    }

    /**
     * Static, so it can be called without an instance; it clears the contents but keeps the set
     * objects.
     */
    public static void resetData(){
        if (sContacts != null)
        {
            sContacts.clear();
        }
        if (sGroupMembers != null)
        {
            sGroupMembers.clear();
        }
    }
}
