/*
 * Models one contact chip built from a display name, relation id, user name, email and phone. The
 * values the chip input shows come from fallbacks: the title is the display name, else the email,
 * else the phone, and the subtitle is the email, else the phone. Equality and hashing use the five
 * text fields but leave out the one-to-one flag. Because getId returns the hash, calling setPhone
 * changes the chip's id.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email.entities;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.fenvonia.ao.clean_architecture.presentation.quick_email.view.Chip;

import java.util.Objects;

public class ContactChipItem extends Chip {
    private String displayName;
    private String relationId;
    private String userName;
    private String email;
    private String phone;
    private boolean isOneToOneRelation;

    public ContactChipItem(String displayName, String relationId, String userName, String email, String phone) {
        this.displayName = displayName;
        this.relationId = relationId;
        this.userName = userName;
        this.email = email != null ? email.trim() : email;
        this.phone = phone;
        this.isOneToOneRelation = false;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isOneToOneRelation() {
        return isOneToOneRelation;
    }

    public void setOneToOneRelation(boolean oneToOneRelation) {
        isOneToOneRelation = oneToOneRelation;
    }

    /**
     * The one-to-one flag is not compared, so two chips that differ only in that flag are equal
     * and share one hash.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ContactChipItem)) return false;
        ContactChipItem that = (ContactChipItem) obj;
        return Objects.equals(displayName, that.displayName) &&
                Objects.equals(relationId, that.relationId) &&
                Objects.equals(userName, that.userName) &&
                Objects.equals(email, that.email) &&
                Objects.equals(phone, that.phone);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, relationId, userName, email, phone);
    }

    /**
     * The id is the content hash, so it changes whenever setPhone changes the phone. Equal chips
     * get the same id, and different chips whose hashes collide do too.
     */
    @Override
    public Object getId() {
       return hashCode();
    }

    @Override
    public String getTitle() {
        if (displayName != null && !displayName.isEmpty()) {
            return displayName;
        }
        if (email != null && !email.isEmpty()) {
            return email;
        }
        return phone;
    }

    @Override
    public String getSubtitle() {
        // Returns null only when the phone is null and the email is null or empty. The validators
        // rely on this to tell detail-bearing chips from relation-only ones.
        if (email != null && !email.isEmpty()) {
            return email;
        }
        return phone;
    }

    @Override
    public Drawable getAvatarDrawable() {
        return null;
    }

    @Override
    public Uri getAvatarUri() {
        return null;
    }
}
