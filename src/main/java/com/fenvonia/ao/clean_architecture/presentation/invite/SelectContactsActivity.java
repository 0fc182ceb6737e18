/*
 * Hosts the contact picker. It builds an invite dependency component and injects itself with it,
 * then titles the screen from the source type in the launching intent. On first creation it adds
 * an InviteContactsFragment over the content area, handing it the same extras. The component stays
 * reachable through getComponent.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite;

import android.os.Bundle;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContactSourceType;
import com.fenvonia.ao.clean_architecture.presentation.di.component.invite.InviteComponent;
import com.fenvonia.ao.clean_architecture.presentation.di.module.invite.InviteModule;
import com.fenvonia.ao.ui.BaseActivity;

public class SelectContactsActivity extends BaseActivity {
    private InviteComponent mComponent;

    public InviteComponent getComponent() {
        return mComponent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so getComponent already returns it to any fragment restored
        // during that call.
        mComponent = ((AOApplication) getApplication()).getApplicationComponent().plusInviteComponent(new InviteModule());
        mComponent.inject(this);

        super.onCreate(savedInstanceState);

        // The intent must carry extras. The RELATIONS type gets the channel title and every other
        // type gets the contacts title.
        InviteContactSourceType contactType = (InviteContactSourceType) getIntent().getExtras().getSerializable("ARG_INVITE_CONTACT_TYPE");
        if (contactType == InviteContactSourceType.RELATIONS) {
            setActionBarTitle(getString(R.string.n_select_channels));
        } else {
            setActionBarTitle(getString(R.string.misc_select_contacts));
        }

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            InviteContactsFragment fragment = new InviteContactsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
