package com.fenvonia.ao.eventbus.userevents;

/**
 * This class is send when user changes its own current password to a new one.
 */

public class UserPasswordChangedEvent {}
