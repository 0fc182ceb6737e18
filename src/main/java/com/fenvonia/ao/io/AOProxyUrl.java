/*
 * Builds the web-service URLs the app calls from a base URL held by PrefsUtils, one of the
 * endpoint script names declared below, and an optional query string made from a parameter map. It
 * also pulls a host out of an incoming link and stores it, then builds company preload and theme
 * URLs from the stored values. buildProxyUrl and buildCompanyPreloadUrl fall back to a built-in
 * default host while PrefsUtils holds nothing, so the stored base or link host must be set before
 * they return a company-specific address.
 */
package com.fenvonia.ao.io;

import android.util.Log;

import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.guava.base.Joiner;

import java.util.Map;

public class AOProxyUrl {

	/**
	 * Endpoint script names: buildProxyUrl appends each one unchanged after the base API URL, so
	 * none carries a leading slash.
	 */
	public static final String USER_INFO = "getUserInfo.php";
	public static final String USER_FIELD_META_DATA = "getUserFieldMetaData.php";
	public static final String USER_LOGIN = "authUserLogin.php";
	public static final String USER_LOGOUT = "recordUserLogOut.php";
	public static final String USER_LOGOUT_ELSEWHERE = "signOutElsewhere.php";
	public static final String PREPARE_MESSAGE = "prepareMessage.php";
	public static final String MESSAGE_SEND = "sendMessage.php";
	public static final String RELATED_USERS = "getRelatedUsers.php";
	public static final String USER_RELATIONS = "getUserRelations.php";
	public static final String GET_MESSAGE_HIST = "getMessageHist.php";
	public static final String CONVERSE_HISTORY = "getConverseHist.php";
	public static final String CONVERSE_HISTORY_TOTAL = "getConverseHistTotals.php";
	public static final String CONVERSE_HISTORY_ITEM_DATA = "getConverseItemData.php";
	public static final String UPDATE_FLAGGED_IND_TEXT_CHAT = "updTextChatFlaggedInd.php";
	public static final String UPDATE_FLAGGED_IND_RECORD_MESSAGE = "updRecordMsgFlaggedInd.php";
	public static final String UPDATE_FLAGGED_IND_MESSAGE = "updTextMsgFlaggedInd.php";
	public static final String UPDATE_FLAGGED_IND_CALL = "updCallFlaggedInd.php";
	public static final String UPDATE_FLAGGED_IND_VAULT_FILE = "updVaultFileAccessFlaggedInd.php";
	public static final String UPDATE_FLAGGED_IND_CONVERSE_FILE = "updConverseFileAccessFlaggedInd.php";
	public static final String UPDATE_FLAGGED_IND_ACCOUNT_MANAGE = "updAccountManageFlaggedInd.php";
	public static final String UPDATE_READ_IND_CALL = "updCallItemReadInd.php";
	public static final String UPDATE_READ_IND_TEXT_CHAT = "updTextChatItemReadInd.php";
	public static final String UPDATE_READ_IND_RECORD_MESSAGE = "updRecordMsgItemReadInd.php";
	public static final String UPDATE_READ_IND_MESSAGE = "updTextMsgItemReadInd.php";
	public static final String UPDATE_READ_IND_VAULT_FILE = "updVaultFileAccessItemReadInd.php";
	public static final String UPDATE_READ_IND_CONVERSE_FILE = "updConverseFileAccessItemReadInd.php";
	public static final String UPDATE_READ_IND_ACCOUNT_MANAGE = "updAccountManageItemReadInd.php";
	public static final String UPD_TEXT_CHAT_NOTES = "updTextChatNotes.php";
	public static final String UPD_RECORD_MSG_NOTES = "updRecordMsgNotes.php";
	public static final String UPD_TEXT_MSG_NOTES = "updTextMsgNotes.php";
	public static final String UPD_VAULT_FILE_ACCESS_NOTES = "updVaultFileAccessNotes.php";
	public static final String UPD_ACCOUNT_MANAGE_NOTES = "updAccountManageNotes.php";
	public static final String UPD_CONVERSE_FILE_ACCESS_NOTES = "updConverseFileAccessNotes.php";
	public static final String UPD_PROMOTION_VIEW_COUNT = "updPromotionViewCount.php";
	public static final String UPD_PROMOTION_LINK_CLICKED_IND = "updPromotionLinkClickedInd.php";
	public static final String UPD_CALL_NOTES = "updCallNotes.php";
	public static final String GEN_USER_PASSWORD_RESET_LINK = "genUserPasswordResetLink.php";
	public static final String CHECK_USER_PASSWORD_RESET_CODE = "checkUserPasswordResetCode.php";
	public static final String RESET_USER_PASSWORD_BY_CODE = "resetUserPasswordByCode.php";
	public static final String GET_MANAGED_RELATIONS = "getManagedRelations.php";
	public static final String BLOCK_USER_FROM_RELATION = "addSPMailBlock.php";
	public static final String UNBLOCK_USER_FROM_RELATION = "removeSPMailBlock.php";
	/**
	 * Same script as BLOCK_USER_FROM_RELATION, so both constants reach one endpoint.
	 */
	public static final String JUST_BLOCK_USER_FROM_RELATION = "addSPMailBlock.php";
	/**
	 * Same script as UNBLOCK_USER_FROM_RELATION.
	 */
	public static final String UNBLOCK_DOMAIN_FROM_RELATION = "removeSPMailBlock.php";
	public static final String MES_STORE_CHAT_INFO = "storeTextChatInfo.php";
	public static final String STORE_RECORD_MESSAGE_INFO = "storeRecordMessageInfo.php";
	public static final String STORE_CALL_INFO = "storeCallInfo.php";
	public static final String STORE_USER_APP_SETTINGS = "storeUserAppSettings.php";
	public static final String VAULT_FILE_DOWNLOAD = "downloadVaultFile.php";
	public static final String VAULT_FILE_UPLOAD = "uploadVaultFile.php";
	public static final String VAULT_FILE_LIST = "getVaultFileList.php";
	public static final String VAULT_CREATE_FOLDER = "createVaultFileFolder.php";
	public static final String REPORT_BUG_THEME = "bugReport.php";
	public static final String UPLOAD_CONVERSE_FILE = "uploadConverseFile.php";
	public static final String TRANSFER_CONVERSE_FILE_TO_VAULT = "transferConverseFileToVault.php";
	public static final String DELETE_CONVERSE_FILE = "deleteConverseFile.php";
	public static final String DOWNLOAD_CONVERSE_FILE = "downloadConverseFile.php";
	public static final String GET_MANAGED_ROLES = "getManagedRoles.php";
	public static final String GET_MANAGED_USERS = "getManagedUsers.php";
	public static final String USER_EDIT = "editUser.php";
	public static final String USER_NAME_EDIT = "editCompanyUserName.php";
	public static final String USER_PASSWORD_EDIT = "editUserPwd.php";
	public static final String ADD_USER = "addUser.php";
	public static final String DELETE_USER = "deleteUser.php";
	/**
	 * Same script as DELETE_USER.
	 */
	public static final String USER_DELETE = "deleteUser.php";
	public static final String UNDO_USER_DELETE = "undoUserDeletion.php";
	public static final String SEND_MEETING_INVITATION = "sendMeetingInvitation.php";
	public static final String SEND_COMMUNICATE_INVITATION = "sendCommunicateInvitation.php";
	public static final String GET_COMPANY_THEME = "getCompanyTheme.php";
	public static final String DELETE_VAULT_FILE = "deleteVaultFile.php";
	public static final String DOWNLOAD_PROMOTION_FILE = "downloadPromotionFile.php";
	public static final String UPLOAD_PROMOTION_FILE = "uploadPromotionFile.php";
	public static final String DELETE_PROMOTION_FILE = "deletePromotionFile.php";
	public static final String GET_APP_VERSION = "getAppVersion.php";
	public static final String CREATE_RELATIONSHIP = "createRelationship.php";
	public static final String DELETE_RELATIONSHIP = "deleteRelationship.php";
	public static final String UNDO_RELATIONSHIP_DELETION = "undoRelationDeletion.php";
	public static final String GET_USER_PHONE_NUMBERS = "getUserPhoneNumbers.php";
	public static final String UPLOAD_LOCAL_RECORDING = "uploadLocalMsgRecording.php";
	public static final String GET_API_DEPLOY_BASE_URL = "getCompanyDeployBaseUrls.php";
	public static final String GET_VAULT_FILE_ACCESS_HIST = "getVaultFileAccessHist.php";
	public static final String GET_PROMOTION_LIST = "getPromotionList.php";
	public static final String GET_CALL_INIT_INFO = "getAddLiveInitInfo.php";
	public static final String EDIT_RELATIONSHIP_GROUP = "editRelationGroup.php";
	public static final String SEND_DIARY_MESSAGE = "sendDiaryMessage.php";
	public static final String UPDATE_RELATIONSHIP_FAVORITE_INDEX = "updRelationFavouriteInd.php";
	public static final String IS_CONTACT_DIRECTORY_AVAILABLE = "isContactDirectoryAvailable.php";
	public static final String GET_CONTACT_DIRECTORY = "getContactDirectory.php";
	public static final String GET_COMPANY_CONF_SETTINGS = "getCompanyConfSettings.php";
	public static final String EDIT_COMPANY_CONF_SETTINGS = "editCompanyConfSettings.php";
	public static final String RESET_COMPANY_CONF_TO_DEFAULT = "resetCompanyConfToDefault.php";
	public static final String GET_PHONE_NUMBERS_FOR_RELATION = "getToPhoneNumbers.php";
	public static final String GET_MEDIA_STREAM_URL_FOR_CONVERSE_FILE = "getMediaStreamUrlForConverseFile.php";
	public static final String GET_MEDIA_STREAM_URL_FOR_VAULT_FILE = "getMediaStreamUrlForVaultFile.php";
	public static final String EDIT_COMPANY_THEME = "editCompanyTheme.php";
	public static final String RESET_COMPANY_THEME_TO_DEFAULT = "resetCompanyThemeToDefault.php";
	public static final String GET_PROMOTION_INFO = "getPromotionInfo.php";
	public static final String ADD_PROMOTION = "addPromotion.php";
	public static final String DEACTIVATE_PROMOTION = "deactivatePromotion.php";
	public static final String REACTIVATE_PROMOTION = "reactivatePromotion.php";
	public static final String DELETE_PROMOTION = "deletePromotion.php";
	public static final String EDIT_PROMOTION = "editPromotion.php";
	public static final String ASSIGN_PROMOTION_TO_RELATION = "assignPromotionToRelation.php";
	public static final String REMOVE_PROMOTION_FROM_RELATION = "removePromotionFromRelation.php";
	public static final String ASSIGN_USER_TO_RELATION = "assignUserToRelation.php";
	public static final String UNASSIGN_USER_TO_RELATION = "unassignUserFromRelation.php";
	public static final String REMOVE_USER_FROM_RELATION = "removeUserFromRelationship.php";
	public static final String UPLOAD_COMPANY_LOGO = "uploadCompanyLogo.php";
	public static final String DOWNLOAD_COMPANY_LOGO = "downloadCompanyLogo.php";
	public static final String GET_MEETING_IN_PROGRESS = "getMeetingsInProgress.php";
	public static final String DELETE_VAULT_FOLDER = "deleteVaultFileFolder.php";
	public static final String MOVE_FILE_TO_NEW_FOLDER = "moveVaultFileToNewFolder.php";
	public static final String EDIT_VAULT_FILE_DISPLAY_NAME = "editVaultFileDisplayInfo.php";

	/**
	 * buildCompanyPreloadUrl places this under "/js/preload/" on the stored link host, not on the
	 * API base.
	 */
	public static final String PROCESS_COMPANY_PRELOAD = "companyPreload.php";

	public static final String COPY_FILE_TO_NEW_FOLDER = "copyVaultFileToNewFolder.php";
	public static final String SET_USER_ACCEPT_TERMS = "setUserAcceptTerms.php";
	public static final String GET_VAULT_FILE_PREVIEW = "getVaultFilePreview.php";
	public static final String GET_CONVERSE_FILE_PREVIEW = "getConverseFilePreview.php";
	public static final String RECORDING_FILE_DOWNLOAD = "downloadRecordingFile.php";
	public static final String GET_MEDIA_STREAM_URL_FOR_RECORDING_FILE = "getMediaStreamUrlForRecordingFile.php";

	/**
	 * With no parameter map the result is just base plus path and never gets a "?".
	 */
	public static String buildProxyUrl(String path) {
		return buildProxyUrl(path, null);
	}

	/**
	 * Base, path and query are concatenated with no separator added, so a stored base must end
	 * with "/" as the default does. Example: path USER_INFO with params {id=7} gives the base
	 * followed by "getUserInfo.php?id=7".
	 */
	public static String buildProxyUrl(String path, Map<String, Object> paramsMap) {
		StringBuilder builder = new StringBuilder();
		String customBaseApiUrl = PrefsUtils.getApiBaseDeployUrl();
		String baseApiUrl = "https://app.mailhost.example/ao_ws/api/";
		// Only null is tested, so a stored empty string still replaces the default base.
		if (customBaseApiUrl != null) {
			baseApiUrl = customBaseApiUrl;
		}
		builder.append(baseApiUrl);
		builder.append(path);
		// A null map adds nothing; a non-null map goes through getQueryPath, which can still
		// return an empty string.
		if (paramsMap != null) {
			builder.append(getQueryPath(paramsMap));
		}
		return builder.toString();
	}

	/**
	 * Joins entries as key=value pairs separated by "&" in the map's iteration order, using each
	 * key's and value's toString with no URL-encoding, e.g. {ac=5, devId=x} gives "?ac=5&devId=x".
	 * Guava's Joiner throws on a null value, so one null value drops the whole query and "" comes
	 * back; an empty map yields a lone "?".
	 */
	private static String getQueryPath(Map<String, Object> paramsMap) {
		String query = "";
		if (isParametersNotNull(paramsMap)) {
			query = "?" + Joiner.on("&").withKeyValueSeparator("=").join(paramsMap);
		}

		return query;
	}

	/**
	 * True only when no value is null; an empty map counts as true and keys are not checked.
	 */
	private static boolean isParametersNotNull(Map<String, Object> paramsMap) {
		Object[] argsObjects = paramsMap.values().toArray();
		int arraCount = argsObjects.length;
		for (int i = 0; i < arraCount; i++) {
			if (argsObjects[i] == null) return false;
		}
		return true;
	}

	public static void saveTeleportLinkHostUrl(String urlLink) {
		int start = urlLink.indexOf("https://") + "https://".length();
		int end;
		// Markers are tried in this order, so a link holding both "teleport" and "pwdreset" is cut
		// at "teleport".
		if (urlLink.contains("teleport")) {
			end = urlLink.indexOf("teleport");
		} else if (urlLink.contains("pwdreset")) {
			end = urlLink.indexOf("pwdreset");
		} else {
			// When "ao/" is missing too, end becomes -2 after the decrement and substring throws
			// StringIndexOutOfBoundsException.
			end = urlLink.indexOf("ao/");
		}

		// drop the slash before the matched path segment
		end -= 1;

		String link = urlLink.substring(start, end);
		// buildCompanyPreloadUrl reads this stored host back.
		PrefsUtils.setTeleportLinkHostUrl(link);
	}

	/**
	 * Returns the customer PHP URL held by PrefsUtils; buildGetThemeUrl appends its query to this
	 * value.
	 */
	public static String getThemeUrl() {
		String url = composeBaseHostThemeUrl();

		// replaceAll treats "legacyhost" as a regular expression; it has no special characters, so
		// each occurrence is replaced as plain text.
		url = url.replaceAll("legacyhost", "portal");

		Log.e("XXXXXXX", url);
		return PrefsUtils.getApiCustomerPhpUrl();
	}

	private static String composeBaseHostThemeUrl() {
		String baseUrl = PrefsUtils.getApiBaseDeployUrl();
		// No stored base gives the default host, the same host as buildProxyUrl's default API URL.
		if (baseUrl == null) {
			return "app.mailhost.example";
		}

		int start = baseUrl.contains("api.") ? baseUrl.indexOf("api.") + 4 : baseUrl.indexOf("://") + 3;
		// A base without "ao_ws" gives end -2 and substring throws.
		int end = baseUrl.indexOf("ao_ws") - 1;
		return baseUrl.substring(start, end);
	}

	/**
	 * Both arguments are appended raw with no URL-encoding, and a null argument becomes the text
	 * "null" through string concatenation. The host is the value saved by saveTeleportLinkHostUrl,
	 * or the default host if none is stored.
	 */
	public static String buildCompanyPreloadUrl(String accountCode, String deviceId) {
		String urlLink = PrefsUtils.getTeleportLinkHostUrl();
		return "https://" +
				(urlLink != null ? urlLink : "app.mailhost.example") + "/js/preload/" + PROCESS_COMPANY_PRELOAD
				+ "?ac=" + accountCode
				+ "&devId=" + deviceId;
	}

	/**
	 * companyCode is appended unencoded, and native=y is added on every call.
	 */
	public static String buildGetThemeUrl(String companyCode) {
		return getThemeUrl() + "?id=" + companyCode + "&native=y";
	}
}
