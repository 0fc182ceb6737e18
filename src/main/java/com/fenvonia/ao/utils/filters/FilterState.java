/*
 * Holds one event type together with whether its filter is on; both fields are public and can be
 * changed.
 */
package com.fenvonia.ao.utils.filters;

import com.fenvonia.ao.io.models.converse.ConverseEventType;

public class FilterState {

	public ConverseEventType eventType;
	public boolean isActive;

	public FilterState (ConverseEventType eventType, boolean isActive) {

		this.eventType = eventType;
		this.isActive = isActive;

	}
}
