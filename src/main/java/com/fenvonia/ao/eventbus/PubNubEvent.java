package com.fenvonia.ao.eventbus;

public class PubNubEvent {

	// This event is fired when a PubNub message is received

	public PubNubEvent() {
	}

}
