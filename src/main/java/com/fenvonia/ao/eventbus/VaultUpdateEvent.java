package com.fenvonia.ao.eventbus;

public class VaultUpdateEvent {
//	Notifies that the vault data should be updated.
}
