package com.fenvonia.ao.eventbus.pincode;

/**
 * This event is used to pass to notify that PIN code was confirmed in offline mode
 * and we can trigger the delayed code.
 */

public class OfflinePinCodeConfirmedEvent {}
