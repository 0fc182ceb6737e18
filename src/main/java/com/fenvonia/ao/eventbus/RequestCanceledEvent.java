package com.fenvonia.ao.eventbus;

public class RequestCanceledEvent {
//	This event is fired when a request has been canceled, so that other entities
// can update their state
	
	private String message;
	
	public RequestCanceledEvent(String message) {
		this.message = message;
	}
	
	public String getMessage() {
		return message;
	}
	
}
