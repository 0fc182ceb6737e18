/*
 * Keeps one nine-character string of '1'/'0' flags per screen name in a single shared instance,
 * and lets screens switch flags and read them back. Positions 0 to 2 form a one-of-three choice
 * between all, missed and flagged items. Positions 3 to 8 turn the call, message, chat, file
 * access, account management and relation management filters on or off. Event types reach the flag
 * setters through applyFilters, the is... getters read single positions, and the two count methods
 * add those getters up into one number. A separate total file-access flag lives outside the map
 * and is shared by every screen.
 */
package com.fenvonia.ao.utils.filters;

import com.fenvonia.ao.io.models.converse.ConverseEventType;

import java.util.HashMap;

public class FiltersStateManager {

	/**
	 * Created on the first getInstance call; every caller after that shares the same map of flags.
	 */
	private static FiltersStateManager sFiltersStateManager;
	/**
	 * Only position 0, the "all" choice, is on; every per-type filter starts off.
	 */
	private static final String DEFAULT_FILTERS_STATE     = "100000000";
	private static final String SPM_DEFAULT_FILTERS_STATE = "000010000";
	/**
	 * Flag characters stored in the strings; setters turn a boolean into one of these two, and
	 * getters compare against STATE_SHOW.
	 */
	private static final char   STATE_SHOW                = '1';
	private static final char   STATE_HIDE                = '0';
	/**
	 * One total file-access flag that belongs to no screen name, so resetFilter and resetFilters
	 * never change it.
	 */
	private        char         mFilterAccessTotal        = STATE_HIDE;

	/**
	 * Keyed by screen name; each value is its own StringBuilder, so editing one screen's flags in
	 * place leaves the others alone. Apart from showAll, showMissed and showFlagged, the methods
	 * assume the key exists and throw NullPointerException when it does not.
	 */
	private HashMap<String, StringBuilder> mFiltersMap;

	private FiltersStateManager () {

		mFiltersMap = new HashMap<String, StringBuilder>();
		// Must run after the map is created, because it fills that map.
		populateDefaultFilters();

	}

	/**
	 * Builds the instance lazily on the first call and returns that same instance on every later
	 * call.
	 */
	public static FiltersStateManager getInstance () {

		if (sFiltersStateManager == null) {

			sFiltersStateManager = new FiltersStateManager();

		}

		return sFiltersStateManager;
	}

	/**
	 * Returns a snapshot of the flags, e.g. "100000000" for an untouched screen; later edits to
	 * the builder do not change it. Throws NullPointerException for a name with no entry.
	 */
	public String getFiltersState (String activityName) {

		return mFiltersMap.get(activityName).toString();

	}

	/**
	 * Counts the filters that are on for the dashboard: call, message, chat and account management
	 * add one each, and file access adds two, so call plus file access gives 3. When calls,
	 * messages, chats and file access are all off the result is 5 whatever else is on, so account
	 * management alone also gives 5.
	 */
	public int getPickedFiltersCountDefault (String activityName) {

		int pickedFilters = 0;

		if (isCallPicked(activityName))
			pickedFilters++;

		if (isMessagePicked(activityName))
			pickedFilters++;

		if (isChatPicked(activityName))
			pickedFilters++;

		if (isFileAccessPicked(activityName))
			pickedFilters += 2;

		if (isAccountManagementPicked(activityName))
			pickedFilters++;

		if (isDashboardHistoryFilterDefault(activityName))
			pickedFilters = 5; // to show that All default filters are selected

		return pickedFilters;
	}

	/**
	 * Like the dashboard count, but account management and relation management share one point, so
	 * message plus both management filters gives 2. When every filter from position 3 to 8 is off
	 * the result is 6.
	 */
	public int getPickedFiltersCountMyOffice (String activityName) {

		int pickedFilters = 0;

		if (isCallPicked(activityName))
			pickedFilters++;

		if (isMessagePicked(activityName))
			pickedFilters++;

		if (isChatPicked(activityName))
			pickedFilters++;

		if (isFileAccessPicked(activityName))
			pickedFilters += 2;

		if (isAccountManagementPicked(activityName) || isRelationManagementPicked(activityName))
			pickedFilters++;

		if (isMyAreaHistoryFilterDefault(activityName))
			pickedFilters = 6; // to show that All default filters are selected

		return pickedFilters;
	}

	/**
	 * Puts a fresh default builder under each of the seven known screen names, replacing any entry
	 * already there; entries stored under other names stay as they are.
	 */
	private void populateDefaultFilters () {

		mFiltersMap.put("CONTACT_ACTION", new StringBuilder(DEFAULT_FILTERS_STATE));
		mFiltersMap.put("RELATIONSHIP_TYPE_NOTIFICATIONS", new StringBuilder(DEFAULT_FILTERS_STATE));
		mFiltersMap.put("RELATIONSHIP_TYPE_MY_OFFICE", new StringBuilder(DEFAULT_FILTERS_STATE));
		mFiltersMap.put("RELATIONSHIP_TYPE_CLIENTS", new StringBuilder(DEFAULT_FILTERS_STATE));
		mFiltersMap.put("RELATIONSHIP_TYPE_TEAMS", new StringBuilder(DEFAULT_FILTERS_STATE));
		mFiltersMap.put("RELATIONSHIP_TYPE_COLLEAGUES", new StringBuilder(DEFAULT_FILTERS_STATE));
		mFiltersMap.put("RELATIONSHIP_OTHER", new StringBuilder(DEFAULT_FILTERS_STATE));

		// My Office starts with calls and chats hidden
		this.showCall("RELATIONSHIP_TYPE_MY_OFFICE", false);
		this.showChat("RELATIONSHIP_TYPE_MY_OFFICE", false);

	}

	// filtering the event item for each Activity
	public void applyFilters (ConverseEventType converseEventType, String activityName, boolean value) {

		// CallItem and RecordMsgItem both drive the call flag at position 3; any event type not
		// listed here changes nothing. Unlike showAll, an unknown activityName throws
		// NullPointerException on this path.
		switch (converseEventType) {

			case CallItem:
			case RecordMsgItem:
				showCall(activityName, value);
				break;

			case TextChatItem:
				showChat(activityName, value);
				break;

			case MsgItem:
				showMessage(activityName, value);
				break;

			case RelationManageItem:
				showRelationManagement(activityName, value);
				break;

			case AccountManageItem:
				showAccountManagement(activityName, value);
				break;

			default:
				break;
		}
	}

	/**
	 * Writes all three of positions 0 to 2 so exactly one of all, missed and flagged stays
	 * selected; an unknown screen name is ignored.
	 */
	public void showAll (String activityName) {

		if (mFiltersMap.get(activityName) != null) {

			mFiltersMap.get(activityName).setCharAt(0, '1');
			mFiltersMap.get(activityName).setCharAt(1, '0');
			mFiltersMap.get(activityName).setCharAt(2, '0');

		}
	}

	/**
	 * Selects missed: position 1 on, positions 0 and 2 off. Nothing happens for an unknown screen
	 * name.
	 */
	public void showMissed (String activityName) {

		if (mFiltersMap.get(activityName) != null) {

			mFiltersMap.get(activityName).setCharAt(0, '0');
			mFiltersMap.get(activityName).setCharAt(1, '1');
			mFiltersMap.get(activityName).setCharAt(2, '0');

		}
	}

	/**
	 * Selects flagged, the third of the exclusive choices, with the same null check as showAll.
	 */
	public void showFlagged (String activityName) {

		if (mFiltersMap.get(activityName) != null) {

			mFiltersMap.get(activityName).setCharAt(0, '0');
			mFiltersMap.get(activityName).setCharAt(1, '0');
			mFiltersMap.get(activityName).setCharAt(2, '1');

		}
	}

	private void showCall (String activityName, boolean value) {

		// The char constant widens to int here and is cast back on the next line; nothing is lost,
		// because both values are single ASCII digits.
		int state = value ? STATE_SHOW : STATE_HIDE;
		mFiltersMap.get(activityName).setCharAt(3, (char) state);
	}

	private void showMessage (String activityName, boolean value) {

		int state = value ? STATE_SHOW : STATE_HIDE;
		mFiltersMap.get(activityName).setCharAt(4, (char) state);
	}

	private void showChat (String activityName, boolean value) {

		int state = value ? STATE_SHOW : STATE_HIDE;
		mFiltersMap.get(activityName).setCharAt(5, (char) state);
	}

	private void showFileAccess (String activityName, boolean value) {

		int state = value ? STATE_SHOW : STATE_HIDE;
		// Position 6 is the one isFileAccessPicked reads and the count methods weigh as two.
		mFiltersMap.get(activityName).setCharAt(6, (char) state);
	}

	public void showFileAccessTotal (boolean value) {

		// Stored on the instance rather than per screen, so one call affects every screen.
		mFilterAccessTotal = value ? STATE_SHOW : STATE_HIDE;
	}

	private void showAccountManagement (String activityName, boolean value) {

		int state = value ? STATE_SHOW : STATE_HIDE;
		// Position 7 is read by isAccountManagementPicked and both count methods.
		mFiltersMap.get(activityName).setCharAt(7, (char) state);
	}

	private void showRelationManagement (String activityName, boolean value) {

		int state = value ? STATE_SHOW : STATE_HIDE;
		// Position 8 only affects the My Office count and isMyAreaHistoryFilterDefault.
		mFiltersMap.get(activityName).setCharAt(8, (char) state);
	}

	public boolean isAllPicked (String activityName) {

		// Each getter compares one position with STATE_SHOW; positions 0 to 2 follow the exclusive
		// all/missed/flagged choice, and 3 to 8 the per-type filters.
		return mFiltersMap.get(activityName).charAt(0) == STATE_SHOW;
	}

	public boolean isMissedPicked (String activityName) {

		return mFiltersMap.get(activityName).charAt(1) == STATE_SHOW;
	}

	public boolean isFlaggedPicked (String activityName) {

		return mFiltersMap.get(activityName).charAt(2) == STATE_SHOW;
	}

	public boolean isCallPicked (String activityName) {

		return mFiltersMap.get(activityName).charAt(3) == STATE_SHOW;
	}

	public boolean isMessagePicked (String activityName) {

		return mFiltersMap.get(activityName).charAt(4) == STATE_SHOW;
	}

	public boolean isChatPicked (String activityName) {

		return mFiltersMap.get(activityName).charAt(5) == STATE_SHOW;
	}

	public boolean isFileAccessPicked (String activityName) {

		return (mFiltersMap.get(activityName).charAt(6) == STATE_SHOW);
	}

	public boolean isFileAccessTotalPicked () {

		return (mFilterAccessTotal == STATE_SHOW);
	}

	public boolean isAccountManagementPicked (String activityName) {

		return (mFiltersMap.get(activityName).charAt(7) == STATE_SHOW);
	}

	public boolean isRelationManagementPicked (String activityName) {

		return (mFiltersMap.get(activityName).charAt(8) == STATE_SHOW);
	}

	/**
	 * True when positions 3 to 6 are all off; account management, relation management and the
	 * all/missed/flagged choice are not checked.
	 */
	public boolean isDashboardHistoryFilterDefault (String activityName) {

		return !isCallPicked(activityName)
				&& !isMessagePicked(activityName)
				&& !isChatPicked(activityName)
				&& !isFileAccessPicked(activityName);

	}

	/**
	 * True only when every per-type flag from position 3 to 8 is off.
	 */
	public boolean isMyAreaHistoryFilterDefault (String activityName) {

		return !isCallPicked(activityName)
				&& !isMessagePicked(activityName)
				&& !isChatPicked(activityName)
				&& !isFileAccessPicked(activityName)
				&& !isAccountManagementPicked(activityName)
				&& !isRelationManagementPicked(activityName);

	}

	/**
	 * Overwrites or creates the entry with DEFAULT_FILTERS_STATE, so any name can be used with the
	 * other methods after this call.
	 */
	public void resetFilter (String activityName) {

		mFiltersMap.put(activityName, new StringBuilder(DEFAULT_FILTERS_STATE));
	}

	/**
	 * Restores the seven known screens only; entries that resetFilter created under other names,
	 * and the total file-access flag, keep their current values.
	 */
	public void resetFilters () {

		populateDefaultFilters();
	}
}
