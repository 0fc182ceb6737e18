package com.fenvonia.ao.eventbus.userevents;

/**
 * This class is send after login, to notify all activities to logout
 * because app was opened with a deep link.
 */
public class UserLogoutAfterGotDeepLink {}
