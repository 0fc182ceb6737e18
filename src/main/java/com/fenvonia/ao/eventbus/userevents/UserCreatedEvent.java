package com.fenvonia.ao.eventbus.userevents;

/**
 * This event class is used, when any type of user was created on the network.
 */

public class UserCreatedEvent {}
