/*
 * Sets the changed flag before each notifyObservers, since java.util.Observable otherwise skips
 * notification.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview;

import java.util.Observable;

public class PreviewFragmentOdservable extends Observable {
    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();

    }
}
