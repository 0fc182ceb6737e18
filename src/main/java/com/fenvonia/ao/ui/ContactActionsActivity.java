/*
 * Hosts a ContactActionsFragment for one relationship, building its arguments from the launching
 * intent, and replaces it with a fresh fragment when onNewIntent brings extras. A launch whose
 * action contains "contact_dashboard" counts as coming from a notification. For those launches
 * "is_myself" comes from comparing stored relationship ids in PrefsUtils, and the relationship
 * name goes into preferences rather than the arguments. When a relationship type extra is present,
 * the picked type is switched to "RELATIONSHIP_OTHER" while the screen is open and put back on
 * back press. A ConverseHistoryDelegate, created in onCreate and destroyed in onDestroy, feeds
 * page-loaded callbacks to the fragment.
 */
package com.fenvonia.ao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.ConverseHistoryDelegate;
import com.fenvonia.ao.eventbus.historyevents.ConvHistoryLoadedEvent;
import com.fenvonia.ao.ui.fragments.ContactActionsFragment;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.filters.FiltersStateManager;

public class ContactActionsActivity extends BaseActivity implements ConverseHistoryDelegate.ConverseHistoryLoadListener{
    /**
     * Latest launching intent; onNewIntent updates it only when the new intent has extras, and
     * onBackPressed reads it to decide on notification cleanup.
     */
    private Intent intent;
    private ConverseHistoryDelegate mConverseHistoryDelegate;
    /**
     * Relationship type the caller had picked, restored into PrefsUtils on back press; null means
     * nothing is restored.
     */
    private String mRelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_actions);

        mRelType = getIntent().getStringExtra("ARG_CURRENT_RELATIONSHIP_TYPE");

        final String relId = getIntent().getStringExtra("rel_id");
        final boolean isGroupRelation = getIntent().getBooleanExtra("ARG_IS_GROUP_RELATION", false);
        String relationshipName = getIntent().getStringExtra("ARG_RELATION_NAME");
        try {
            AOApplication aoApp = (AOApplication) getApplicationContext();
            // Prefer the display name from the relationship data source; any exception, including
            // one from a null lookup result, keeps the intent's name.
            relationshipName = aoApp.getCompatDIModule().getUserRelationshipDataSource().getRelationshipInfo(relId).getDisplayName();
        }
        catch (Exception ignored){
            // keep the name passed in the intent
        }


        if (mRelType != null)
        {
            // The caller's own type stays in mRelType so onBackPressed can restore it.
            PrefsUtils.setPickedRelationshipType("RELATIONSHIP_OTHER");
        }

        Bundle args = new Bundle();

        // Only non-notification launches give the fragment the name and group flag, so
        // OPEN_FROM_NOTIFICATION is always false in this branch and true in the other.
        if (!isOpenFromNotification(getIntent())) {
            args.putString("rel_id", getIntent().getStringExtra("rel_id"));
            args.putBoolean("is_myself", isMyArea(getIntent()));
            args.putBoolean("OPEN_FROM_NOTIFICATION", isOpenFromNotification(getIntent()));
            args.putString("ARG_RELATION_NAME", relationshipName);
            args.putBoolean("ARG_IS_GROUP_RELATION", isGroupRelation);
        }
        else {
            args.putString("rel_id", getIntent().getStringExtra("rel_id"));
            args.putBoolean("is_myself", isMyArea(getIntent()));
            args.putBoolean("OPEN_FROM_NOTIFICATION", isOpenFromNotification(getIntent()));
            PrefsUtils.setPickedRelationshipName(relationshipName);
        }

        ContactActionsFragment fragment = new ContactActionsFragment();
        fragment.setArguments(args);

        // On recreation the fragment manager restores the existing fragment, so adding again would
        // stack a second copy; the arguments built above are then unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_contact_actions_fragment_container, fragment, "ContactActionsFragment")
                    .commit();
        }

        intent = getIntent();

        mConverseHistoryDelegate = new ConverseHistoryDelegate(this, this);
        mConverseHistoryDelegate.onCreate();

    }

    /**
     * A null action means a normal launch; otherwise any action containing "contact_dashboard"
     * marks a notification launch.
     */
    private boolean isOpenFromNotification(final Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return false;
        } else {
            return action.contains("contact_dashboard");
        }
    }

    /**
     * Example: from a notification with stored id "42" and solo id "42" this returns true; a null
     * stored id returns false; normal launches just read the "is_myself" extra.
     */
    private boolean isMyArea(final Intent intent) {
        if (isOpenFromNotification(intent)) {
            String notificationRelId = PrefsUtils.getNotificationRelId();
            if (notificationRelId == null) {
                return false;
            } else {
                return notificationRelId.equals(PrefsUtils.getSoloRelId());
            }
        } else {
            return intent.getBooleanExtra("is_myself", false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents without extras are ignored, leaving the current fragment and the stored intent
        // unchanged.
        if (intent.getExtras() != null) {
            mRelType = intent.getStringExtra("ARG_CURRENT_RELATIONSHIP_TYPE");
            if (mRelType != null)
                PrefsUtils.setPickedRelationshipType("RELATIONSHIP_OTHER");

            // Both branches build the same three arguments; unlike onCreate, the name and group
            // flag are not passed here.
            Bundle args = new Bundle();
            if (!isOpenFromNotification(intent)) {
                args.putString("rel_id", intent.getStringExtra("rel_id"));
                args.putBoolean("is_myself", isMyArea(intent));
                args.putBoolean("OPEN_FROM_NOTIFICATION", isOpenFromNotification(intent));
            }
            else {
                args.putString("rel_id", intent.getStringExtra("rel_id"));
                args.putBoolean("is_myself", isMyArea(intent));
                args.putBoolean("OPEN_FROM_NOTIFICATION", isOpenFromNotification(intent));
            }

            ContactActionsFragment fragment = new ContactActionsFragment();
            fragment.setArguments(args);

            // Replace rather than add, so the container holds only the new fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_contact_actions_fragment_container, fragment, "ContactActionsFragment")
                    .commit();

            this.intent=intent;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mConverseHistoryDelegate.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reset uses the type picked right now (RELATIONSHIP_OTHER if it was switched) before
        // the caller's type is restored, so this order matters.
        FiltersStateManager.getInstance().resetFilter(PrefsUtils.getPickedRelationshipType());

        if (mRelType != null)
            PrefsUtils.setPickedRelationshipType(mRelType);

        // After a notification launch, the dashboard is flagged for refresh and the stored
        // notification id is cleared, so later isMyArea checks return false.
        if (isOpenFromNotification(intent)) {
            PrefsUtils.setNeedUpdateDashboard(true);
            PrefsUtils.setNotificationRelId(null);
        }
    }

    @Override
    public void onConverseHistoryPageLoaded() {
        // The cast assumes the container holds a ContactActionsFragment; an empty container skips
        // the call.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_contact_actions_fragment_container);
        if (fragment != null)
            ((ContactActionsFragment)fragment).onConvHistoryLoaded(new ConvHistoryLoadedEvent());
    }

    @Override
    public void onConverseHistoryLoaded() {
        // Nothing to do
    }
}
