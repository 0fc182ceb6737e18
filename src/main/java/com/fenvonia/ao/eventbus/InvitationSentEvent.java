package com.fenvonia.ao.eventbus;

public class InvitationSentEvent {
//	This event is sent when invitation is sent
	public String groupName;	

	public InvitationSentEvent(String groupName) {
		this.groupName = groupName;
	}
}
