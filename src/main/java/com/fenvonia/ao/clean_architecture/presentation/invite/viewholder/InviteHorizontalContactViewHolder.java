/*
 * Fills a horizontal contact tile with a label and an avatar, and marks the tile when the contact
 * is selected.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;

public class InviteHorizontalContactViewHolder extends InviteContactViewHolder {

    public InviteHorizontalContactViewHolder(View itemView) {
        super(itemView);
        // mCavPreview is already set here because findViews ran during the super constructor.
        mCavPreview.setInHorizontalList(true);
    }

    @Override
    protected void findViews(View itemView) {
        mHtvName = itemView.findViewById(R.id.htv_list_item_horizontal_contact_name);
        mCavPreview = itemView.findViewById(R.id.cav_list_item_horizontal_contact_avatar);
    }

    @Override
    public void bind(InviteContact contact) {
        String name = contact.getName();
        String avatarUrl = contact.getAvatarUrl();
        String shortName = contact.getShortName();
        String email = null;
        // Only the first email is used; with no emails it stays null, and a nameless contact's
        // label is set to null.
        if (!contact.getEmails().isEmpty()) {
            email = contact.getEmails().get(0);
        }
        // A named contact shows its photo or falls back to the short name; an unnamed one shows
        // its email and falls back to the default avatar instead.
        if (!TextUtils.isEmpty(name)) {
            mHtvName.setText(name);
            if (!TextUtils.isEmpty(avatarUrl)) {
                mCavPreview.showAvatar(avatarUrl);
            } else {
                mCavPreview.showShortName(shortName);
            }
        } else {
            mHtvName.setText(email);
            if (!TextUtils.isEmpty(avatarUrl)) {
                mCavPreview.showAvatar(avatarUrl);
            } else {
                mCavPreview.showDefaultAvatar();
            }
        }

        // Applied on every bind, so a recycled tile never keeps the previous contact's selection.
        mCavPreview.setContactSelected(contact.isSelected());
    }
}
