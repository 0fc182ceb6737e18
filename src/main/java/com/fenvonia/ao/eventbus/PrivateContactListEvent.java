package com.fenvonia.ao.eventbus;

import com.fenvonia.ao.io.models.PrivateContactList;

public class PrivateContactListEvent {
//	This event is trigerred when we have the private contact list
	private PrivateContactList mPrivateContactList;
	public PrivateContactListEvent(PrivateContactList privateContactList)
	{
		mPrivateContactList = privateContactList;
	}

	public PrivateContactList getPrivateContactList() {
		return mPrivateContactList;
	}
}
