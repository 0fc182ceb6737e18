package com.fenvonia.ao.eventbus;

public class UrlNotFoundEvent {
	// This event signals a "remote url not found" case
}
