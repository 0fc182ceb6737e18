/*
 * Empty base for the call, message and vault events, letting them share one type.
 */
package com.fenvonia.ao.pubnub.models;

public abstract class PubnubDashboardEvent {
}
