/*
 * Pairs each platform with a one-letter code and a display name.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription;

public enum PlatformIndType {
    ANDROID("A", "Google Play"),
    IOS("I", "iOS"),
    KINDLE("K", "Amazon"),
    WEB("W", "Web Portal"),
    GENERAL("G", "General");

    private final String value;
    private final String platform;

    PlatformIndType(String value, String platform) {
        this.value = value;
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Returns the one-letter code, so concatenation or String.valueOf gives "A" for ANDROID, not
     * the enum name.
     */
    @Override
    public String toString() {
        return value;
    }
}
