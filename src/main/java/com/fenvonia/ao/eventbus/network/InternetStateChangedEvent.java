package com.fenvonia.ao.eventbus.network;

/**
 * This event indicates whether the app has an active data connection or not.
 */
public class InternetStateChangedEvent {

    /**
     * A public mutable field that stays null until set, so readers should check it.
     */
    public String state;
}
