package com.fenvonia.ao.eventbus;

public class ApiContactDirectoryAvailabilityEvent {
	// This event is fired when we received the availabilityFlag

	private final String availabilityFlag;

	public ApiContactDirectoryAvailabilityEvent(String availabilityFlag) {
		this.availabilityFlag = availabilityFlag;
	}

	public String getAvailabilityFlag() {
		return availabilityFlag;
	}

}
