/*
 * Immutable description of one subscription level. It holds the level's code and name, its cost as
 * display text, and numeric limits on email count, storage and file size. All fields are final and
 * are set only by the constructor.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription.entities;

public class SubscriptionOption {
    private final String levelCode;
    private final String levelName;
    private final String monthlyCost;
    private final int totalEmailLimit;
    /**
     * Declared as a float so that fractional sizes such as 0.5 can be held.
     */
    private final float fileStorageLimitGB;
    private final int fileSizeLimitMB;

    public SubscriptionOption(String levelCode, String levelName, String monthlyCost, int totalEmailLimit, float fileStorageLimitGB, int fileSizeLimitMB) {
        this.levelCode = levelCode;
        this.levelName = levelName;
        this.monthlyCost = monthlyCost;
        this.totalEmailLimit = totalEmailLimit;
        this.fileStorageLimitGB = fileStorageLimitGB;
        this.fileSizeLimitMB = fileSizeLimitMB;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMonthlyCost() {
        return monthlyCost;
    }

    public int getTotalEmailLimit() {
        return totalEmailLimit;
    }

    public float getFileStorageLimitGB() {
        return fileStorageLimitGB;
    }

    public int getFileSizeLimitMB() {
        return fileSizeLimitMB;
    }
}
