/*
 * Holds one shared PreLogoutAction instance; the private constructor blocks creating others.
 */
package com.fenvonia.ao.clean_architecture.presentation.share;

public final class PreLogoutAction {
    private PreLogoutAction(){}
    public static final PreLogoutAction ACTION = new PreLogoutAction();
}
