/*
 * Loads the signed-in user's profile row from the content provider and answers role, company and
 * permission questions from it. The constructor or setUserInfo fills mUserInfo and then builds a
 * RelationshipEditRulesResolver from the company type and rights. Permission checks go through
 * getUserRight, which gives null when no user info is loaded, so their "Y".equals tests then yield
 * false. Methods that read mUserInfo fields directly need it to be set first. Static helpers read
 * preferences, trim user names, collect relationship ids, and run an async relationship query
 * whose ids are handed to AOService.
 */
package com.fenvonia.ao.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipEditRulesResolver;
import com.fenvonia.ao.io.models.relations.ApiRelationship;
import com.fenvonia.ao.io.models.relations.UserRelation;
import com.fenvonia.ao.io.models.relations.UserRelations;
import com.fenvonia.ao.io.models.user.Company;
import com.fenvonia.ao.io.models.user.UserInfo;
import com.fenvonia.ao.provider.AoAsyncQueryHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.provider.BaseAsyncQueryListener;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.utils.network.NetworkUtils;

import java.util.ArrayList;

public class UserController {

	private static final String TAG = "UserController";
	
	/**
	 * Stays null when the constructor's query finds no row; getUserRight guards against that, but
	 * methods that read its fields directly need it non-null.
	 */
	private UserInfo mUserInfo;
	private Context mContext;
	/**
	 * Rebuilt every time user info is assigned; it stays null if the constructor found no row.
	 */
	private RelationshipEditRulesResolver mRelationshipEditRulesResolver;

	public UserController(Context context) {
		
		this.mContext = context;
		
		// Looks up the row keyed by the system user name stored in preferences; the null
		// projection returns all columns.
		Cursor userInfoCursor = context.getContentResolver().query(
				AoContract.UsersContract.buildUserUri(PrefsUtils.getSystemUserName()), 
				null, null, null, null
		);
		
		if (userInfoCursor != null) {
			// The cursor has to be positioned on the first row before reading; a zero count leaves
			// both mUserInfo and the resolver null.
			userInfoCursor.moveToFirst();
			if (userInfoCursor.getCount() > 0) {
				
				mUserInfo = new UserInfo();
				mUserInfo.reqDefRelationInd = userInfoCursor.getString(userInfoCursor.getColumnIndex("req_def_relation_ind"));
				mUserInfo.reqCodeNewDeviceFlag = userInfoCursor.getString(userInfoCursor.getColumnIndex("req_code_new_device_flag"));
				mUserInfo.setRights(userInfoCursor.getString(userInfoCursor.getColumnIndex("user_rights")));
				mUserInfo.addUserNonEditFieldList(userInfoCursor.getString(userInfoCursor.getColumnIndex("user_non_edit_field_list")));
				
				mUserInfo.company = new Company();
				mUserInfo.company.type = userInfoCursor.getString(userInfoCursor.getColumnIndex("company_type"));
				mUserInfo.company.flagShowNoContactsHelper = userInfoCursor.getString(userInfoCursor.getColumnIndex("company_flag"));
				mUserInfo.company.name = userInfoCursor.getString(userInfoCursor.getColumnIndex("company_name"));

                // Must come after mUserInfo is filled, because getUserRight, getReqDefRelationInd
                // and canSendInvitation all read mUserInfo.
                mRelationshipEditRulesResolver = new RelationshipEditRulesResolver(mUserInfo.company.type);
                mRelationshipEditRulesResolver.setEditRelationshipIndex(getUserRight("EDIT_RELATION"));
                mRelationshipEditRulesResolver.setReqDefaultRelationshipIndex(getReqDefRelationInd());
                mRelationshipEditRulesResolver.setCanSendInvitation(canSendInvitation());
			}
			// Reached whether or not a row was found, so the cursor is closed in both cases.
			userInfoCursor.close();
		}
	}
	
	public UserInfo getUserInfo() {
		return mUserInfo;
	}

	/**
	 * The argument and its company must be non-null; canSendInvitation runs after the assignment,
	 * so it reads the new rights.
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.mUserInfo = userInfo;

        mRelationshipEditRulesResolver = new RelationshipEditRulesResolver(mUserInfo.company.type);
        mRelationshipEditRulesResolver.setEditRelationshipIndex(mUserInfo.getRight("EDIT_RELATION"));
        mRelationshipEditRulesResolver.setReqDefaultRelationshipIndex(mUserInfo.reqDefRelationInd);
        mRelationshipEditRulesResolver.setCanSendInvitation(canSendInvitation());
	}
	
	public String getUserRight(String userRight) {
		if (mUserInfo != null && userRight != null) {
			return mUserInfo.getRight(userRight);
		}
		return null;
	}
	
	public ArrayList<String> getNonEditFields() {
		return mUserInfo.userNonEditFieldList;
	}
	
	/**
	 * Returns the first relationship id of the first "SOLO" entry that has a non-empty list,
	 * skipping SOLO entries with null or empty lists. For example, [GROUP, SOLO with [r1, r2]]
	 * gives r1. It returns null if there is no match or the input is null; the list and each
	 * typeIdent must be non-null.
	 */
	public String getSoloRelationshipId(UserRelations userRelations) {
		
		if (userRelations != null) {
			ArrayList<UserRelation> userRelationList = userRelations.userRelationList;
			for (int i = 0; i < userRelationList.size(); i++) {

				UserRelation userRelation = userRelationList.get(i);
				if (userRelation.typeIdent.equals("SOLO")) {

					ArrayList<ApiRelationship> typeRelList = userRelation.typeRelList;
					if (typeRelList != null) {
						if (typeRelList.size() > 0) {
							return typeRelList.get(0).id;
						}
					}
				}
			}
		}
		return null;
	}


    /**
     * Role checks are exact and case-sensitive; a null role gives false.
     */
    public boolean isClient() {
        return mUserInfo.userRole != null && mUserInfo.userRole.equals("CLIENT");
    }

    public boolean isAgent() {
        return mUserInfo.userRole != null && mUserInfo.userRole.equals("AGENT");
    }

    public boolean isSystemAdmin() {
        return mUserInfo.userRole != null && mUserInfo.userRole.equals("SYSTEM_ADMIN");
    }

	/**
	 * Logged in only when both the stored user name and the auth token are non-empty.
	 */
	public static boolean isUserLoggedIn() {
		return !(TextUtils.isEmpty(PrefsUtils.getSystemUserName()) || TextUtils.isEmpty(PrefsUtils.getUserAuthToken()));
	}
	
	public static boolean hasNoPrivateArea() {
		return PrefsUtils.getSoloRelId() == null;
	}

	/**
	 * Runs an async query over all relationships; the listener collects every rel_id and, when
	 * online, asks AOService for missed converse history totals using the stored credentials.
	 */
	public static void updateConverseHistoryTotals(final Context context) {

		AoAsyncQueryHandler asyncQueryHandler = new AoAsyncQueryHandler(context.getContentResolver(), new BaseAsyncQueryListener() {

			@Override
			public void onQueryComplete(int token, Object cookie, Cursor cursor) {
				// An empty result closes the cursor and returns, so the service is never called
				// with an empty id list.
				if (cursor.getCount() <= 0) {
					cursor.close();
					return;
				}
				
				ArrayList<String> relIdList = new ArrayList<String>();
				cursor.moveToFirst();
				
				while (!cursor.isAfterLast()) {
					relIdList.add(cursor.getString(cursor.getColumnIndex("rel_id")));
					cursor.moveToNext();
				}
				cursor.close();
				
				// When offline, the collected ids are dropped and only a warning is logged.
				if (NetworkUtils.isNetworkAvailable(context)) {
					
					AOService.getMissedConverseHistoryTotal(context, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), relIdList);
				} else {
					Log.w(TAG, "No Internet connection");
				}
			}
		});
		
		asyncQueryHandler.startQuery(AoContract.RelationshipsContract.CONTENT_URI, null, null, null, null);
	}

	public static String getSystemUserName(Cursor cursor) {
		
		String systemUserName = null;
		// Reads user_name from the cursor's current row, so the caller must have positioned it; a
		// null or empty cursor gives null.
		if (!ValidationHelper.isNullOrEmpty(cursor)) {
			systemUserName = cursor.getString(cursor.getColumnIndex("user_name"));
			// Keep only the part before the first ':'
			String[] splitArray = systemUserName.split(":");
			// A value such as "alice:42" becomes "alice", but ":x" keeps the full value because
			// its first part is empty.
			if (splitArray.length != 0 && !TextUtils.isEmpty(splitArray[0])) {
				systemUserName = splitArray[0];
			}
		}
		return systemUserName;
	}
	
	public static String getFormattedManagedUser(String userName) {
		
		String formattedUserName = userName;
		// Null or empty input is returned unchanged.
		if (!TextUtils.isEmpty(userName)) {
			String[] splitArray = userName.split(":");
			// ":" splits into an empty array, because trailing empty strings are removed, so ":"
			// is returned as is.
			if (splitArray.length != 0 && !TextUtils.isEmpty(splitArray[0])) {
				formattedUserName = splitArray[0];
			}
		}
		return formattedUserName;
	}
	
	/**
	 * Company type checks ignore case; a null type gives false.
	 */
	public boolean isPersonalCompany() {
		return "PERSONAL".equalsIgnoreCase(mUserInfo.company.type);
	}
	
	public boolean isChatFOSSCompany() {
		return "CHATFOSS".equalsIgnoreCase(mUserInfo.company.type);
	}
	
	public boolean isStandardCompany() {
		return "STANDARD".equalsIgnoreCase(mUserInfo.company.type);
	}
	
	/**
	 * Type 1000 is allowed for every company except CHATFOSS; any other type is allowed only for
	 * STANDARD.
	 */
	public boolean canControlInvitation(int invitationType) {
		if (invitationType == 1000) {
			return !isChatFOSSCompany(); 
		} else {
			return isStandardCompany();
		}
	}
	
	public boolean canShowUserType() {
		return isStandardCompany();
	}
	
	public boolean canShowUserId(int invitationType) {
		// True only for CHATFOSS companies with a type other than 1001.
		return isChatFOSSCompany() && invitationType != 1001;
	}
	
	public boolean canShowFromExistingUserList(int invitationType) {
		// STANDARD companies always pass; other companies pass for any type except 1000.
		return isStandardCompany() || invitationType != 1000; 
	}
	
	public boolean canShowFromPrivateContactList() {
		return "Y".equals(PrefsUtils.getContactDirectoryAvailability());
	}
	
	public boolean canShowFromPhonebookContact() {
		return "Y".equals(PrefsUtils.getInviteCaptureMobile());
	}

	public boolean canEnterNewUser(int invitationType) {
		return true;
	}

	public String getReqDefRelationInd() {
		return mUserInfo.reqDefRelationInd;
	}
	
	public boolean isReqCodeNewDeviceFlag() {
		// Only an exact "Y" counts; the flag must be non-null.
		return mUserInfo.reqCodeNewDeviceFlag.equals("Y");
	}
	
	public boolean isCompanyWithDefaultRelationships() {
		String editRelation = getUserRight("EDIT_RELATION");
		// Example: indicator "S" with EDIT_RELATION "P" gives true, while a missing EDIT_RELATION
		// gives false; the indicator must be non-null.
		boolean reqDefRelationIndValid = getReqDefRelationInd().equals("Y") || getReqDefRelationInd().equals("S");
		return reqDefRelationIndValid && (editRelation != null && !editRelation.equals("N"));
	}
	
	public boolean canSendESignEmail() {
		return false;
	}
	
	public boolean canViewDashboard() {
		return true;
	}
	
	public boolean canManageAccounts() {
		return "Y".equals(getUserRight("MANAGE_ACCOUNTS"));
	}
	
	public String vaultAccessType() {
		// A missing right maps to "N", so isVaultAccessTypeNo is true when VAULT_ACCESS is absent;
		// a value other than F, U, R or N matches none of the four checks below.
		return getUserRight("VAULT_ACCESS") == null ? "N" : getUserRight("VAULT_ACCESS");
	}
	
	public boolean isVaultAccessTypeFull() {
		return "F".equals(vaultAccessType());
	}
	
	public boolean isVaultAccessTypeUploadNew() {
		return "U".equals(vaultAccessType());
	}
	
	public boolean isVaultAccessTypeReadOnly() {
		return "R".equals(vaultAccessType());
	}
	
	public boolean isVaultAccessTypeNo() {
		return "N".equals(vaultAccessType());
	}
	
	public boolean canAddNotes() {
		return "Y".equals(getUserRight("ADD_NOTES"));
	}
	
	public boolean canDoSystemCalls() {
		// Needs both the right and a microphone on the device.
		return "Y".equals(getUserRight("DO_SYSTEM_CALLS")) && 
				SystemFeatureController.hasMicrophoneFeature(mContext);
	}
	
	public boolean canDoExternalCalls() {
		
		// Requires the external-call flag, the DO_EXTERNAL_CALLS right and the config setting;
		// missing user info or flags make the flag false.
		boolean isExternalCallTurnedOn = mUserInfo != null && mUserInfo.flags != null ?
				"Y".equals(mUserInfo.flags.externalCallOn) : false;

		boolean canDoExternalCall = "Y".equals(getUserRight("DO_EXTERNAL_CALLS"));
		boolean canPerformExternalCalls = ConfigSettingsUtils.canPerformExternalCalls(mContext);

		return (isExternalCallTurnedOn && canDoExternalCall) && canPerformExternalCalls;
	}
	
	public boolean canSendMessage() {
		return "Y".equals(getUserRight("SEND_MESSAGE"));
	}
	
	public boolean canSendFile() {
		return "Y".equals(getUserRight("SEND_FILE"));
	}
	
	public boolean canRecordVoiceMsg() {
		return "Y".equals(getUserRight("RECORD_VOICE_MSG"));
	}
	
	public boolean canDoTextChat() {
		return "Y".equals(getUserRight("DO_TEXT_CHAT"));
	}
	
	public boolean canBeController() {
		return "Y".equals(getUserRight("BE_CONTROLLER"));
	}
	
	public boolean canSendInvitation() {
		return "Y".equals(getUserRight("SEND_INVITATION"));
	}
	
	public boolean canFlagNotification() {
		return "Y".equals(getUserRight("FLAG_NOTIFICATION"));
	}
	
	public boolean canControlSendInvite() {
		return "Y".equals(getUserRight("CONTROL_SEND_INVITE"));
	}
	
	public boolean canSendQuickEmail() {
		// Requires the right, and also excludes clients and CHATFOSS companies.
		return "Y".equals(getUserRight("SEND_QUICK_EMAIL_INVITE")) && 
				!isClient() && !isChatFOSSCompany();
	}
	
	public boolean canScheduleMeeting() {
		return "Y".equals(getUserRight("SCHEDULE_MEETING"));
	}
	
	public boolean canCreateMemo() {
		return "Y".equals(getUserRight("CREATE_MEMO"));
	}
	
	public String getCompanyAccessType() {
		return getUserRight("COMPANY_ACCESS");
	}
	
	public String getPromotionAccessType() {
		return getUserRight("PROMOTION_ACCESS");
	}
	
	public boolean canAccessOtherAccount() {
		return "Y".equals(getUserRight("ACCESS_OTHER_ACCOUNT"));
	}
	
	public boolean canCreateUser() {
		return "Y".equals(getUserRight("CREATE_USER"));
	}
	
	public boolean canEditOwnData() {
		// Both "Y" and "P" allow editing own data.
		return "Y".equals(getUserRight("EDIT_OWN_DATA")) || 
				"P".equals(getUserRight("EDIT_OWN_DATA"));
	}
	
	public boolean canEditUserData() {
		return "Y".equals(getUserRight("EDIT_USER_DATA"));
	}
	
	public boolean canResetUserPwd() {
		return "Y".equals(getUserRight("RESET_USER_PWD"));
	}
	
	public boolean canDeleteUser() {
		return "Y".equals(getUserRight("DELETE_USER"));
	}
	
	/**
	 * Returns the raw scope string, or null, rather than a boolean.
	 */
	public String canManageUserScope() {
		return getUserRight("MANAGE_USER_SCOPE");
	}
	
	public boolean canCreateRelation() {
		return "Y".equals(getUserRight("CREATE_RELATION"));
	}
	
	public boolean canEditRelation() {
		return "Y".equals(getUserRight("EDIT_RELATION"));
	}
	
	public boolean canDeleteRelation() {
		return "Y".equals(getUserRight("DELETE_RELATION"));
	}
	
	public boolean canCreateRelForOthers() {
		return "Y".equals(getUserRight("CREATE_REL_FOR_OTHERS"));
	}
	
	public boolean canShareContent() {
		
		// Vault access "R" or "N" does not count; without user info the result is false.
		return mUserInfo == null ? false : (
			canSendMessage() || canDoTextChat() || 
			vaultAccessType().equals("U") ||
			vaultAccessType().equals("F"));
	}
	
	public boolean canShareContentToMyArea() {
		
		// Same as canShareContent but without text chat and without the null user info guard.
		return canSendMessage() || (vaultAccessType().equals("U") ||
				vaultAccessType().equals("F"));
	}
	
	public boolean canAllowReplyOptions() {
		return "Y".equals(getUserRight("ALLOW_REPLY_OPTIONS"));
	}
	
	public String getCreateRelUserScope() {
		return getUserRight("CREATE_REL_USER_SCOPE");
	}
	
	public String canAddUserToRelScope() {
		return getUserRight("ADD_USER_TO_REL_SCOPE");
	}
	
	public String canEditRelScope() {
		return getUserRight("EDIT_REL_SCOPE");
	}
	
	public String canDeleteRelScope() {
		return getUserRight("DELETE_REL_SCOPE");
	}
	
	public boolean canAddSelfToRel() {
		return "Y".equals(getUserRight("ADD_SELF_TO_REL"));
	}
	
	public boolean canRemoveSelfFromRel() {
		return "Y".equals(getUserRight("REMOVE_SELF_FROM_REL"));
	}
	
	public boolean canManageControllers() {
		return "Y".equals(getUserRight("MANAGE_CONTROLLERS"));
	}
	
	public RelationshipEditRulesResolver getRelationshipEditRulesResolver() {
		return mRelationshipEditRulesResolver;
	}

	/**
	 * Flattens the ids of every relationship across all entries in list order, skipping null
	 * entries and null lists; the result is never null, only possibly empty.
	 */
	public static ArrayList<String> getUserRelationIds(UserRelations userRelations) {

		ArrayList<String> idList = new ArrayList<String>();
		if (userRelations != null && userRelations.userRelationList != null) {

			if (userRelations.userRelationList.size() > 0) {

				ArrayList<UserRelation> userRelationList = userRelations.userRelationList;
				for (int i = 0; i < userRelationList.size(); i++) {

					UserRelation userRelation = userRelationList.get(i);
					if (userRelation != null && userRelation.typeRelList != null) {
						for (int j = 0; j < userRelation.typeRelList.size(); j++) {
							idList.add(userRelation.typeRelList.get(j).id);
						}
					}
				}
			}
		}
		return idList;
	}
	
	public boolean canShowNoContactsHelper() {
		// A missing flag defaults to "Y" and is written back into the company, so later calls see
		// the stored value.
		if (mUserInfo.company.flagShowNoContactsHelper == null) {
			mUserInfo.company.flagShowNoContactsHelper = "Y";
		}
		return "Y".equals(mUserInfo.company.flagShowNoContactsHelper);
	}
	
	public boolean showUamInUserAppSetting() {
		return "Y".equals(getUserRight("SHOW_UAM_IN_USER_APP_SETTING"));
	}
	
	public String getCompanyName() {
		return mUserInfo.company.name;
	}
}
