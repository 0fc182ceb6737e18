package com.fenvonia.ao.eventbus;

public class CancelRequestEvent {
//	Fires when we were requested to cancel all request

}
