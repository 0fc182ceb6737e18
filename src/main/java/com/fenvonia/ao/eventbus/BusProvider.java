/*
 * Hands out the single default EventBus. It also reports whether certain features are active by
 * asking the bus whether anything subscribes to their event types.
 */
package com.fenvonia.ao.eventbus;

import com.fenvonia.ao.eventbus.callevents.CallAcceptedEvent;
import com.fenvonia.ao.eventbus.callevents.CallRejectedEvent;
import com.fenvonia.ao.eventbus.callevents.UserHangUpEvent;
import com.fenvonia.ao.eventbus.callevents.UserLeftMeetingEvent;
import com.fenvonia.ao.pubnub.models.textchat.TChatEvent;

import org.greenrobot.eventbus.EventBus;

public final class BusProvider {

	private static final EventBus BUS = EventBus.getDefault();

	public static EventBus getInstance() {
		return BUS;
	}

	private BusProvider() {
	}

	public static boolean isChatAvailable() {
		return BUS.hasSubscriberForEvent(TChatEvent.class);
	}

	/**
	 * True when any one of the four call event types has a subscriber, so any registered call
	 * subscriber counts as a running call.
	 */
	public static boolean isCallStarted() {
		return BUS.hasSubscriberForEvent(CallRejectedEvent.class)
				|| BUS.hasSubscriberForEvent(CallAcceptedEvent.class)
				|| BUS.hasSubscriberForEvent(UserLeftMeetingEvent.class)
				|| BUS.hasSubscriberForEvent(UserHangUpEvent.class);
	}

	public static boolean isMediaUrlDelegateAvailable() {
		return BUS.hasSubscriberForEvent(GetStreamUrlEvent.class);
	}
}
