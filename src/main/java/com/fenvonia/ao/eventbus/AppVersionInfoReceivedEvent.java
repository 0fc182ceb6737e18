/*
 * Wraps a received AppVersionInfo in a public, mutable field for bus delivery.
 */
package com.fenvonia.ao.eventbus;

import com.fenvonia.ao.io.models.AppVersionInfo;

public class AppVersionInfoReceivedEvent {
    public AppVersionInfo mInfo;

    public AppVersionInfoReceivedEvent(AppVersionInfo info) {
        mInfo = info;
    }
}
