/*
 * Shared marker object; the private constructor means OBJECT is the only instance.
 */
package com.fenvonia.ao.clean_architecture.data.net.entity;

public final class AbortRenewEvent {
    public static final AbortRenewEvent OBJECT = new AbortRenewEvent();

    private AbortRenewEvent() {}
}
