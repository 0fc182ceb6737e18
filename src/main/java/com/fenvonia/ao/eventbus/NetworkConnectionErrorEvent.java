package com.fenvonia.ao.eventbus;

public class NetworkConnectionErrorEvent {
//	This event is thrown when an error in HTTP Connection is detected.
}
