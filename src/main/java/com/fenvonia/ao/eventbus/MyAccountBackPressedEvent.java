package com.fenvonia.ao.eventbus;

public class MyAccountBackPressedEvent {
//	This event is sent to simulate a back press on the account screen
}
