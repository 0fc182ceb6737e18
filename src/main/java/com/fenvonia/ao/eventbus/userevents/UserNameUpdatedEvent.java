package com.fenvonia.ao.eventbus.userevents;

/**
 * This class is used, after user logged in but because the usernames changed, we needed
 * to logout completely because we have to migrate the local storage to the new USER_NAME.
 * This happen only when user login and their account was switched to managed / active / prospective
 */
public class UserNameUpdatedEvent {}
