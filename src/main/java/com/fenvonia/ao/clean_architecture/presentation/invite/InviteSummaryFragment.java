/*
 * Fragment that only inflates its invite layout and leaves theme updates unhandled.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;

public class InviteSummaryFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_invite, container, false);
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {

    }
}
