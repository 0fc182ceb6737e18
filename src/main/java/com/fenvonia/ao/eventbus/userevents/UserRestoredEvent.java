package com.fenvonia.ao.eventbus.userevents;

/**
 * This event is used when a previous user has their session restored from the deactivation.
 */
public class UserRestoredEvent {}
