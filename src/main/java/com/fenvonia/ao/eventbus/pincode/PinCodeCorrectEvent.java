package com.fenvonia.ao.eventbus.pincode;

/**
 * This event is used to pass to notify that we entered the PIN code correctly.
 */

public class PinCodeCorrectEvent {}
