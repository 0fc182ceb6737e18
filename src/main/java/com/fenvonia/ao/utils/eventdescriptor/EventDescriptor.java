/*
 * Turns raw event fields for calls, file accesses, messages and account-management actions into
 * localized display text. Each descript* method clears two shared maps and refills them under the
 * Keys constants: one for dashboard list rows (title, subtitle, line3) and one for event details
 * (header, from/to, by, action for). Callers must read the maps through the getters right after a
 * descript* call, because the next such call clears the same instances. The *Keywords methods
 * build a fresh list of localized words for an item and leave the maps alone. Account-management
 * text comes from a reused AccountManageType helper that is loaded with parameters and then
 * queried.
 */
package com.fenvonia.ao.utils.eventdescriptor;

import android.content.Context;
import android.util.Log;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.converse.CallItem;
import com.fenvonia.ao.io.models.converse.FileAccessItem;
import com.fenvonia.ao.io.models.converse.MessageItem;
import com.fenvonia.ao.io.models.converse.RecordMessageItem;
import com.fenvonia.ao.io.models.relations.RelationshipTypes;
import com.fenvonia.ao.utils.eventdescriptor.descriptor.AccountManageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Class helps to create description for various event types
 */
public class EventDescriptor {

	/**
	 * Log tag, used when a converse file access has an accessInd this class cannot describe.
	 */
	private static final String TAG = "EventDescriptor";

    /**
     * Holds the application object cast to AOApplication, so this class needs the app's
     * Application class to be AOApplication. It supplies getLocalisedString for display text,
     * getString for icon values and getUserController for the company name.
     */
    private final AOApplication mContext;
    /**
     * One helper instance reused for every account-management event. Its state is overwritten by
     * setAccountManageParams before each set of queries.
     */
    private final AccountManageType accountManageType;
    /**
     * Dashboard row values keyed by Keys.KEY_TITLE, KEY_SUBTITLE and KEY_LINE3. The same instance
     * is cleared and refilled by every descript* method, and it is handed out by reference.
     */
    private Map<String, String> dashboardListItemValues;
    /**
     * Event detail values keyed by header, from/to, by and action-for keys. Like the dashboard
     * map, it is cleared at the start of each descript* method.
     */
    private Map<String, String> eventDetailsItemValues;
    /**
     * Filled only through setActionButtons. No descript* method reads or writes it.
     */
    private Map<String, String> actionButtons;
    /**
     * Icon value set by descriptMessageEventType or setIcon. No other descript* method resets it,
     * so after a call or file event it still holds whatever was last stored.
     */
    private String icon;

	// Only the application context is kept so the caller's context is not leaked
	public EventDescriptor(Context context) {
        // The three maps are created once here and reused for the object's lifetime. Nothing ever
        // swaps out the two description maps.
        dashboardListItemValues = new HashMap<String, String>();
        eventDetailsItemValues = new HashMap<String, String>();
        actionButtons = new HashMap<String, String>();

		mContext = (AOApplication) context.getApplicationContext();
		// The helper receives the same application object, so both resolve strings through the
		// same AOApplication.
		accountManageType = new AccountManageType((AOApplication) context.getApplicationContext());
	}
	
	/**
	 * Method to build description for call event type
	 * 
     * @param callRole : I for outgoing, R or O for incoming
     * @param partyName : from value if incoming call or to value if outgoing call 
     * @param isAnswered : answered true or false
     * @param isConferenceCall : Conference Y or N 
     * @param isMessage : has a message Y or N
     * @param callDuration : duration for answered call
     */
	public void descriptCallEventType(String callRole, String partyName, boolean isAnswered, String isConferenceCall, String isMessage, String callDuration) {
		// Clearing first matters because each branch writes only some keys. Without it, a key such
		// as line3 or header from an earlier event would survive into this one.
		dashboardListItemValues.clear();
		eventDetailsItemValues.clear();
		switch (callRole) {
			case "R":
			case "O":
				// For incoming roles R and O, being answered decides line3: the duration text for
				// answered calls, the unanswered text for missed ones. The conference and message
				// flags then pick the title.
				if (isAnswered) {
					// The message flag changes only the dashboard title, never the details header.
					// Example: role R, answered, conference N, message Y gives the title
					// misc_incoming_call_with_message, the header misc_incoming_call and line3 as
					// l_duration, a space, then callDuration.
					if (isConferenceCall.equals("Y")) {
						if (isMessage.equals("Y")) {
							dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.n_incoming_meeting_call_with_msg));
						} else {
							dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_incoming_meeting_call));
						}
						eventDetailsItemValues.put(Keys.KEY_HEADER, mContext.getLocalisedString(R.string.misc_incoming_meeting_call));
					} else {
						if (isMessage.equals("Y")) {
							dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_incoming_call_with_message));
						} else {
							dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_incoming_call));
						}
						eventDetailsItemValues.put(Keys.KEY_HEADER, mContext.getLocalisedString(R.string.misc_incoming_call));
					}
					// callDuration is appended exactly as passed, after the localized label and
					// one space, with no formatting.
					dashboardListItemValues.put(Keys.KEY_LINE3, mContext.getLocalisedString(R.string.l_duration) + " " + callDuration);
				} else {
					if (isConferenceCall.equals("Y")) {
						if (isMessage.equals("Y")) {
							dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_missed_meeting_with_message));
						} else {
							dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_missed_meeting_call));
						}
						eventDetailsItemValues.put(Keys.KEY_HEADER, mContext.getLocalisedString(R.string.misc_missed_meeting_call));
					} else {
						if (isMessage.equals("Y")) {
							dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_missed_call_with_message));
						} else {
							dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_missed_call));
						}
						eventDetailsItemValues.put(Keys.KEY_HEADER, mContext.getLocalisedString(R.string.misc_missed_call));
					}
					dashboardListItemValues.put(Keys.KEY_LINE3, mContext.getLocalisedString(R.string.misc_unanswered));
				}
				// Both incoming roles use the 'from' label before partyName. The outgoing branch
				// uses 'to'.
				dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.l_from) + " " + partyName);
				break;
			case "I":
				// Both branches below set the same outgoing meeting title. It ends up in the
				// dashboard only for a conference call without a message.
				String defaultTitle = null;
				if (isAnswered) {
					defaultTitle = mContext.getLocalisedString(R.string.misc_outgoing_meeting_call);
					// The outgoing branch writes line3 before the title, the reverse of the
					// incoming branch. The two keys are independent map entries, so this order has
					// no effect.
					dashboardListItemValues.put(Keys.KEY_LINE3, mContext.getLocalisedString(R.string.l_duration) + " " + callDuration);
				} else {
					dashboardListItemValues.put(Keys.KEY_LINE3, mContext.getLocalisedString(R.string.misc_unanswered));
					defaultTitle = mContext.getLocalisedString(R.string.misc_outgoing_meeting_call);
				}
	
				// Here too the message flag affects only the dashboard title. The header depends
				// only on whether the call is a conference.
				if (isConferenceCall.equals("Y")) {
					if (isMessage.equals("Y")) {
						dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.n_outgoing_meeting_call_with_msg));
						eventDetailsItemValues.put(Keys.KEY_HEADER, mContext.getLocalisedString(R.string.misc_outgoing_meeting_call));
					} else {
						dashboardListItemValues.put(Keys.KEY_TITLE, defaultTitle);
						eventDetailsItemValues.put(Keys.KEY_HEADER, mContext.getLocalisedString(R.string.misc_outgoing_meeting_call));
					}
				} else {
					if (isMessage.equals("Y")) {
						dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_outgoing_call_with_message));
					} else {
						dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_outgoing_call));
					}
					eventDetailsItemValues.put(Keys.KEY_HEADER, mContext.getLocalisedString(R.string.misc_outgoing_call));
				}
				// partyName is the callee here, prefixed with the localized 'to' label.
				dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.l_to) + " " + partyName);
				break;
		}
	}

	/**
	 *
	 * Method to build description for file access type
	 * 
	 * @param accessInd : C, D, E, P or R
	 * @param accessSubInd : sub indicator of the access
	 * @param fileName
	 * @param roleInd : V or O for viewer or owner, A for authorised signatory
	 * @param accessDateTime : date and time text of the access
	 * @param fileType : F or D
	 * @param oldName, newName
	 * @param partyName : name of the other party
	 * @param relationshipType
	 */
	public void descriptFileAccessType(String accessInd, String accessSubInd, String fileName, String roleInd,
			String accessDateTime, String fileType, String oldName, String newName, String partyName, String relationshipType) {
		// Clearing both maps means this method leaves the details map empty, since file events
		// write only dashboard keys.
		dashboardListItemValues.clear();
		eventDetailsItemValues.clear();

		// The accessInd codes handled are R, P, C, E and D. Any other value, and any unhandled
		// sub-indicator inside C or E, produces only the unknown-vault-type title with no
		// subtitle.
		switch (accessInd) {
			case "R":
				// A fileType of F gives the file label. Every other value, including D, gives the
				// folder label. The title is the label followed by the file name in single quotes.
				String title = fileType.equals("F") ? mContext.getLocalisedString(R.string.l_file) : mContext.getLocalisedString(R.string.misc_folder);
				dashboardListItemValues.put(Keys.KEY_TITLE, title + " '" + fileName + "'");
				dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.n_misc_file_downloaded));
				break;
			case "P":
				title = fileType.equals("F") ? mContext.getLocalisedString(R.string.l_file) : mContext.getLocalisedString(R.string.misc_folder);
				dashboardListItemValues.put(Keys.KEY_TITLE, title + " '" + fileName + "'");
				dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.n_misc_file_read));
				break;
			case "C":
				// Within C, the sub-indicator picks the verb. U and T always use the file label, F
				// always uses the folder label, and only C checks fileType.
				switch (accessSubInd) {
					case "U":
						dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.l_file) + " '" + fileName + "'");
						dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.misc_uploaded));
						break;
					case "C":
						// This check is written the other way round from the other branches. Only
						// exactly D gives the folder label, any other value gives the file label,
						// and a null fileType does not throw here.
						title = "D".equals(fileType) ? mContext.getLocalisedString(R.string.misc_folder) : mContext.getLocalisedString(R.string.l_file);
						dashboardListItemValues.put(Keys.KEY_TITLE, title+ " '" + fileName + "'");
						dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.n_vault_action_copied));
						break;
					case "F":
						dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_folder) + " '" + fileName + "'");
						dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.misc_created));
						break;
					case "T":
						dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.l_file) + " '" + fileName + "'");
						dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.misc_moved));
						break;
					default:
						dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_unknown_vault_type));
						break;
				}
				break;
			case "E":
				// Within E, the sub-indicators handled are FC, NC and FR. FC and NC pick the label
				// from fileType the same way as case R, and FR always uses the file label.
				switch (accessSubInd) {
					case "FC":
						title = fileType.equals("F") ? mContext.getLocalisedString(R.string.l_file) : mContext.getLocalisedString(R.string.misc_folder);
						dashboardListItemValues.put(Keys.KEY_TITLE, title+ " '" + fileName + "'");
						dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.n_vault_action_moved));
						break;
					case "NC":
						title = fileType.equals("F") ? mContext.getLocalisedString(R.string.l_file) : mContext.getLocalisedString(R.string.misc_folder);
						dashboardListItemValues.put(Keys.KEY_TITLE, title + " '" + oldName + "'");
						dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.misc_renamed) + " " + mContext.getLocalisedString(R.string.l_to) + " '" + newName + "'");
						break;
					case "FR":
						dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.l_file) + " '" + fileName + "'");
						dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.misc_replaced));
						break;
					default:
						dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_unknown_vault_type));
						break;
				}
				break;
			case "D":
				title = fileType.equals("F") ? mContext.getLocalisedString(R.string.l_file) : mContext.getLocalisedString(R.string.misc_folder);
				dashboardListItemValues.put(Keys.KEY_TITLE, title + " '" + fileName + "'");
				dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.l_deleted));
				break;
			default:
				dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_unknown_vault_type));
				break;
		}

        // Line3 depends on the role, and V and O are treated the same. A read (P) shows 'by party
        // at time'. Otherwise a group relation shows 'by party for time', and anything else shows
        // 'by time'. Any role other than V, O or A leaves line3 unset.
        if (roleInd.equals("V") || roleInd.equals("O")) {
			String line3 = null;
			if (accessInd.equals("P")) {
				line3 = mContext.getLocalisedString(R.string.l_by) + " " + partyName + " " + mContext.getLocalisedString(R.string.l_at) + " " + accessDateTime;
			} else {
				if (RelationshipTypes.isGroupRelation(relationshipType)) {
					line3 = mContext.getLocalisedString(R.string.l_by) + " " + partyName + " " + mContext.getLocalisedString(R.string.l_for) + " " + accessDateTime;
				} else {
					line3 = mContext.getLocalisedString(R.string.l_by) + " " + accessDateTime;
				}
			}
			dashboardListItemValues.put(Keys.KEY_LINE3, line3);
		} else if (roleInd.equals("A")) {
			String line3 = null;
			// For role A, only a read outside a SOLO relation names the party. Every other case
			// shows 'for time'. relationshipType is checked only when accessInd is P, because &&
			// short-circuits.
			if (accessInd.equals("P") && !relationshipType.equals("SOLO")) {
				line3 = mContext.getLocalisedString(R.string.l_by) + " " + partyName + " " + mContext.getLocalisedString(R.string.l_at) + " " + accessDateTime;
			} else {
				line3 = mContext.getLocalisedString(R.string.l_for) + " " + accessDateTime;
			}
			dashboardListItemValues.put(Keys.KEY_LINE3, line3);
		}
	}
	
	/**
	 * Method to build description for converse file access type
	 * 
	 * @param accessInd : P, R or S
	 * @param accessSubInd : sub indicator of the access
	 * @param fileName
	 * @param roleInd : V for viewer, A for authorised signatory
	 * @param accessDateTime : date and time text of the access
	 * @param userName
	 * @param relationType
	 */
	public void descriptConverseFileAccessType(String accessInd, String accessSubInd, String fileName, String roleInd, String accessDateTime, String userName, String relationType) {
		// Clearing both maps leaves the details map empty, since converse file events write only
		// dashboard keys.
		dashboardListItemValues.clear();
		eventDetailsItemValues.clear();

		// The converse variant knows only R, P and S. An unknown accessInd is logged as a warning
		// and no title is set, unlike the unknown-vault-type title used by descriptFileAccessType.
		switch (accessInd) {
			case "R":
				dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.l_file) + " '" + fileName + "'");
				dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.n_misc_file_downloaded));
				break;
			case "P":
				dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.l_file) + " '" + fileName + "'");
				dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.n_misc_file_read));
				break;
			case "S":
				// Under S, only sub-indicators A and R get the e-signed text. Any other
				// sub-indicator leaves title and subtitle unset, with no log.
				switch (accessSubInd) {
					case "A":
                    case "R":
						dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.l_file) + " '" + fileName + "'");
						dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.l_esigned));
						break;
				}
				break;
			default:
				Log.w(TAG, "Cannot describe converse file access item. Unknown accessInd = " + accessInd);
				break;
		}

        // Only V and A get a line3 here, so O (which descriptFileAccessType treats like V) gets
        // none. The rules otherwise match the ones in descriptFileAccessType, using userName and
        // relationType.
        if (roleInd.equals("V")) {
			String line3 = null;
			if (accessInd.equals("P")) {
				line3 = mContext.getLocalisedString(R.string.l_by) + " " + userName + " " + mContext.getLocalisedString(R.string.l_at) + " " + accessDateTime;
			} else {
				if (RelationshipTypes.isGroupRelation(relationType)) {
					line3 = mContext.getLocalisedString(R.string.l_by) + " " + userName + " " + mContext.getLocalisedString(R.string.l_for) + " " + accessDateTime;
				} else {
					line3 = mContext.getLocalisedString(R.string.l_by) + " " + accessDateTime;
				}
			}
			dashboardListItemValues.put(Keys.KEY_LINE3, line3);
		} else if (roleInd.equals("A")) {
			String line3 = null;
			if (accessInd.equals("P") && !relationType.equals("SOLO")) {
				line3 = mContext.getLocalisedString(R.string.l_by) + " " + userName + " " + mContext.getLocalisedString(R.string.l_at) + " " + accessDateTime;
			} else {
				line3 = mContext.getLocalisedString(R.string.l_for) + " " + accessDateTime;
			}
			dashboardListItemValues.put(Keys.KEY_LINE3, line3);
		}
	}
	
	/**
	 * Method to build description for Message event type
	 * 
     * @param messageType : E, R, S or T
     * @param roleIndicator : S, I, O or R
     * @param msgToUser : msg to
     * @param msgFromUser : msg from
     * @param datetime : date time for accessing the message
     * @param accessUser : shown as subtitle of email events
     * @param relationshipToType : relationship to type
     * @param isAttachment : has attachments or not
     */
	public void descriptMessageEventType(String messageType, String roleIndicator, String msgToUser, String msgFromUser, String datetime,
										 String accessUser, boolean isAttachment, String attachment, String relationshipToType, int attachementsSize) {
		// Both maps are cleared, but icon is only replaced when a branch below matches. An
		// unmatched type or role keeps the previous icon.
		dashboardListItemValues.clear();
		eventDetailsItemValues.clear();
		// The message types handled are E, R, S and T. The from/to detail entries after the switch
		// are written for every type, including unknown ones.
		switch (messageType) {
			case "E":
				// These are plain aliases of the parameters, used only in the received-email
				// title.
				String msg_from = msgFromUser;
				String msg_to = msgToUser;
				if (roleIndicator.equals("S") || roleIndicator.equals("I") || roleIndicator.equals("O")) {
					// Icon values are read with getString, not getLocalisedString like the display
					// text.
					icon = mContext.getString(R.string.ic_mess_sent);
					dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.n_sent) + " " + mContext.getLocalisedString(R.string.l_to) + " " + msgToUser);
					dashboardListItemValues.put(Keys.KEY_SUBTITLE, accessUser);
					eventDetailsItemValues.put(Keys.KEY_HEADER, mContext.getLocalisedString(R.string.n_email_sent));
				} else if (roleIndicator.equals("R")) {
					icon = mContext.getString(R.string.ic_mess_received);
					String title = "";
					// A received-email title has three forms. A group relation gives 'from to to'.
					// A SOLO relation gives the company name followed by " Messages". Any other
					// relation shows the sender, or the recipient when msgFromUser is null.
					if (RelationshipTypes.isGroupRelation(relationshipToType)) {
						title = msg_from + " " + mContext.getLocalisedString(R.string.l_to) + " " + msg_to;
					} else {
						if (relationshipToType != null && relationshipToType.equals("SOLO")) {
                            StringBuilder builder = new StringBuilder();
                            // The company name comes from the application's user controller, and
                            // the suffix is a fixed English literal, not a localized string.
                            builder.append(mContext.getUserController().getCompanyName()).append(" Messages");
                            title = builder.toString();
						} else {
							title = msg_from != null ? msg_from : msg_to;
						}
					}
					dashboardListItemValues.put(Keys.KEY_TITLE, title);
					dashboardListItemValues.put(Keys.KEY_SUBTITLE, accessUser);
					eventDetailsItemValues.put(Keys.KEY_HEADER, mContext.getLocalisedString(R.string.n_email_received));
				}
				dashboardListItemValues.put(Keys.KEY_LINE3, datetime);
				break;
			case "R":
				if (roleIndicator.equals("S") || roleIndicator.equals("I")) {
					icon = mContext.getString(R.string.ic_voice_message);
					dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_sent_recording));
					dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.l_to) + " " + msgToUser);
					eventDetailsItemValues.put(Keys.KEY_HEADER, mContext.getLocalisedString(R.string.n_sent_recording_header));
				} else if (roleIndicator.equals("R")) {
					icon = mContext.getString(R.string.ic_voice_message);
					dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.l_from) + " " + msgFromUser);
					dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.misc_recording));
					eventDetailsItemValues.put(Keys.KEY_HEADER, mContext.getLocalisedString(R.string.n_receive_recording_header));
				}
				break;
			case "S":
				if (roleIndicator.equals("S") || roleIndicator.equals("I")) {
					icon = mContext.getString(R.string.ic_mess_sent);
					// A sent SMS has only a title ('to' plus the recipient). The subtitle and
					// line3 set after the if apply whichever role matched.
					dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.l_to) + " " + msgToUser);
					eventDetailsItemValues.put(Keys.KEY_HEADER, mContext.getLocalisedString(R.string.n_sms_sent_text));
				} else if (roleIndicator.equals("R")) {
					icon = mContext.getString(R.string.ic_mess_received);
					String title = "";
					// For a received SMS, a group relation adds the recipient after the sender,
					// and other relations show only the sender.
					if (RelationshipTypes.isGroupRelation(relationshipToType)) {
						title = mContext.getLocalisedString(R.string.l_from) + " " + msgFromUser +
								" " + mContext.getLocalisedString(R.string.l_to) + " " + msgToUser;
					} else {
						title = mContext.getLocalisedString(R.string.l_from) + " " + msgFromUser;
					}
					dashboardListItemValues.put(Keys.KEY_TITLE, title);
					eventDetailsItemValues.put(Keys.KEY_HEADER, mContext.getLocalisedString(R.string.n_sms_received_text));
				}
				// The SMS subtitle is the timestamp, and line3 is set to an empty string rather
				// than left absent.
				dashboardListItemValues.put(Keys.KEY_SUBTITLE, datetime);
				dashboardListItemValues.put(Keys.KEY_LINE3, "");
				break;
			case "T":
				// Chats set the chat icon and the 'with' title whatever the role.
				icon = mContext.getString(R.string.ic_chat);
				dashboardListItemValues.put(Keys.KEY_TITLE, mContext.getLocalisedString(R.string.cl_with) + " " + msgToUser);
				// The attachment text is counted by its comma-separated pieces. Example:
				// "a.pdf,b.png" splits into 2 pieces, so the subtitle is files_received formatted
				// with 2. Java's split drops trailing empty pieces, so "a.pdf," counts as 1 and
				// shows file_received.
				if (attachment != null && !attachment.isEmpty()) {
					String[] atts = attachment.split(",");
					if (atts.length > 1) {
						dashboardListItemValues.put(Keys.KEY_SUBTITLE, String.format(mContext.getLocalisedString(R.string.files_received), atts.length));
					} else {
						dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.file_received));
					}
				} else {
					// When the attachment text is null or empty, attachementsSize is used instead:
					// above 1 gives the formatted plural, exactly 1 the singular text, and 0 or
					// less shows the timestamp.
					if (attachementsSize > 0) {
						if (attachementsSize > 1) {
							dashboardListItemValues.put(Keys.KEY_SUBTITLE, String.format(mContext.getLocalisedString(R.string.files_received), attachementsSize));
						} else {
							dashboardListItemValues.put(Keys.KEY_SUBTITLE, mContext.getLocalisedString(R.string.file_received));
						}
					} else {
						dashboardListItemValues.put(Keys.KEY_SUBTITLE, datetime);
					}
				}
				dashboardListItemValues.put(Keys.KEY_LINE3, "");
				eventDetailsItemValues.put(Keys.KEY_HEADER, mContext.getLocalisedString(R.string.l_chat));
				break;
		}

		if (roleIndicator.equals("S")) {
			eventDetailsItemValues.put(Keys.KEY_FROM_TO_TITLE, mContext.getLocalisedString(R.string.misc_to));
			eventDetailsItemValues.put(Keys.KEY_FROM_TO_TEXT, msgToUser);
		} else {
			eventDetailsItemValues.put(Keys.KEY_FROM_TO_TITLE, mContext.getLocalisedString(R.string.misc_from));
			eventDetailsItemValues.put(Keys.KEY_FROM_TO_TEXT, msgFromUser);
		}
	}

	/**
	 * Method to build description for account manage type
	 *
	 * @param actionInd : action indicator
	 * @param actionSubInd : action sub indicator
	 * @param actionFor : the user(s) or relation name(s) on which the action was performed
	 * @param actionByInd : indicator of who performed the action
	 * @param actionBy : the user or relation that performed the action
	 * @param actionDetail : extra details regarding the action
	 * @param actionTimeStamp : date and time when the action was performed
	 * @param actionExtra : extra field for possible informational values
	 */
	public void descriptAccountManageType(String actionInd, String actionSubInd, String actionFor, String actionByInd,
			String actionBy, String actionDetail, String actionTimeStamp, String actionExtra) {

		// The helper is loaded first because the getters below read its state. Its argument order
		// differs from this method's: the timestamp comes third, and actionFor comes after
		// actionBy.
		accountManageType.setAccountManageParams(actionInd, actionSubInd, actionTimeStamp, actionByInd, actionBy,
				actionFor, actionDetail, actionExtra);
		// The maps are cleared after loading the helper, so every key written below comes from
		// this call.
		dashboardListItemValues.clear();
		eventDetailsItemValues.clear();
		// The dashboard row takes its title from the action-for text, line3 from the action-by
		// text and the subtitle from the action type.
		dashboardListItemValues.put(Keys.KEY_TITLE, accountManageType.getActionForDashboard());
		dashboardListItemValues.put(Keys.KEY_LINE3, accountManageType.getActionByDashboard());
		dashboardListItemValues.put(Keys.KEY_SUBTITLE, accountManageType.getActionType());

		// Unlike the other descript* methods, this one fills the by and action-for detail keys
		// besides the header.
		eventDetailsItemValues.put(Keys.KEY_BY, accountManageType.getActionByEventDetails());
		eventDetailsItemValues.put(Keys.KEY_ACTION_FOR, accountManageType.getActionForEventDetails());
		eventDetailsItemValues.put(Keys.KEY_HEADER, accountManageType.getHeaderEventDetails());
	}

	// Returns text for File Access item
	public ArrayList<String> descriptFileAccessKeywords(FileAccessItem item) {
		// A new list is built for each call, and neither the shared maps nor icon change. Unknown
		// accessInd or sub-indicator values return an empty list.
		ArrayList<String> descriptedKeywords = new ArrayList<>();
		switch (item.accessInd) {
			case "R":
				// item.fileInfo.type decides between the file and folder words the same way as
				// case R in descriptFileAccessType: only F gives the file word.
				if (item.fileInfo.type.equals("F")) {
					descriptedKeywords.add(mContext.getLocalisedString(R.string.l_file));
				} else {
					descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_folder));
				}
				descriptedKeywords.add(mContext.getLocalisedString(R.string.l_downloaded));
				break;
			case "P":
				// For reads the file word is always used, whatever the item's type.
				descriptedKeywords.add(mContext.getLocalisedString(R.string.l_file));
				descriptedKeywords.add(mContext.getLocalisedString(R.string.n_misc_file_read));
				break;
			case "C":
				switch (item.accessSubInd) {
					case "U":
						if (item.fileInfo.type.equals("F")) {
							descriptedKeywords.add(mContext.getLocalisedString(R.string.l_file));
						} else {
							descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_folder));
						}
						descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_uploaded));
						break;
					case "C":
						if (item.fileInfo.type.equals("F")) {
							descriptedKeywords.add(mContext.getLocalisedString(R.string.l_file));
						} else {
							descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_folder));
						}
						// This uses the misc_text_copied string, not the n_vault_action_copied
						// string that descriptFileAccessType shows for the same event.
						descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_text_copied));
						break;
					case "F":
						// Creation, and the FR replacement below, add a single word with no file
						// or folder word.
						descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_created));
						break;
					case "T":
						if (item.fileInfo.type.equals("F")) {
							descriptedKeywords.add(mContext.getLocalisedString(R.string.l_file));
						} else {
							descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_folder));
						}
						descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_moved));
						break;
				}
				break;
			case "E":
				switch (item.accessSubInd) {
					case "FC":
						if (item.fileInfo.type.equals("F")) {
							descriptedKeywords.add(mContext.getLocalisedString(R.string.l_file));
						} else {
							descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_folder));
						}
						descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_moved));
						break;
					case "NC":
						if (item.fileInfo.type.equals("F")) {
							descriptedKeywords.add(mContext.getLocalisedString(R.string.l_file));
						} else {
							descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_folder));
						}
						descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_renamed));
						break;
					case "FR":
						descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_replaced));
						break;
				}
				break;
			case "D":
				if (item.fileInfo.type.equals("F")) {
					descriptedKeywords.add(mContext.getLocalisedString(R.string.l_file));
				} else {
					descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_folder));
				}
				descriptedKeywords.add(mContext.getLocalisedString(R.string.l_deleted));
				break;
		}
		return descriptedKeywords;
	}

	// Returns text for Voice Message item
	public ArrayList<String> descriptVoiceMessageKeywords(RecordMessageItem item) {
		// Only message type R gives a word: the sent word for roles S and I, the received word for
		// role R. Every other type or role returns an empty list.
		ArrayList<String> descriptedKeywords = new ArrayList<>();
		switch (item.msgType) {
			case "R":
				if (item.msgRoleInd.equals("S") || item.msgRoleInd.equals("I")) {
					descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_sent_recording));
				} else if (item.msgRoleInd.equals("R")) {
					descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_recording));
				}
				break;
		}
		return descriptedKeywords;
	}

	public ArrayList<String> descriptMessageKeywords(MessageItem item) {
		ArrayList<String> descriptedKeywords = new ArrayList<>();
		switch (item.msgType) {
			case "E":
				if (item.msgRoleInd.equals("S") || item.msgRoleInd.equals("I")) {
					descriptedKeywords.add(mContext.getLocalisedString(R.string.n_email_sent));
				} else if (item.msgRoleInd.equals("R")) {
					descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_email));
				}
				break;
			case "R":
				if (item.msgRoleInd.equals("S") || item.msgRoleInd.equals("I")) {
					descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_sent_recording));
				} else if (item.msgRoleInd.equals("R")) {
					descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_recording));
				}
				break;
			case "S":
				if (item.msgRoleInd.equals("S") || item.msgRoleInd.equals("I")) {
					descriptedKeywords.add(mContext.getLocalisedString(R.string.n_sms_sent_text));
				} else if (item.msgRoleInd.equals("R")) {
					descriptedKeywords.add(mContext.getLocalisedString(R.string.n_sms_received_text));
				}
				break;
			case "T":
				descriptedKeywords.add(mContext.getLocalisedString(R.string.l_chat));
				break;
		}
		return descriptedKeywords;
	}

	/**
	 * Returns one localized word describing the call. answeredInd is a string here, unlike the
	 * boolean taken by descriptCallEventType, and it is compared with "Y" first, so a null value
	 * counts as not answered.
	 */
	public ArrayList<String> descriptCallKeywords(CallItem item) {
		ArrayList<String> descriptedKeywords = new ArrayList<>();
		switch (item.callRole) {
			case "R":
			case "O":
				if ("Y".equals(item.answeredInd)) {
					if (item.isConferenceCall.equals("Y")) {
						descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_incoming_meeting_call));
					} else {
						descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_incoming_call));
					}
				} else {
					if (item.isConferenceCall.equals("Y")) {
						descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_missed_meeting_call));
					} else {
						descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_missed_call));
					}
				}
				break;
			case "I":
				// Outgoing calls ignore answeredInd, so their word depends only on the conference
				// flag.
				if (item.isConferenceCall.equals("Y")) {
					descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_outgoing_meeting_call));
				} else {
					descriptedKeywords.add(mContext.getLocalisedString(R.string.misc_outgoing_call));
				}
				break;
		}
		return descriptedKeywords;
	}

    /**
     * Method to set the icon value
     *
     * @param value
     */
    public void setIcon(String value) {
        // Lets a caller set the icon directly. The next descriptMessageEventType call that matches
        // a branch overwrites it.
        icon = value;
    }

    /**
     * Method to get the icon value
     *
     * @return icon value
     */
    public String getIcon() {
        // Returns whatever was stored last, either by setIcon or by descriptMessageEventType. No
        // other method here clears it.
        return icon;
    }

	/**
	 * Event dashboard & event details list item value interface labels 
	 */
	public interface Keys {
		/**
		 * These three keys are the ones written to the dashboard map.
		 */
		public static final String KEY_TITLE = "title";
		public static final String KEY_SUBTITLE = "subtitle";
		public static final String KEY_LINE3 = "line3";
		
		/**
		 * These keys, together with KEY_HEADER, are the ones written to the event-details map.
		 */
		public static final String KEY_FROM_TO_TITLE = "from_to_title";
		public static final String KEY_FROM_TO_TEXT = "from_to_text";
		public static final String KEY_BY = "by";
		public static final String KEY_ACTION_FOR = "action_for";
		public static final String KEY_HEADER = "header";
	}
	
    /**
     * Method to return dashboard list item maps in order to be able to create completed description of the event to be displayed in dashboard list item
     *
     * @return dashboard list item values
     */
    public Map<String, String> getDashboardListItemValues() {
        // Returns the live map, not a copy, so its contents change when the next descript* method
        // runs.
        return dashboardListItemValues;
    }

    /**
     * Method to return event details list item maps in order to be able to create completed description of the event to be displayed in event details list item
     *
     * @return event details list item values
     */
    public Map<String, String> getEventDetailsListItemValues() {
        // Returns the live details map. Keep what is needed before calling another descript*
        // method, which clears it.
        return eventDetailsItemValues;
    }
    
	/**
	 * @return the actionButtons
	 */
	public Map<String, String> getActionButtons() {
		// Returns the map held in the field, which is either the map created by the constructor or
		// the one last passed to setActionButtons.
		return actionButtons;
	}

	/**
         * @param actionButtons
         *            the actionButtons to set
         */
	public void setActionButtons(Map<String, String> actionButtons) {
		// Stores the given map reference as it is, so later changes the caller makes to that map
		// show through getActionButtons.
		this.actionButtons = actionButtons;
	}

}
