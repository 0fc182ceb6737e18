/*
 * Fragment whose only content is a single text view filled from its arguments. It also sets the
 * host activity's action bar title.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription.full_scree_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;

/**
 * Full-screen page that shows the message passed in the "ARG_MESSAGE" argument.
 */
public class FullScreenDialogFragment extends BaseFragment {
    private String message;
    private TextView tvMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created, because getArguments() is
        // dereferenced here. The host must also be a BaseActivity for the cast on the next line.
        message = getArguments().getString("ARG_MESSAGE");
        ((BaseActivity) getActivity()).setActionBarTitle("Cancel subscription");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_full_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvMessage = view.findViewById(R.id.htv_message);
        // message was read in onCreate, which runs before onViewCreated, so it is already
        // available here.
        tvMessage.setText(message);
    }

    @Override
    public void applyTheme(GetCompanyThemeResult getCompanyThemeResult) {

    }
}
