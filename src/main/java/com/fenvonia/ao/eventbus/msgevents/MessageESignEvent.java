/*
 * Carries a list of string pairs, built with android.util.Pair, and the list is held and returned
 * as the same reference.
 */
package com.fenvonia.ao.eventbus.msgevents;

import android.util.Pair;

import java.util.ArrayList;

public class MessageESignEvent {
    private ArrayList<Pair<String, String>> eSingUpdates;

    public MessageESignEvent(ArrayList<Pair<String, String>> eSingUpdates) {
        this.eSingUpdates = eSingUpdates;
    }

    public ArrayList<Pair<String, String>> getESingUpdates() {
        return eSingUpdates;
    }
}
