package com.fenvonia.ao.eventbus.pincode;

/**
 * This event is used to pass to notify that we should ignore the PIN dialog on phone call actions.
 */
public class IgnorePinOnCallActionEvent {}
