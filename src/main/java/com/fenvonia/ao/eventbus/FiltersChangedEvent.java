package com.fenvonia.ao.eventbus;

public class FiltersChangedEvent {
//	This event is sent for any event which would cause a change in filters.
}
