/*
 * Holds no fields, so an instance carries nothing beyond its type.
 */
package com.fenvonia.ao.pubnub.models;

public class NotifyContactAndDashboardListsPubnubEvent {
}
