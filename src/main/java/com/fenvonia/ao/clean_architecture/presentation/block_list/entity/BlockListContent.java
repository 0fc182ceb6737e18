/*
 * Holds one blocked entry for display as a list row: when it was added, what was blocked, the
 * blocked user's contact fields and how it was blocked. Equality and the hash code both cover
 * every field, so two rows with identical data compare equal and land in the same hash bucket.
 */
package com.fenvonia.ao.clean_architecture.presentation.block_list.entity;

import java.util.Objects;

public class BlockListContent extends BlockListItem {
    /**
     * The row view multiplies this by 1000 before formatting it as a date.
     */
    private final long addedTimeUTC;
    /**
     * This field and the five below it are public and non-final, unlike addedTimeUTC and
     * howBlockedInd. Assigning to any of them after construction changes both equals and hashCode.
     */
    public String blockedEntity;
    public String blockedType;
    public String blockedUserDisplayName;
    public String blockedUserEmail;
    public String blockedUserLoginName;
    public String blockedUserSystemEmail;
    /**
     * The row view compares this with "U" to pick the "blocked by me" label.
     */
    private final String howBlockedInd;

    public BlockListContent(long addedTimeUTC, String blockedEntity, String blockedType, String blockedUserDisplayName, String blockedUserEmail, String blockedUserLoginName, String blockedUserSystemEmail, String howBlockedInd) {
        this.addedTimeUTC = addedTimeUTC;
        this.blockedEntity = blockedEntity;
        this.blockedType = blockedType;
        this.blockedUserDisplayName = blockedUserDisplayName;
        this.blockedUserEmail = blockedUserEmail;
        this.blockedUserLoginName = blockedUserLoginName;
        this.blockedUserSystemEmail = blockedUserSystemEmail;
        this.howBlockedInd = howBlockedInd;
    }

    public long getAddedTimeUTC() {
        return addedTimeUTC;
    }

    public String getBlockedEntity() {
        return blockedEntity;
    }

    public String getBlockedType() {
        return blockedType;
    }

    public String getBlockedUserDisplayName() {
        return blockedUserDisplayName;
    }

    public String getBlockedUserEmail() {
        return blockedUserEmail;
    }

    public String getBlockedUserLoginName() {
        return blockedUserLoginName;
    }

    public String getBlockedUserSystemEmail() {
        return blockedUserSystemEmail;
    }

    public String getHowBlockedInd() {
        return howBlockedInd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is also false for null, so no separate null check is needed.
        if (!(o instanceof BlockListContent)) return false;

        BlockListContent that = (BlockListContent) o;

        // Equality covers all eight fields. All string fields are compared
        // null-tolerantly.
        if (addedTimeUTC != that.addedTimeUTC)
            return false;
        if (!Objects.equals(blockedEntity, that.blockedEntity))
            return false;
        if (!Objects.equals(blockedType, that.blockedType))
            return false;
        if (!Objects.equals(blockedUserDisplayName, that.blockedUserDisplayName))
            return false;
        if (!Objects.equals(blockedUserEmail, that.blockedUserEmail))
            return false;
        if (!Objects.equals(blockedUserLoginName, that.blockedUserLoginName))
            return false;
        if (!Objects.equals(blockedUserSystemEmail, that.blockedUserSystemEmail))
            return false;
        return Objects.equals(howBlockedInd, that.howBlockedInd);
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(howBlockedInd);
        // XOR of the upper and lower 32 bits folds the long into an int. For example, 2^32 + 5
        // gives (2^32 + 5) ^ 1 = 2^32 + 4, which casts to 4.
        result = 31 * result + (int) (addedTimeUTC ^ (addedTimeUTC >>> 32));
        // Objects.hashCode returns 0 for null, so null strings hash here just as equals tolerates
        // them.
        result = 31 * result + Objects.hashCode(blockedEntity);
        result = 31 * result + Objects.hashCode(blockedType);
        result = 31 * result + Objects.hashCode(blockedUserDisplayName);
        result = 31 * result + Objects.hashCode(blockedUserEmail);
        result = 31 * result + Objects.hashCode(blockedUserLoginName);
        result = 31 * result + Objects.hashCode(blockedUserSystemEmail);
        result = 31 * result + Objects.hashCode(howBlockedInd);
        return result;
    }
}
