package com.fenvonia.ao.eventbus.userevents;

/**
 *  Event that is dispatched to the main App, to inform subscribers that the UserInfo object was downloaded
 *  and loaded on the Session Manager. The UserInfo is a prerequisite object that we need to complete
 *  the login process.
 *  After that we are able to access all relation objects.
 */

public class UserInfoEvent {}
