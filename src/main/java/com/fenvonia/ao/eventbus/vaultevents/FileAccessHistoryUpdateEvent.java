/*
 * Empty marker event with no fields; only its class carries meaning.
 */
package com.fenvonia.ao.eventbus.vaultevents;

public class FileAccessHistoryUpdateEvent {
}
