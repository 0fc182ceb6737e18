/*
 * Carries no data; the event's type alone signals that a vault was opened by a teleport link.
 */
package com.fenvonia.ao.eventbus;

public class OpenedVaultByTeleportLinkEvent {
}
