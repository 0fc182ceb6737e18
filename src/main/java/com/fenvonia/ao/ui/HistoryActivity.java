/*
 * Hosts a HistoryFragment titled "Mail", handing it the launching intent's extras as arguments,
 * and offers a quick-email button that opens the NewEmail dialog aimed at that fragment. A
 * ConverseHistoryDelegate tied to the activity lifecycle forwards page-loaded events into the
 * fragment. Leaving through back or the home button resets the filter for the picked relationship
 * type.
 */
package com.fenvonia.ao.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.ConverseHistoryDelegate;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.NewEmail;
import com.fenvonia.ao.eventbus.historyevents.ConvHistoryLoadedEvent;
import com.fenvonia.ao.ui.fragments.HistoryFragment;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.filters.FiltersStateManager;

public class HistoryActivity extends BaseActivity implements ConverseHistoryDelegate.ConverseHistoryLoadListener {
    private ConverseHistoryDelegate mConverseHistoryDelegate;
    private Button btnQuickEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Only the first creation sets the title and adds the fragment; after recreation the
        // fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            setActionBarTitle("Mail");

            Bundle args = new Bundle();
            args.putAll(ActivityUtils.intentToFragmentArguments(getIntent()));

            HistoryFragment fragment = new HistoryFragment();
            fragment.setArguments(args);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_history_fragment_container, fragment, "HistoryFragment")
                    .commit();

        }
        btnQuickEmail = findViewById(R.id.btn_quick_email);
        // Runs on every creation because the button view is rebuilt each time.
        btnQuickEmail.setOnClickListener((View v) -> createNew());
        mConverseHistoryDelegate = new ConverseHistoryDelegate(this,this);
        mConverseHistoryDelegate.onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mConverseHistoryDelegate.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Routing home through onBackPressed makes it reset the filter as well.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FiltersStateManager.getInstance().resetFilter(PrefsUtils.getPickedRelationshipType());
    }

    /**
     * The dialog targets the fragment in the history container with REQUEST_CODE_DIALOG_NEW_EMAIL,
     * so its result reaches that fragment under this code; an empty container gives a null target.
     */
    public void createNew() {
        DialogFragment newFragment = new NewEmail();
        newFragment.setTargetFragment(getSupportFragmentManager().findFragmentById(R.id.fl_history_fragment_container), ActivityUtils.REQUEST_CODE_DIALOG_NEW_EMAIL);

        newFragment.show(getSupportFragmentManager(), newFragment.getClass().getSimpleName());
    }


    @Override
    public void onConverseHistoryPageLoaded() {
        // The cast assumes the container holds a HistoryFragment; an empty container skips the
        // call.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_history_fragment_container);
        if (fragment != null)
            ((HistoryFragment)fragment).onConvHistoryLoaded(new ConvHistoryLoadedEvent());
    }

    @Override
    public void onConverseHistoryLoaded() {
        // Nothing to do
    }
}
