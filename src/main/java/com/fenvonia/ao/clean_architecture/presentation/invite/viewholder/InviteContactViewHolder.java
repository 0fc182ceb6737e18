/*
 * Base list row for invite contacts: each subclass looks up its views in findViews and fills them
 * from an InviteContact in bind.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.presentation.invite.views.ContactAvatarView;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;

public abstract class InviteContactViewHolder extends RecyclerView.ViewHolder {

    HelveticaNeueTextView mHtvName;
    ContactAvatarView mCavPreview;

    /**
     * findViews runs inside this super constructor, before subclass constructor bodies, so fields
     * it assigns in a subclass must have no initializers or they would be reset.
     */
    InviteContactViewHolder(View itemView) {
        super(itemView);
        findViews(itemView);
    }

    protected abstract void findViews(View itemView);

    public abstract void bind(InviteContact contact);
}
