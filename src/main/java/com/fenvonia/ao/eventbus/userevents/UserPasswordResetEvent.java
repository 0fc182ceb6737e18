package com.fenvonia.ao.eventbus.userevents;

/**
 * This class is send from the Reset Password Activity, when the system resets the current
 * password of the user. This should bring the user to the new Login Screen.
 */

public class UserPasswordResetEvent {}
