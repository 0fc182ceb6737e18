/*
 * Holds one account activity row as a value object: access description, access and last-used
 * times, country, IP address, user agent, an activity code and whether the session is still signed
 * in. Every field is set only in the constructor and read through getters. equals and hashCode
 * cover all nine fields, so equal rows produce equal hashes.
 */
package com.fenvonia.ao.clean_architecture.presentation.account_activity.entity;

public class AccountActivityContent extends AccountActivityItem {
    private final String accessDesc;
    private final long accessTimeUTC;
    private final long lastUsedDateUTC;
    private final String countryISOCode;
    private final String countryName;
    private final String ipAddress;
    private final String userAgent;
    private final boolean stillLoggedIn;
    private String activityInd;

    /**
     * Argument order differs from field order, because activityInd comes before stillLoggedIn, so
     * positional callers must follow this signature. No null checks are done here, yet equals and
     * hashCode dereference every String field.
     */
    public AccountActivityContent(final String accessDesc,
                                  final long accessTimeUTC,
                                  final long lastUsedDateUTC,
                                  final String countryISOCode,
                                  final String countryName,
                                  final String ipAddress,
                                  final String userAgent,
                                  final String activityInd,
                                  final boolean stillLoggedIn) {
        this.accessDesc = accessDesc;
        this.accessTimeUTC = accessTimeUTC;
        this.lastUsedDateUTC = lastUsedDateUTC;
        this.countryISOCode = countryISOCode;
        this.countryName = countryName;
        this.ipAddress = ipAddress;
        this.userAgent = userAgent;
        this.stillLoggedIn = stillLoggedIn;
        this.activityInd = activityInd;
    }

    public String getAccessDesc() {
        return accessDesc;
    }

    public long getAccessTimeUTC() {
        return accessTimeUTC;
    }

    public long getLastUsedDateUTC() {
        return lastUsedDateUTC;
    }

    public String getCountryISOCode() {
        return countryISOCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getActivityInd() {
        return activityInd;
    }

    public boolean isStillLoggedIn() {
        return stillLoggedIn;
    }

    /**
     * The three primitive fields are compared first as a cheap early exit, then each String field
     * with equals. A null String field in this object throws NullPointerException, while a null in
     * the other object only yields false.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountActivityContent)) {
            return false;
        }

        final AccountActivityContent that = (AccountActivityContent) o;

        if (accessTimeUTC != that.accessTimeUTC) {
            return false;
        }
        if (lastUsedDateUTC != that.lastUsedDateUTC) {
            return false;
        }
        if (stillLoggedIn != that.stillLoggedIn) {
            return false;
        }
        if (!accessDesc.equals(that.accessDesc)) {
            return false;
        }
        if (!countryISOCode.equals(that.countryISOCode)) {
            return false;
        }
        if (!countryName.equals(that.countryName)) {
            return false;
        }
        if (!ipAddress.equals(that.ipAddress)) {
            return false;
        }
        if (!activityInd.equals(that.activityInd)) {
            return false;
        }
        return userAgent.equals(that.userAgent);
    }

    /**
     * Uses the usual 31-multiplier hash over the same fields equals checks, so equal objects hash
     * equally. Each String field must be non-null here as well.
     */
    @Override
    public int hashCode() {
        int result = accessDesc.hashCode();
        // A long is folded into an int by XORing its high 32 bits into its low 32 bits. For
        // example, 4294967301 (2^32 + 5) gives 5 ^ 1 = 4.
        result = 31 * result + (int) (accessTimeUTC ^ (accessTimeUTC >>> 32));
        result = 31 * result + (int) (lastUsedDateUTC ^ (lastUsedDateUTC >>> 32));
        result = 31 * result + countryISOCode.hashCode();
        result = 31 * result + countryName.hashCode();
        result = 31 * result + ipAddress.hashCode();
        result = 31 * result + userAgent.hashCode();
        result = 31 * result + activityInd.hashCode();
        // The boolean contributes 1 when still signed in and 0 otherwise.
        result = 31 * result + (stillLoggedIn ? 1 : 0);
        return result;
    }
}
