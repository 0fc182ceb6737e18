package com.fenvonia.ao.eventbus;

public class GenUserPasswordResetLinkEvent {
//	This event is sent when we retrieved a successful reponse which holds
//	a password reset link.
}
