package com.fenvonia.ao.eventbus.callevents;

/**
 * This event is sent when the user has edited something.
 */
public class UserEditedEvent {

}
