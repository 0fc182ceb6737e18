package com.fenvonia.ao.eventbus.userevents;

/**
 *  Event that is dispatched to the main App, to inform all the listeners or login receivers in
 *  the system, that the managed users were loaded on the SessionManager
 *  and can now be pulled from the system.
 */

public class ManagedUsersLoadedEvent {}
