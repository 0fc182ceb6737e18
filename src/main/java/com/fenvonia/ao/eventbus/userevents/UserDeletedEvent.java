package com.fenvonia.ao.eventbus.userevents;

/**
 * This event is used, when a user was deleted from the network.
 */

public class UserDeletedEvent {}
