/*
 * Fills a vertical contact row with a name, phone and email summaries, and an avatar. Contacts of
 * the EXISTING or RELATIONS source types show only the name and a short-name avatar. Other
 * contacts get their first email and number, each followed by a count of the rest, or a
 * placeholder when the list is empty.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContactSourceType;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;

public class InviteVerticalContactViewHolder extends InviteContactViewHolder {

    private HelveticaNeueTextView mHtvMobileNumber;
    private HelveticaNeueTextView mHtvEmail;

    public InviteVerticalContactViewHolder(View itemView) {
        super(itemView);
        mCavPreview.setInHorizontalList(false);
        // The status label in this layout is hidden for every invite row.
        itemView.findViewById(R.id.htv_list_item_contact_info_status).setVisibility(View.GONE);
    }

    @Override
    protected void findViews(View itemView) {
        mHtvName = itemView.findViewById(R.id.htv_list_item_contact_info_name);
        mHtvMobileNumber = itemView.findViewById(R.id.htv_list_item_contact_info_mobile_number);
        mHtvEmail = itemView.findViewById(R.id.htv_list_item_contact_info_email);
        mCavPreview = itemView.findViewById(R.id.cav_list_item_contact_info_avatar);
    }

    @Override
    public void bind(InviteContact contact) {
        String name = contact.getName();
        String avatarUrl = contact.getAvatarUrl();
        String shortName = contact.getShortName();
        // Both detail rows are hidden for these types, and the avatar always uses the short name
        // rather than a photo.
        if (contact.getType() == InviteContactSourceType.EXISTING || contact.getType() == InviteContactSourceType.RELATIONS) {
            mHtvName.setText(name);
            mCavPreview.showShortName(shortName);
            mHtvEmail.setVisibility(View.GONE);
            mHtvMobileNumber.setVisibility(View.GONE);
        } else {
            StringBuilder emailString = new StringBuilder();
            StringBuilder phoneString = new StringBuilder();
            if (!contact.getEmails().isEmpty()) {
                emailString.append(contact.getEmails().get(0));
                if (contact.getEmails().size() > 1) {
                    // With three addresses the text is the first address followed by " and 2
                    // more"; phone numbers below use the same format.
                    emailString.append(String.format(" and %s more", contact.getEmails().size() - 1));
                }
            } else {
                // The placeholders give a contact with no emails or numbers visible text in those
                // rows.
                emailString.append("No email");
            }
            if (!contact.getMobileNumbers().isEmpty()) {
                phoneString.append(contact.getMobileNumbers().get(0));
                if (contact.getMobileNumbers().size() > 1) {
                    phoneString.append(String.format(" and %s more", contact.getMobileNumbers().size() - 1));
                }
            } else {
                phoneString.append("No phone number");
            }
            String email = emailString.toString();
            String phoneNumber = phoneString.toString();


            // Every branch sets each row's visibility explicitly, because RecyclerView reuses
            // holders and a row hidden for an earlier contact would otherwise stay hidden.
            if (!TextUtils.isEmpty(name)) {
                mHtvName.setText(name);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    mHtvMobileNumber.setVisibility(View.VISIBLE);
                    mHtvMobileNumber.setText(phoneNumber);
                } else {
                    mHtvMobileNumber.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(email)) {
                    mHtvEmail.setVisibility(View.VISIBLE);
                    mHtvEmail.setText(email);
                } else {
                    mHtvEmail.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(avatarUrl)) {
                    mCavPreview.showAvatar(avatarUrl);
                } else {
                    mCavPreview.showShortName(shortName);
                }
            } else {
                // Without a name, the email summary takes the name slot, so the email row is
                // hidden to avoid showing it twice, and the avatar falls back to the default image
                // instead of the short name.
                mHtvName.setText(email);
                mHtvEmail.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    mHtvMobileNumber.setVisibility(View.VISIBLE);
                    mHtvMobileNumber.setText(phoneNumber);
                } else {
                    mHtvMobileNumber.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(avatarUrl)) {
                    mCavPreview.showAvatar(avatarUrl);
                } else {
                    mCavPreview.showDefaultAvatar();
                }
            }
        }
        // Selection is applied after either branch, so it always reflects the contact just bound.
        mCavPreview.setContactSelected(contact.isSelected());
    }
}
