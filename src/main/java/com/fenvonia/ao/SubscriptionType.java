package com.fenvonia.ao;

/**
 * Subscription tiers with the level code the server uses for each ("Free" is the stored default).
 */
public enum SubscriptionType {
    FREE("Free"),
    STANDARD("Standard"),
    SUPER("Super"),
    PRO("Pro"),
    SUPPORT("Support");

    private final String levelCode;

    SubscriptionType(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getLevelCode() {
        return levelCode;
    }

    /**
     * Returns the level code rather than the name, so the plan titles and the free-plan check
     * match the server's names.
     */
    @Override
    public String toString() {
        return levelCode;
    }
}
