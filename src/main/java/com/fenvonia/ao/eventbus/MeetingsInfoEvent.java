package com.fenvonia.ao.eventbus;

import com.fenvonia.ao.services.meeting.models.MeetingInfo;

import java.util.ArrayList;

public class MeetingsInfoEvent {
// This event is fired when a fresh set of meetings info is received

		public final ArrayList<MeetingInfo> mApiMeetingList;
		/**
		 * The list is kept by reference. The field is final, but the list's contents can still
		 * change.
		 */
		public MeetingsInfoEvent(ArrayList<MeetingInfo> apiMeetingList) {
			this.mApiMeetingList = apiMeetingList;
		}
}
