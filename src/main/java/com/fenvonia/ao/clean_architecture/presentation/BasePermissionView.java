/*
 * Adds permission checks and requests, keyed by int, to the base view.
 */
package com.fenvonia.ao.clean_architecture.presentation;

public interface BasePermissionView extends BaseView {
    boolean isPermissionGranted(int permission);

    void requestPermission(int permission);
}
