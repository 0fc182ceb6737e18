/*
 * Immutable record of a subscription's level code and its PlatformIndType value. Both fields are
 * final and are set only by the constructor.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription.entities;

import com.fenvonia.ao.clean_architecture.presentation.subscription.PlatformIndType;

public class CurrentSubscription {
    private final String subLevelCode;
    private final PlatformIndType platformInd;

    public CurrentSubscription(String subLevelCode, PlatformIndType platformInd) {
        this.subLevelCode = subLevelCode;
        this.platformInd = platformInd;
    }

    public String getSubLevelCode() {
        return subLevelCode;
    }

    public PlatformIndType getPlatformInd() {
        return platformInd;
    }
}
