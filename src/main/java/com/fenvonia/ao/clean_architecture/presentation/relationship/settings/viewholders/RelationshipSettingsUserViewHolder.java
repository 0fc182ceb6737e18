/*
 * Shows one person in the sharing settings list. bind reads the RelationshipUser inside a
 * RelationshipUserContent and fills in the name, contact lines, presence status and avatar. The
 * status line's visibility is fixed from the stored presence flag when the holder is created,
 * while its text and color change on each bind.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.settings.viewholders;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;
import com.fenvonia.ao.clean_architecture.presentation.invite.views.ContactAvatarView;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipUserContent;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.PrefsUtils;

/**
 * Class ui pour les utilisateurs dans les paramètres de partage
 */

public class RelationshipSettingsUserViewHolder extends RecyclerView.ViewHolder {
    private HelveticaNeueTextView htvName;
    private HelveticaNeueTextView htvMobileNumber;
    private HelveticaNeueTextView htvEmail;
    private HelveticaNeueTextView htvStatus;
    private ContactAvatarView cavPreview;

    /**
     * Les utilisateurs dans les paramètres de partage
     * @param itemView
     */
    public RelationshipSettingsUserViewHolder(View itemView) {
        super(itemView);

        findViews(itemView);

        // The flag is read once per holder, so a changed preference only reaches holders created
        // afterwards. bind never touches this visibility.
        if (PrefsUtils.getShowPresenceIndicatorFlag().equals("Y")) {
            htvStatus.setVisibility(View.VISIBLE);
        } else {
            htvStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Trouver tous le composants ui pour la vu
     * @param itemView
     */
    private void findViews(View itemView) {
        htvName = itemView.findViewById(R.id.htv_list_item_contact_info_name);
        htvMobileNumber = itemView.findViewById(R.id.htv_list_item_contact_info_mobile_number);
        htvEmail = itemView.findViewById(R.id.htv_list_item_contact_info_email);
        htvStatus = itemView.findViewById(R.id.htv_list_item_contact_info_status);
        cavPreview = itemView.findViewById(R.id.cav_list_item_contact_info_avatar);
    }

    /**
     * assigner un une vu utilisateur du partage
     * @param relationshipUserContent utilisateur content du partage
     */
    public void bind(RelationshipUserContent relationshipUserContent) {
        RelationshipUser relationshipUser = relationshipUserContent.getUser();
        String name = relationshipUser.getPersonalName();
        String shortName = relationshipUser.getShortName();
        String mobileNumber = relationshipUser.getMobileNumber();
        String email = relationshipUser.getEmail();

        htvName.setText(name);

        // Each view is set in both branches because RecyclerView reuses holders, and a field left
        // unset would keep the previous user's value.
        if (relationshipUser.isConfirmed()) {
            // A null or empty mobile number hides its line instead of showing a blank one, and
            // email follows the same rule.
            if (!TextUtils.isEmpty(mobileNumber)) {
                htvMobileNumber.setVisibility(View.VISIBLE);
                htvMobileNumber.setText(mobileNumber);
            } else {
                htvMobileNumber.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(email)) {
                htvEmail.setVisibility(View.VISIBLE);
                htvEmail.setText(email);
            } else {
                htvEmail.setVisibility(View.GONE);
            }

            // Both values are resource ids. setText resolves the text id itself, while the color
            // id is first turned into a color through the item's context.
            int statusText = relationshipUser.isOnline() ? R.string.misc_online : R.string.misc_offline;
            int statusColor = ContextCompat.getColor(itemView.getContext(), relationshipUser.isOnline() ? R.color.scheme_color_green : R.color.scheme_color_red);

            htvStatus.setText(statusText);
            htvStatus.setTextColor(statusColor);

        } else {
            // Unconfirmed users show no contact details and a gray "Unconfirmed" label, whatever
            // their online state.
            htvMobileNumber.setVisibility(View.GONE);
            htvEmail.setVisibility(View.GONE);
            htvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.scheme_color_light_gray));
            htvStatus.setText("Unconfirmed");
        }

        // An empty short name falls back to the default avatar, for confirmed and unconfirmed
        // users alike.
        if (!TextUtils.isEmpty(shortName)) {
            cavPreview.showShortName(shortName);
        } else {
            cavPreview.showDefaultAvatar();
        }

        // Clears any selection mark the reused avatar view may still carry, since this holder
        // always shows users as unselected.
        cavPreview.setContactSelected(false);
    }
}
