/*
 * Turns parsed conversation-history model objects into Android ContentValues rows, with one static
 * builder per event kind: messages, text-chat messages, recorded messages, calls, file accesses,
 * account management, e-sign recipients and message recipients. Handlers such as
 * ConverseHistoryUpdateHandler and FileAccessHistoryHandler call these builders while assembling
 * batch operations, so every column name here must match the provider's schema. Several builders
 * combine three steps: copy scalar fields, ask an EventDescriptor built from the passed Context
 * for search keywords, and flatten lists into joined strings. Timestamps that arrive as strings
 * are parsed to long, and an empty string is stored as 0. No state is kept between calls.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.fenvonia.ao.io.models.ESignRecipientItem;
import com.fenvonia.ao.io.models.converse.AccountManageItem;
import com.fenvonia.ao.io.models.converse.AssociatedFileAccessItem;
import com.fenvonia.ao.io.models.converse.CallItem;
import com.fenvonia.ao.io.models.converse.ConvMember;
import com.fenvonia.ao.io.models.converse.FileAccessItem;
import com.fenvonia.ao.io.models.converse.MessageItem;
import com.fenvonia.ao.io.models.converse.RecordMessageItem;
import com.fenvonia.ao.io.models.converse.RecordingListItem;
import com.fenvonia.ao.utils.Constants;
import com.fenvonia.ao.utils.Utils;
import com.fenvonia.ao.utils.eventdescriptor.EventDescriptor;
import com.fenvonia.ao.utils.guava.CollectionsUtil;

import java.util.Collection;

import org.jsoup.Jsoup;

/**
 * Provides utility methods for converse history.
 */
public class ConverseHistoryHelper {

	/**
	 * Constant denoting the maximum size of a computed preview string for a
	 * message event.
	 */
	private static final int MESSAGE_EVENT_PREVIEW_MAX_LENGTH = 120;

	/**
	 * Composes a ContentValues object based on the input object, including
	 * recipient and attached file details.
	 * 
	 * @param item
	 *            input object
	 * @return <code>ContentValues</code> object corresponding to the parameter
	 */
	public static ContentValues getMsgValues(MessageItem item, Context context) {

		// Builds the full message row; item.mApiRelationship and item.sender are dereferenced
		// without checks, so both must be non-null before calling.
		ContentValues values = new ContentValues();
		values.put("mes_id", item.msgId);
		values.put("mes_type", item.msgType);
		values.put("mes_body", item.msgBody);
		values.put("mes_subject", item.msgSubject);
		values.put("sent_status", item.sentStatus);
		values.put("role_ind", item.msgRoleInd);
		values.put("flagged", item.flaggedInd);
		values.put("read", item.readInd);
		values.put("relationship_id",
				item.mApiRelationship.relationId);

		values.put("notes", item.userMsgNotes);

		values.put("sender_user_name", item.sender.userName);
		values.put("sender_display_name", item.sender.displayName);

		values.put("chat_id", item.chatId);
		values.put("can_delete_flag", item.canDeleteFlag);

		values.put("attached_sign_req", item.attachReqSignFlag);

		/*
		 * Add Keywords
		 */
		EventDescriptor eventDescriptor = new EventDescriptor(context);

		// EventDescriptor derives search keywords from the message, and Utils.getSemicolonString
		// flattens them into the single string stored in the keywords column.
		String keywords = Utils.getSemicolonString(eventDescriptor
				.descriptMessageKeywords(item));

		values.put("keywords", keywords);

		// Recipients
		Collection<String> recipients = CollectionsUtil.transformRecipients(
				item.recipientList, false);

		// Recipients are flattened into one comma-joined string; this builder passes false to
		// transformRecipients, while the text-chat builder passes true.
		values.put("recipients",
				Constants.COMMA_SEPARATED_JOINER.join(recipients));

		// Files
		Collection<String> fileDestVautids = CollectionsUtil
				.transformFileDestVaultId(item.fileInfoList);

		// Every attachment column below is derived from the same item.fileInfoList, with each
		// transform producing a string collection that is joined into one column value.
		Collection<String> fileIds = CollectionsUtil
				.transformFileIds(item.fileInfoList);
		// Edited ids are transformed inside a try block: if the transform throws,
		// attached_edited_ids is simply left out of the values and the remaining columns are still
		// filled.
		try {
			Collection<String> fileEditedIds = CollectionsUtil
					.transformEditedIds(item.fileInfoList);

			values.put("attached_edited_ids",
					Constants.COMMA_SEPARATED_JOINER.join(fileEditedIds));
		} catch (Exception e) {

		}

		Collection<String> fileNames = CollectionsUtil
				.transformFileNames(item.fileInfoList);

		Collection<String> fileReqESignFlags = CollectionsUtil
				.transformFileReqESignFlags(item.fileInfoList);

		Collection<String> fileESignStatusInds = CollectionsUtil
				.transformESignStatusInds(item.fileInfoList);

		Collection<String> fileESignStatusTimeUTCs = CollectionsUtil
				.transformESignStatusTimeUTCs(item.fileInfoList);
		
		
		Collection<String> fileESignIPAddress = CollectionsUtil
				.transformESignIPAddresses(item.fileInfoList);
		
		Collection<String> fileESignAccessDesc = CollectionsUtil
				.transformESignAccessDesces(item.fileInfoList);

		Collection<String> fileHasDownloaded = CollectionsUtil
				.transformHasDownloadedFlags(item.fileInfoList);
		
		Collection<String> fileFullPdfPreview = CollectionsUtil
				.transformHasFullPdfPreviewFlag(item.fileInfoList);
		

		values.put("attached_vault_file_ids",
				Constants.COMMA_SEPARATED_JOINER.join(fileDestVautids));

		values.put("attached_file_ids",
				Constants.COMMA_SEPARATED_JOINER.join(fileIds));

		// Stamps the attachment columns with the current wall-clock time in milliseconds.
		values.put("last_update_attachments_date_in_millis",
				System.currentTimeMillis());

		// File names are joined with SPECIAL_SEPARATED_JOINER rather than the comma joiner used
		// for the other attachment columns.
		values.put("attached_file_names",
				Constants.SPECIAL_SEPARATED_JOINER.join(fileNames));

		values.put("attached_file_req_e_sign_flag",
				Constants.COMMA_SEPARATED_JOINER.join(fileReqESignFlags));
		
		values.put("attached_file_req_e_sign_flag",
				Constants.COMMA_SEPARATED_JOINER.join(fileReqESignFlags));

		values.put("attached_file_has_downloaded_flag",
				Constants.COMMA_SEPARATED_JOINER.join(fileHasDownloaded));

		values.put("attached_file_e_sign_status_ind",
				Constants.COMMA_SEPARATED_JOINER.join(fileESignStatusInds));

		values.put("attached_file_e_sign_status_time_utc",
				Constants.COMMA_SEPARATED_JOINER.join(fileESignStatusTimeUTCs));
		
		values.put("attached_file_e_sign_ip_address",
				Constants.COMMA_SEPARATED_JOINER.join(fileESignIPAddress));
		
		values.put("attached_file_e_sign_access_desc",
				Constants.COMMA_SEPARATED_JOINER.join(fileESignAccessDesc));
		
		values.put("attached_file_has_full_pdf_preview_flag",
				Constants.COMMA_SEPARATED_JOINER.join(fileFullPdfPreview));

		/*
		 * When there is a preview, put it
		 */
		if (!TextUtils.isEmpty(item.msgBody)) {
			// Jsoup parses the body as HTML and text() keeps only its visible text, so a body of
			// <p>Hello <b>all</b></p> previews as Hello all; the trimmed text is then cut to at
			// most MESSAGE_EVENT_PREVIEW_MAX_LENGTH characters, e.g. a 300-character text keeps
			// its first 120 and a 40-character text is kept whole.
			String bodyText = Jsoup.parse(item.msgBody).text().trim();
			values.put("mes_body_preview",
					bodyText.substring(
							0,
							Math.min(bodyText.length(),
									MESSAGE_EVENT_PREVIEW_MAX_LENGTH)));
		} else if (item.msgType.equals("M") && TextUtils.isEmpty(item.msgBody)) {
			// A message of type M with no body gets an explicit empty preview, while any other
			// type with no body leaves mes_body_preview out of the values entirely.
			values.put("mes_body_preview", "");
		}

		// An empty msgRoleTimeUTC is stored as time 0; otherwise the string must be a plain
		// decimal long, e.g. "1500" becomes 1500, and Long.parseLong throws NumberFormatException
		// for anything else.
		values.put(
				"time",
				Long.valueOf((item.msgRoleTimeUTC.isEmpty() ? 0
						: Long.parseLong(item.msgRoleTimeUTC))));

		values.put("last_update_attachments_date_in_millis",
				String.valueOf(System.currentTimeMillis()));

		values.put("reply_to_email_ind", item.replyToEmailInd);
		values.put("forward_email_ind", item.forwardEmailInd);
		values.put("security_ind", item.securityInd);

		return values;
	}

	/**
	 * Composes a ContentValues object for TextChats, based on the input object,
	 * including recipient and attached file details.
	 * 
	 * @param item
	 *            input object
	 * @return <code>ContentValues</code> object corresponding to the parameter
	 */
	public static ContentValues getTextChatMsgValues(MessageItem item,
			Context context) {

		// The body is unescaped once up front, and the unescaped text feeds both mes_body and the
		// preview, whereas getMsgValues stores the raw body; this builder also writes mes_ident
		// and omits the message type and e-sign attachment columns.
		String messageBody = Utils.unescapeString(item.msgBody);

		ContentValues values = new ContentValues();
		values.put("mes_id", item.msgId);
		values.put("mes_body", messageBody);
		values.put("mes_ident", item.msgIdent);
		values.put("sent_status", item.sentStatus);
		values.put("role_ind", item.msgRoleInd);
		values.put("flagged", item.flaggedInd);
		values.put("read", item.readInd);
		values.put("relationship_id",
				item.mApiRelationship.relationId);

		values.put("notes", item.userMsgNotes);

		values.put("sender_user_name", item.sender.userName);
		values.put("sender_display_name", item.sender.displayName);

		values.put("chat_id", item.chatId);

		/*
		 * Add Keywords
		 */
		EventDescriptor eventDescriptor = new EventDescriptor(context);

		String keywords = Utils.getSemicolonString(eventDescriptor
				.descriptMessageKeywords(item));

		values.put("keywords", keywords);

		// Recipients are transformed with the flag set to true, where the other builders pass
		// false.
		Collection<String> recipients = CollectionsUtil.transformRecipients(
				item.recipientList, true);

		values.put("recipients",
				Constants.COMMA_SEPARATED_JOINER.join(recipients));

		values.put("last_update_attachments_date_in_millis",
				System.currentTimeMillis());

		// Text chats keep only attachment ids and names, using the same joiners as getMsgValues.
		Collection<String> fileIds = CollectionsUtil
				.transformFileIds(item.fileInfoList);

		Collection<String> fileNames = CollectionsUtil
				.transformFileNames(item.fileInfoList);

		values.put("attached_file_ids",
				Constants.COMMA_SEPARATED_JOINER.join(fileIds));

		values.put("attached_file_names",
				Constants.SPECIAL_SEPARATED_JOINER.join(fileNames));

		/*
		 * When there is a preview, put it
		 */
		if (!TextUtils.isEmpty(messageBody)) {
			// Uses the same preview rule as getMsgValues (visible text only, trimmed, at most 120
			// characters); an empty body writes no preview at all, whatever the type.
			String bodyText = Jsoup.parse(messageBody).text().trim();
			values.put("mes_body_preview",
					bodyText.substring(
							0,
							Math.min(bodyText.length(),
									MESSAGE_EVENT_PREVIEW_MAX_LENGTH)));
		}

		// A non-zero sentTimeUTC wins; otherwise msgRoleTimeUTC is parsed, and an empty one gives
		// 0. For example, sentTimeUTC 0 with msgRoleTimeUTC "42" stores 42, while sentTimeUTC 7
		// stores 7 regardless of the string.
		values.put(
				"time",
				Long.valueOf(item.sentTimeUTC != 0 ? item.sentTimeUTC
						: (item.msgRoleTimeUTC.isEmpty() ? 0 : Long
								.parseLong(item.msgRoleTimeUTC))));

		return values;
	}

	/**
	 * Composes a ContentValues object based on the input object.
	 * 
	 * @param item
	 *            input object
	 * @return <code>ContentValues</code> object corresponding to the parameter
	 */
	public static ContentValues getRecordMsgValues(RecordMessageItem item,
			Context context) {
		// Builds a recorded-message row; the sender column comes from item.initiator, and only its
		// user name is stored.
		ContentValues values = new ContentValues();
		values.put("mes_id", item.msgId);
		values.put("mes_type", item.msgType);
		values.put("record_mes_type", item.recordMsgType);
		values.put("mes_status", item.msgStatus);
		values.put("sender_user_name", item.initiator.userName);

		values.put("mes_duration", Long.valueOf(item.msgDuration));
		values.put("record_file_state",
				item.recordAudioFileState);
		values.put("role_ind", item.msgRoleInd);
		values.put("flagged", item.flaggedInd);
		values.put("read", item.readInd);

		values.put("relationship_id",
				item.mApiRelationship.relationId);
		values.put("notes", item.userMsgNotes);

		/*
		 * Add Keywords
		 */
		EventDescriptor eventDescriptor = new EventDescriptor(context);

		// Keywords come from the voice-message variant of EventDescriptor.
		String keywords = Utils.getSemicolonString(eventDescriptor
				.descriptVoiceMessageKeywords(item));

		values.put("keywords", keywords);

		// recordingInfo is optional: without it, file_id and file_name are absent from the values,
		// so an update leaves those stored columns as they were.
		if (item.recordingInfo != null) {

			values.put("file_id", item.recordingInfo.id);
			values.put("file_name", item.recordingInfo.fileName);
		}

		// Recipients
		Collection<String> recipients = CollectionsUtil.transformRecipients(
				item.recipientList, false);

		values.put("recipients",
				Constants.COMMA_SEPARATED_JOINER.join(recipients));

		values.put(
				"time",
				Long.valueOf((item.msgRoleTimeUTC.isEmpty() ? 0
						: Long.parseLong(item.msgRoleTimeUTC))));

		return values;
	}

	/**
	 * Composes a ContentValues object based on the input object, including
	 * receiver details.
	 * 
	 * @param item
	 *            input object
	 * @return <code>ContentValues</code> object corresponding to the parameter
	 */
	public static ContentValues getCallValues(CallItem item, Context context) {
		// Builds a call row with event_type fixed to C, using event-style columns such as
		// event_id, media_type, status and start_time instead of the message columns.
		ContentValues values = new ContentValues();
		values.put("event_id", item.callId);
		values.put("event_type", "C"); // Call Item
		values.put("media_type", item.callType);
		values.put("status", item.callStatus);

		values.put("duration", item.callDuration);
		values.put("event_role", item.callRole);
		values.put("answered_ind", item.answeredInd);
		values.put("record_flag", item.callRecordedInd);
		values.put("conf_call_ind", item.isConferenceCall);

		values.put("initiator_name", item.initiator.userName);

		values.put("record_file_state", item.recordAudioFileState);

		values.put("flagged", item.flaggedInd);
		values.put("read", item.readInd);

		values.put("relationship_id", item.mApiRelationship.relationId);
		values.put("notes", item.callNotes);

		// Only the first entry of recordingList supplies the file columns and any further
		// recordings are ignored; a null or empty list leaves file_id, file_name and
		// accessible_ind out.
		if (item.recordingList != null && item.recordingList.size() > 0) {
			RecordingListItem recording = item.recordingList.get(0);
			values.put("file_id", recording.fileId);
			values.put("file_name", recording.fileName);
			values.put("accessible_ind", recording.accessibleInd);
		}

		/*
		 * Add Keywords
		 */
		EventDescriptor eventDescriptor = new EventDescriptor(context);

		String keywords = Utils.getSemicolonString(eventDescriptor
				.descriptCallKeywords(item));

		values.put("keywords", keywords);

		// Receivers
		Collection<String> receivers = CollectionsUtil.transformRecipients(
				item.receiverList, false);

		// Receivers are flattened the same way as message recipients, into a receivers column.
		values.put("receivers",
				Constants.COMMA_SEPARATED_JOINER.join(receivers));

		// An empty startTimeUTC gives start_time 0; a non-empty one must parse as a long, or
		// NumberFormatException is thrown.
		values.put(
				"start_time",
				Long.valueOf(!item.startTimeUTC.isEmpty() ? Long
						.parseLong(item.startTimeUTC) : 0));
		return values;
	}

	/**
	 * Composes a ContentValues object based on the input object.
	 * 
	 * @param item
	 *            input object
	 * @return <code>ContentValues</code> object corresponding to the parameter
	 */
	public static ContentValues getFileAccessValues(FileAccessItem item,
			Context context) {
		// Builds a file-access history row keyed by histId; item.fileInfo must be non-null because
		// its fields are read directly.
		ContentValues values = new ContentValues();
		values.put("hist_id", item.histId);
		values.put("accessed_by", item.accessedBy);
		values.put("access_ind", item.accessInd);
		values.put("access_sub_ind", item.accessSubInd);

		values.put("file_id", item.fileInfo.id);
		values.put("file_name", item.fileInfo.name);
		values.put("full_name", item.fileInfo.fullName);
		values.put("file_type", item.fileInfo.type);
		// The parent folder id is stored as a number only when present, e.g. "12" stores 12;
		// Long.valueOf throws NumberFormatException if the id is non-empty but not numeric.
		if (!TextUtils.isEmpty(item.fileInfo.parentFolderId)) {
			values.put("file_parent_folder_id",
					Long.valueOf(item.fileInfo.parentFolderId));
		}

		values.put("user_role_ind", item.userRoleInd);
		values.put("flagged", item.flaggedInd);
		values.put("read", item.readInd);
		values.put("relationship_id",
				item.mApiRelationship.relationId);
		values.put("notes", item.userNotes);
		values.put("info_after_change", item.infoAfterChange);
		values.put("info_before_change", item.infoBeforeChange);

		/*
		 * Add Keywords
		 */
		EventDescriptor eventDescriptor = new EventDescriptor(context);

		String keywords = Utils.getSemicolonString(eventDescriptor
				.descriptFileAccessKeywords(item));

		values.put("keywords", keywords);

		// access_date follows the same empty-means-0 parsing rule as the other timestamp columns.
		values.put(
				"access_date",
				Long.valueOf((item.accessTimeUTC.isEmpty() ? 0
						: Long.parseLong(item.accessTimeUTC))));

		values.put("has_full_pdf_preview_flag",
				item.fileInfo.hasFullPdfPreviewFlag);
		return values;
	}

	/**
	 * Composes a ContentValues object based on the input object.
	 * 
	 * @param item
	 *            input object
	 * @return <code>ContentValues</code> object corresponding to the parameter
	 */
	public static ContentValues getConvFileAccessValues(
			AssociatedFileAccessItem item, Context context) {

		// An AssociatedFileAccessItem is accepted where a FileAccessItem is expected, so the base
		// row is built first and the association columns are added on top.
		ContentValues convFileAccessValues = getFileAccessValues(item, context);

		// Without an associated item, the result is identical to that of getFileAccessValues.
		if (item.associatedItem != null) {
			convFileAccessValues.put("associated_conv_id",
					item.associatedItem.converseId);

			convFileAccessValues.put("associated_conv_type",
					item.associatedItem.converseType);

		}

		return convFileAccessValues;
	}

	/**
	 * Composes a ContentValues object based on the input object.
	 * 
	 * @param item
	 *            input object
	 * @return <code>ContentValues</code> object corresponding to the parameter
	 */
	public static ContentValues getAccountManageValues(AccountManageItem item,
			Context context) {
		// Builds an account-management row; unlike the other event builders, it computes no
		// keywords.
		ContentValues values = new ContentValues();
		values.put("hist_id", item.histId);

		values.put("managed_by", item.managedBy);
		values.put("manage_ind", item.manageInd);
		values.put("manage_sub_ind", item.manageSubInd);
		values.put("user_role_ind", item.userRoleInd);
		values.put("flagged", item.flaggedInd);
		values.put("read", item.readInd);
		values.put("managed_rel_id", item.managedRelId);
		values.put("relationship_id",
				item.mApiRelationship.relationId);

		values.put("managed_user", item.managedUser);
		values.put("notes", item.userNotes);
		values.put("managed_rel_id_name", item.managedRelIdName);

		values.put("managed_by_display_name",
				item.managedByDisplayName);
		values.put("managed_user_display_name",
				item.managedUserDisplayName);
		values.put("managed_user_2_display_name",
				item.managedUser2DisplayName);

		// managed_date uses the same empty-means-0 parsing rule.
		values.put(
				"managed_date",
				Long.valueOf((item.managedTimeUTC.isEmpty() ? 0
						: Long.parseLong(item.managedTimeUTC))));

		return values;
	}

	public static ContentValues getESignRecipientValue(
			ESignRecipientItem eSignRecipient, String feildId, String feildName, Context context) {

		// Builds one e-sign recipient row, tied to a file by the passed id and name rather than by
		// fields of the recipient.
		ContentValues values = new ContentValues();

		values.put("file_id", feildId);
		values.put("file_name", feildName);

		values.put("e_sign_user_name",
				eSignRecipient.userName);
		values.put("e_sign_display_name",
				eSignRecipient.displayName);
		values.put("e_sign_status_ind",
				eSignRecipient.eSignStatusInd);
		values.put("e_sign_status_time_utc",
				eSignRecipient.eSignStatusTimeUTC);
		values.put("has_downloaded_flag",
				eSignRecipient.hasDownloadedFlag);
		
		// The IP address and access description are put only when non-null, so an update leaves
		// those stored columns unchanged when they are null.
		if(eSignRecipient.eSignIPAddress != null) {
			values.put("e_sign_ip_address",
					eSignRecipient.eSignIPAddress);
		}
		
		if(eSignRecipient.eSignAccessDesc != null) {
			values.put("e_sign_access_desc",
					eSignRecipient.eSignAccessDesc);
		}

		return values;
	}

	public static ContentValues composeESignRecipientValueForUpdate(
			String eSignStatusInd) {

		// Holds only the status column, so an update with these values changes e_sign_status_ind
		// and nothing else in the matched rows.
		ContentValues values = new ContentValues();

		values.put("e_sign_status_ind",
				eSignStatusInd);

		return values;
	}

	/*
	 * ---------- Recipients ------------------
	 */
	/**
	 * Composes a ContentValues object based on the input object.
	 * 
	 * @param data
	 *            input object
	 * @return <code>ContentValues</code> object corresponding to the parameter
	 */
	public static ContentValues getRecipientValue(ConvMember data, String msgId) {
		// Builds a message-recipient row linked to its message by msgId; a null emailFieldInd is
		// stored as T.
		ContentValues values = new ContentValues();
		values.put("message_id", msgId);
		values.put("user_name", data.userName);
		values.put("display_name", data.displayName);
		values.put("phone_number", data.phoneNumber);
		values.put("email", data.emailAddress);
		values.put("email_field_ind",
				data.emailFieldInd != null ? data.emailFieldInd : "T");
		return values;
	}

}
