package com.fenvonia.ao.eventbus.themingevents;

import com.fenvonia.ao.utils.ThemeManager;

/**
 * This event is used to notify different parts of the application, that a logo of the
 * company or app theme, was downloaded to the application data and is ready to be used.
 */

public class LogoDownloadedEvent {

    /**
     * Public and not final, so any holder of the event can read or reassign the logo type
     * directly.
     */
    public ThemeManager.LogoType type;

    public LogoDownloadedEvent(ThemeManager.LogoType type) {
        this.type = type;
    }
}
