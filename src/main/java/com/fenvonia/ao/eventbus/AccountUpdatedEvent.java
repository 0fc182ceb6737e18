package com.fenvonia.ao.eventbus;

public class AccountUpdatedEvent {
	// fires when account header data was refreshed
}
