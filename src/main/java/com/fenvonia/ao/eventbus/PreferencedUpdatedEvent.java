package com.fenvonia.ao.eventbus;

public class PreferencedUpdatedEvent {
//	This event is sent when we should update Preference header data
}
