package com.fenvonia.ao.eventbus;

public class DismissDialogEvent {
// This event is fired when the individual components must close their dialog
	//We pass mClass so that the recipient can decide which dialog to handle
	private Class mClass;
	
	public DismissDialogEvent(Class dialogClass) {
		mClass = dialogClass;
	}

	public Class getClassDialog() {
		return mClass;
	}
}
