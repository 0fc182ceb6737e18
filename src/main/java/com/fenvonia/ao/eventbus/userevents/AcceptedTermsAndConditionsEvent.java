package com.fenvonia.ao.eventbus.userevents;

/**
 * This event is used to dispatch to the system, that the current user
 * accepted the terms & conditions page.
 */

public class AcceptedTermsAndConditionsEvent {}
