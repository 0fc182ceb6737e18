/*
 * Shows one relationship's dashboard, or the user's own area when the "is_myself" argument is set:
 * a row of contact actions plus a recycler list of recent events. onAttach reads the mode first,
 * and onCreate picks the relationship id, injects the presenter through a DashboardModule and
 * attaches it. onViewCreated binds views and removes actions the user may not use, and
 * onActivityCreated then calls presenter.viewCreated, whose view callbacks fill the adapter.
 * Leaving, deleting and blocking run as chains of target-fragment dialogs whose results come back
 * through onActivityResult request codes. The picked relationship id and name, and several refresh
 * flags, are shared with other screens through PrefsUtils.
 */
package com.fenvonia.ao.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.converse_history.ConverseHistoryService;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatActivity;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.email_delete.ConverseHistoryDeleteEmailDelegate;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardType;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.OnDashboardActionListener;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.contact_dashboard.ContactActionDashboardPresenter;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.contact_dashboard.ContactActionDashboardView;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.contact_dashboard.ContactDashboardAdapter;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventExpandedItem;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventItem;
import com.fenvonia.ao.clean_architecture.presentation.di.module.dashboard.DashboardModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.ContactBlockDelete;
import com.fenvonia.ao.clean_architecture.presentation.memo.list.MemoListActivity;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailActivity;
import com.fenvonia.ao.clean_architecture.presentation.relationship.RelationshipInfoObservable;
import com.fenvonia.ao.clean_architecture.presentation.relationship.RelationshipInfoObserver;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.RelationshipSettingsActivity;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultActivity;
import com.fenvonia.ao.eventbus.historyevents.ConvHistoryLoadedEvent;
import com.fenvonia.ao.eventbus.relationshipevents.ExitFromRelationshipEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.relations.ApiRelationship;
import com.fenvonia.ao.io.models.relations.RelationshipTypes;
import com.fenvonia.ao.provider.AoAsyncQueryHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.ActionActivity;
import com.fenvonia.ao.ui.HistoryActivity;
import com.fenvonia.ao.ui.MainActivity;
import com.fenvonia.ao.ui.OfficeToolsActivity;
import com.fenvonia.ao.ui.OnMainActivityActionListener;
import com.fenvonia.ao.ui.delegate.RelationshipFavoriteIndexDelegate;
import com.fenvonia.ao.ui.fragments.base.BaseRelActionFragment;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.ui.views.contactactionslayout.ContactActionsLayout;
import com.fenvonia.ao.ui.views.contactactionslayout.FlingEndDetectedRecyclerView;
import com.fenvonia.ao.utils.ApplicationUtils;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.SystemFeatureController;
import com.fenvonia.ao.utils.eventdescriptor.EventDescriptor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment that serves as the presenter's view, the listener for the actions layout and the event
 * adapter, a relationship-info observer and the host for the email-delete delegate.
 */
public class ContactActionsFragment extends BaseRelActionFragment
        implements View.OnClickListener, ContactActionsLayout.OnActionClickListener, RelationshipInfoObserver,
        ConverseHistoryDeleteEmailDelegate.ConverseHistoryDeleteEmail, ContactActionDashboardView, OnDashboardActionListener {


    /**
     * Request codes for activities and for dialogs shown with setTargetFragment, so each result
     * comes back to onActivityResult here. REQUEST_QUICK_EMAIL has no case there and goes to the
     * superclass default.
     */
    private static final int REQUEST_LEAVE_REL_NAME = 15;
    private static final int REQUEST_DELETE_REL_NAME = 16;
    private static final int REQUEST_VAULT = 17;
    private static final int REQUEST_HISTORY = 59;
    private static final int REQUEST_ASK_DELETE_CONV_EVENT = 57;
    private static final int REQUEST_DELETE_EVENT = 202;
    private static final int REQUEST_BLOCK_DELETE_OPTION = 206;
    private static final int REQUEST_QUICK_EMAIL = 95;
    private static final int REQUEST_CALL_LOG = 75;

    /**
     * Soft block only blocks the first user; hard block blocks the user and also removes the
     * current user from the relationship.
     */
    private static final int REQUEST_BLOCK_USER_SOFT = 207;
    private static final int REQUEST_BLOCK_USER_HARD = 208;

    // Contact action ids
    private static final int ACTION_DIAL = 1;
    /**
     * These ids are matched in onClick(int) and collected in mDisabledContactActions, which
     * ContactActionsLayout uses to drop the matching buttons.
     */
    private static final int ACTION_EMAIL = 2;
    private static final int ACTION_RECORD_VOICE_MESSAGE = 3;
    private static final int ACTION_VAULT = 4;
    private static final int ACTION_NEW_FILE = 5;
    private static final int ACTION_CHAT = 6;
    private static final int ACTION_SCHEDULE_MEETING = 7;
    private static final int ACTION_MEMO_ACTIVITY = 8;
    private static final int ACTION_HISTORY = 9;

    /**
     * True when the "is_myself" argument is set; selects the solo relationship, a different set of
     * actions and hides relationship-only UI.
     */
    public boolean isInMyArea;
    private ContactActionsLayout mCalLinear;
    private FlingEndDetectedRecyclerView mFedRvEvents;
    private TextView mTvEmptyMessage;
    private HelveticaNeueTextView mHtvLeaveRelationships;
    /**
     * Type identifier from the loaded relationship info; null until onRelationshipInfoLoaded runs.
     */
    private String mRelationType;
    private TextView mTvWelcome, mTvWelcomeWave, mTvChannelName;
    private LinearLayout mLlRecentActivity;
    private TextView mTvRecentActivity;
    private LinearLayout mLlNav;
    /**
     * Read from "OPEN_FROM_NOTIFICATION"; forces an event refresh in onResume and changes the
     * event-click source tag.
     */
    private boolean isOpenFromNotification;
    /**
     * Username of the first user in the relationship info; the target of both block requests.
     */
    private String mFirstUser;
    /**
     * User count from the relationship info; 0 switches leave wording to delete wording, and
     * changeDeleteRelButtons forces it to 0.
     */
    private int mOtherUsersInRelationship;
    /**
     * Relationship shown here: the solo id in the own area, otherwise the "rel_id" argument or the
     * last picked id.
     */
    private String mRelationshipId;
    /**
     * Created only in initAdapter; the connection-state callbacks and setContactActionVisibility
     * dereference it, so they rely on that call having happened.
     */
    private ContactDashboardAdapter adapter;
    private ConverseHistoryDeleteEmailDelegate converseHistoryDeleteEmailDelegate;
    @Inject
    ContactActionDashboardPresenter presenter;
    private OnMainActivityActionListener onMainActivityActionListener;
    private LinearLayout mLlLeaveRelationships;
    private boolean isGroupRel;
    /**
     * Created and subscribed only outside the own area; onDestroy checks the same flag before
     * releasing them.
     */
    private RelationshipFavoriteIndexDelegate mFavoriteIndexDelegate;
    private RelationshipInfoObservable mRelationshipChangeObserver;
    /**
     * Null until the options menu is built; kept disabled until relationship info has loaded.
     */
    private MenuItem mMiInfo;
    /**
     * Rebuilt from scratch in each applyUserRights call; the same instance is passed to the
     * adapter in initAdapter and edited later by setContactActionVisibility.
     */
    private Set<Integer> mDisabledContactActions;
    /**
     * Finishes the host activity when a local "LEAVE_CHANNEL" broadcast arrives; registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver leaveRelationReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isInMyArea = getArguments().getBoolean("is_myself");
        if (isInMyArea && getActivity() instanceof MainActivity) {
            onMainActivityActionListener = (OnMainActivityActionListener) context;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The own area always uses the solo relationship and skips the favorite delegate and the
        // info observer.
        if (isInMyArea) {
            mRelationshipId = PrefsUtils.getSoloRelId();
        } else {
            // An explicit id argument wins and is remembered as the picked relationship; without
            // one, the last picked id is used, which may itself be null.
            mRelationshipId = getArguments().getString("rel_id");
            if (mRelationshipId != null) {
                PrefsUtils.setPickedRelationshipId(mRelationshipId);
            } else {
                mRelationshipId = PrefsUtils.getPickedRelationshipId();
            }
            // Paired with onDestroy, which destroys the delegate and unsubscribes for the same
            // non-own-area case.
            mFavoriteIndexDelegate = new RelationshipFavoriteIndexDelegate(mRelationshipId);
            mFavoriteIndexDelegate.onCreate(this);
            mRelationshipChangeObserver = RelationshipInfoObservable.getInstance();
            mRelationshipChangeObserver.subscribe(this);
        }

        isOpenFromNotification = getArguments().getBoolean("OPEN_FROM_NOTIFICATION");
        isGroupRel = getArguments().getBoolean("ARG_IS_GROUP_RELATION");

        // Re-stores the id as picked, so later code that reads the picked relationship from
        // PrefsUtils targets the one opened from the notification.
        if (isOpenFromNotification) {
            PrefsUtils.setPickedRelationshipId(mRelationshipId);
        }
        // Removes any notification for this relationship as the screen opens; onResume repeats
        // this on each return.
        closeNotificationRelatedToRelId();
        converseHistoryDeleteEmailDelegate = new ConverseHistoryDeleteEmailDelegate(this, mLocalisationManager, this);
        converseHistoryDeleteEmailDelegate.onAttach();

        // Clients get the client dashboard list type. The module carries the descriptor, type and
        // relationship id, and injection must come before attachView because the presenter is the
        // injected field.
        DashboardType dashboardListType = mUserController.isClient()?DashboardType.CLIENT_CONTACT_DASHBOARD:DashboardType.CONTACT_DASHBOARD;
        EventDescriptor descriptor = new EventDescriptor(context());
        DashboardModule module = new DashboardModule(descriptor, dashboardListType, mRelationshipId);
        ((AOApplication) getActivity().getApplication()).getApplicationComponent().plusDashboardComponent(module).inject(this);
        presenter.attachView(this);

        Context con = getContext();
        // Local broadcasts stay inside the app process; the receiver only closes the host
        // activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LEAVE_CHANNEL");
        leaveRelationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getActivity().finish();
            }
        };
        LocalBroadcastManager.getInstance(con).registerReceiver(leaveRelationReceiver, intentFilter);
    }

    /**
     * Does nothing without an id. The notification id is the relationship id parsed as an int, so
     * it must be numeric text.
     */
    private void closeNotificationRelatedToRelId() {
        if (mRelationshipId == null) {
            return;
        }
        ApplicationUtils.getNotificationManager(getActivity()).cancelNotification(Integer.parseInt(mRelationshipId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_actions, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        initListComponents();
        setListeners(view);
        init(view);
        applyTheme(null);
        applyUserRights();
    }

    private void findViews(View view) {
        mTvEmptyMessage = view.findViewById(R.id.tv_contact_actions_empty_message);
        mCalLinear = view.findViewById(R.id.cal_linear);
        mFedRvEvents = view.findViewById(R.id.fedrv_contact_actions_last_events);
        mLlLeaveRelationships = view.findViewById(R.id.ll_contact_actions_leave_relationships);
        mHtvLeaveRelationships = view.findViewById(R.id.htv_contact_actions_leave_relationships);
        mTvWelcome = view.findViewById(R.id.tv_welcome);
        mTvWelcomeWave = view.findViewById(R.id.tv_welcome_wave);
        mTvChannelName = view.findViewById(R.id.tv_channel_name);
        mTvRecentActivity = view.findViewById(R.id.tv_recent_act);
        mLlRecentActivity = view.findViewById(R.id.ll_recent_act);
        mLlNav = view.findViewById(R.id.ll_nav);
    }

    private void setListeners(final View view) {
        mCalLinear.setOnActionClickListener(this);
        mHtvLeaveRelationships.setOnClickListener(this);

        // This listener runs on every layout pass until it removes itself, which happens only in
        // the single-item case below once a first row has been laid out.
        view.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserver obs = view.getViewTreeObserver();
                        if (obs.isAlive()) {
                            RecyclerView.Adapter adapter = mFedRvEvents.getAdapter();
                            RecyclerView.LayoutManager layoutManager = mFedRvEvents.getLayoutManager();

                            // Once the list has drawn a first row and mLlNav holds exactly three
                            // children, the actions layout is detached from its current parent and
                            // inserted into mLlNav at index 2.
                            if (mFedRvEvents.getChildAt(0) != null && mLlNav.getChildCount() == 3) {
                                ViewGroup parent = ((ViewGroup) mCalLinear.getParent());
                                parent.removeView(mCalLinear);
                                mLlNav.addView(mCalLinear, 2);
                            }

                            // With fewer than three children in mLlNav the event list is hidden
                            // completely.
                            if (mLlNav.getChildCount() < 3) {
                                ViewGroup rvChild = (ViewGroup) mFedRvEvents.getChildAt(0);
                                mFedRvEvents.setVisibility(View.GONE);
                            }

                            if (adapter != null && adapter.getItemCount() == 1) {
                                View firstRvChild = layoutManager.getChildAt(0);

                                if (firstRvChild != null) {
                                    int firstRvChildBottom = firstRvChild.getBottom();

                                    // Compute desired y as: average between first RV child bottom and RV bottom
                                    int rVbottom = mFedRvEvents.getBottom();
                                    int y = firstRvChildBottom + (rVbottom - firstRvChildBottom) / 2;
                                    // Worked example: first row bottom 200 px and list bottom 800
                                    // px give y = 200 + 600 / 2 = 500; a 40 px message is then
                                    // placed at 480, centred in the space under the row.
                                    mTvEmptyMessage.setY(y - mTvEmptyMessage.getHeight() / 2);
                                    obs.removeOnGlobalLayoutListener(this);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The own area drops the list margins and greets the user by the stored personal name; a
     * relationship hides both greeting views and shows the picked relationship name instead.
     */
    private void initListComponents() {
        float density = getContext().getResources().getDisplayMetrics().density;
        if (isInMyArea) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFedRvEvents.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            mFedRvEvents.setLayoutParams(params);
            mTvWelcome.setText("Hey " + PrefsUtils.getUserPersonalName() + " ");
            mTvChannelName.setText("Welcome home");
        } else {
            mTvWelcome.setVisibility(View.GONE);
            mTvWelcomeWave.setVisibility(View.GONE);
            mTvChannelName.setText(PrefsUtils.getPickedRelationshipName());
        }
        mFedRvEvents.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    /**
     * Only sets the icon typeface on the leave icon; the leave text view gets its click listener
     * in setListeners.
     */
    private void init(View view) {
        IconedTextView itvLeaveRelationships = view.findViewById(R.id.itv_contact_actions_leave_relationships);
        itvLeaveRelationships.setTypeface(AOApplication.getIconedStayPrivateTypeface(getContext()));
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        int colorAccent = ContextCompat.getColor(getActivity(), R.color.scheme_color_red);
        mThemeManager.applyTextColor(colorAccent, mHtvLeaveRelationships);
    }

    @Override
    public void applyUserRights() {
        super.applyUserRights();
        mDisabledContactActions = new HashSet<>();
        if (!isInMyArea) {
            mDisabledContactActions.add(ACTION_MEMO_ACTIVITY);
            mDisabledContactActions.add(ACTION_NEW_FILE);
        } else {
            mDisabledContactActions.add(ACTION_DIAL);
            mDisabledContactActions.add(ACTION_CHAT);
            mDisabledContactActions.add(ACTION_EMAIL);
            mDisabledContactActions.add(ACTION_VAULT);
            if (mUserController.isVaultAccessTypeReadOnly()) {
                mDisabledContactActions.add(ACTION_VAULT);
            }

            if (!mUserController.canCreateMemo()) {
                mDisabledContactActions.add(ACTION_MEMO_ACTIVITY);
            }
        }
        if (!SystemFeatureController.hasMicrophoneFeature(getActivity())) {
            mDisabledContactActions.add(ACTION_RECORD_VOICE_MESSAGE);
        }
        if (!mUserController.canRecordVoiceMsg()) {
            mDisabledContactActions.add(ACTION_RECORD_VOICE_MESSAGE);
        }
        if (!mUserController.canDoSystemCalls()) {
            mDisabledContactActions.add(ACTION_DIAL);
        }
        if (!mUserController.canSendMessage()) {
            mDisabledContactActions.add(ACTION_EMAIL);
        }

        if (mUserController.isVaultAccessTypeNo()) {
            mDisabledContactActions.add(ACTION_VAULT);
            mDisabledContactActions.add(ACTION_NEW_FILE);
        }
        if (!mUserController.canDoTextChat()) {
            mDisabledContactActions.add(ACTION_CHAT);
        } else {
            if (PrefsUtils.getPickedRelationshipChatFlag() != null && PrefsUtils.getPickedRelationshipChatFlag().equals("N")) {
                mDisabledContactActions.add(ACTION_CHAT);
            }
        }

        if (!mUserController.canScheduleMeeting()) {
            mDisabledContactActions.add(ACTION_SCHEDULE_MEETING);
        }

        // The leave/delete row is hidden for clients and in the own area; onRelationshipInfoLoaded
        // hides it again for the own area.
        if (mUserController.isClient()) {
            mLlLeaveRelationships.setVisibility(View.GONE);
        } else if (isInMyArea) {
            mLlLeaveRelationships.setVisibility(View.GONE);
        }

        // Added for every user and mode, so the dial button is removed here in all cases;
        // setContactActionVisibility never takes it out of the set.
        mDisabledContactActions.add(ACTION_DIAL);

        mCalLinear.removeActions(mDisabledContactActions);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isInMyArea) {
            setHasOptionsMenu(true);
        }
        presenter.viewCreated();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If an active notification belongs to this relationship, events are refreshed and the
        // contact dashboard is flagged for update before the notification is cancelled below.
        for (String notificationRelId : ApplicationUtils.getNotificationManager(getActivity()).getActiveNotificationId()) {
            if (notificationRelId.equals(mRelationshipId)) {
                ConverseHistoryService.refreshEvents(getActivity());
                PrefsUtils.setNeedUpdateContactDashboard(true);
                break;
            }
        }

        closeNotificationRelatedToRelId();

        // Opening from a notification refreshes on every resume, not only the first.
        if (isOpenFromNotification) {
            ConverseHistoryService.refreshEvents(getActivity());
            PrefsUtils.setNeedUpdateContactDashboard(true);
        }
        // A one-shot reload: the flag is cleared right after, so later resumes skip it until
        // something sets it again.
        if (PrefsUtils.needUpdateDashboardWhenOpen()) {
            presenter.reloadEvents(false);
            PrefsUtils.setNeedUpdateDashboardWhenOpen(false);
        }

        // Relationship info is reloaded only when some relationship is picked in PrefsUtils.
        if (PrefsUtils.getPickedRelationshipId() != null) {
            reloadRelationshipInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (leaveRelationReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(leaveRelationReceiver);
        }
        if (!isInMyArea) {
            mFavoriteIndexDelegate.onDestroy();
            mRelationshipChangeObserver.unsubscribe(this);
        }
        converseHistoryDeleteEmailDelegate.onDetach();
        presenter.detachView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_relationship, menu);
        mMiInfo = menu.findItem(R.id.menu_item_info);
        MenuItem miFavorite = menu.findItem(R.id.menu_item_favorite);
        if (isInMyArea) {
            miFavorite.setVisible(false);
            mMiInfo.setVisible(false);
        } else {
            mMiInfo.setIcon(Drawing.createDrawableSelector(getActivity(),
                    R.drawable.ic_info_outline, mThemeManager.getColorDisabled(), mThemeManager.getColor()));
            if (!isRelationshipInfoLoaded()) {
                mMiInfo.setEnabled(false);
            }
            mFavoriteIndexDelegate.onOptionsMenuCreated(miFavorite, mThemeManager);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_info:
                Intent editIntent = new Intent(getActivity(), RelationshipSettingsActivity.class);
                editIntent.putExtra("rel_id", mRelationshipId);
                editIntent.putExtra("ARG_EDIT_MODE", true);
                startActivity(editIntent);
                return true;
            case R.id.menu_item_favorite:
                mFavoriteIndexDelegate.onFavoriteMenuItemSelected();
                return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_VAULT:
            case REQUEST_LEAVE_REL_NAME:
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    DialogArgumentsBuilder dialogArgumentsBuilder =
                            DialogArgumentsBuilder.builder(mLocalisationManager);
                    // With no other users the warning uses the delete title; otherwise the remove
                    // title. Both use the same message and buttons.
                    if (mOtherUsersInRelationship == 0) {
                        dialogArgumentsBuilder
                                .setTitle(R.string.n_delete_relationship_warning_title)
                                .setMessage(R.string.n_remove_relationship_warning_message)
                                .setPositiveButtonMessage(R.string.misc_confirm)
                                .setNegativeButtonMessage(R.string.misc_cancel);
                    } else {
                        dialogArgumentsBuilder
                                .setTitle(R.string.n_remove_relationship_warning_title)
                                .setMessage(R.string.n_remove_relationship_warning_message)
                                .setPositiveButtonMessage(R.string.misc_confirm)
                                .setNegativeButtonMessage(R.string.misc_cancel);
                    }
                    AlertDialogFragment simpleAlertDialogFragment = new AlertDialogFragment();
                    simpleAlertDialogFragment.setArguments(dialogArgumentsBuilder.getArguments());
                    simpleAlertDialogFragment.setTargetFragment(this, REQUEST_DELETE_REL_NAME);
                    simpleAlertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
                }
                break;
            // The system user is passed both as the caller and as the user being removed. The
            // progress shown here is dismissed in onUserRemovedFromRelation.
            case REQUEST_DELETE_REL_NAME:
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    ProgressManager.show(getActivity());
                    AOService.removeUserFromRelation(getActivity(), PrefsUtils.getSystemUserName(),
                            PrefsUtils.getUserAuthToken(), PrefsUtils.getSystemUserName(), mRelationshipId);
                }
                break;
            // The delegate already holds the item chosen in displayDeleteEmailEventDialog and
            // deletes it only after this confirmation.
            case REQUEST_ASK_DELETE_CONV_EVENT:
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    converseHistoryDeleteEmailDelegate.deleteEmail();
                }
                break;
            // Success means RESULT_OK only. Clearing the contact-dashboard flag keeps
            // onConvHistoryLoaded from taking its full-reload branch for this return.
            case REQUEST_HISTORY:
                boolean success = resultCode == Activity.RESULT_OK;
                presenter.itemDetailsResultReturned(success);
                PrefsUtils.setNeedUpdateContactDashboard(false);
                break;
            // Returning from the vault or from history reloads the event list whatever the result
            // code.
            case REQUEST_DELETE_EVENT:
            case REQUEST_CALL_LOG:
                presenter.reloadEvents(false);
                break;
            case REQUEST_BLOCK_DELETE_OPTION:
                // The builder and dialog are made before the switch, but a dialog is shown only by
                // a matching case.
                DialogArgumentsBuilder dialogArgumentsBuilder =
                        DialogArgumentsBuilder.builder(mLocalisationManager);
                AlertDialogFragment simpleAlertDialogFragment = new AlertDialogFragment();
                // The choice comes from ContactBlockDelete. Delete and block is hard, block is
                // soft, and delete reuses the REQUEST_DELETE_REL_NAME removal. Any other value,
                // including the default 0, shows nothing.
                int clickedButton = data.getIntExtra("ARG_ATTACHMENT_TYPE", 0);
                switch (clickedButton) {
                    case ContactBlockDelete.BUTTON_BLOCK_DELETE_CONTACT: {
                        dialogArgumentsBuilder
                                .setTitle("Delete & Block Confirmation")
                                .setMessage("This contact and all emails will be permanently removed. They will no longer be able to contact you.")
                                .setPositiveButtonMessage(R.string.misc_confirm)
                                .setNegativeButtonMessage(R.string.misc_cancel);
                        simpleAlertDialogFragment.setArguments(dialogArgumentsBuilder.getArguments());
                        simpleAlertDialogFragment.setTargetFragment(this, REQUEST_BLOCK_USER_HARD);
                        simpleAlertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
                    }
                    break;
                    case ContactBlockDelete.BUTTON_BLOCK_CONTACT: {
                        dialogArgumentsBuilder
                                .setTitle("Block Confirmation")
                                .setMessage("All emails with this contact will be removed. They will no longer be able to contact you.")
                                .setPositiveButtonMessage(R.string.misc_confirm)
                                .setNegativeButtonMessage(R.string.misc_cancel);
                        simpleAlertDialogFragment.setArguments(dialogArgumentsBuilder.getArguments());
                        simpleAlertDialogFragment.setTargetFragment(this, REQUEST_BLOCK_USER_SOFT);
                        simpleAlertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
                    }
                    break;
                    case ContactBlockDelete.BUTTON_DELETE_CONTACT: {
                        dialogArgumentsBuilder
                                .setTitle("Delete Confirmation")
                                .setMessage("This contact and all emails will be removed. This action cannot be undone.")
                                .setPositiveButtonMessage(R.string.misc_confirm)
                                .setNegativeButtonMessage(R.string.misc_cancel);
                        simpleAlertDialogFragment.setArguments(dialogArgumentsBuilder.getArguments());
                        simpleAlertDialogFragment.setTargetFragment(this, REQUEST_DELETE_REL_NAME);
                        simpleAlertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
                    }
                    break;
                }
                break;
            // Soft block sends only the block request for the first user; this user stays in the
            // relationship.
            case REQUEST_BLOCK_USER_SOFT:
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    ProgressManager.show(getActivity());
                    AOService.blockUserFromRelation(getActivity(), PrefsUtils.getSystemUserName(),
                            PrefsUtils.getUserAuthToken(), mFirstUser);
                }
                break;
            // Hard block starts two requests one after the other: block the first user in this
            // relationship, then remove the current user from it.
            case REQUEST_BLOCK_USER_HARD:
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    ProgressManager.show(getActivity());
                    AOService.justBlockUserFromRelation(getActivity(), PrefsUtils.getSystemUserName(),
                            PrefsUtils.getUserAuthToken(), mFirstUser, mRelationshipId);
                    AOService.removeUserFromRelation(getActivity(), PrefsUtils.getSystemUserName(),
                            PrefsUtils.getUserAuthToken(), PrefsUtils.getSystemUserName(), mRelationshipId);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDisconnectedState() {
        mCalLinear.setConnectionState(false);
        adapter.setConnectionState(false);
        adapter.notifyItemChanged(0);
        presenter.setInternetConnected(false);
        converseHistoryDeleteEmailDelegate.setInternetConnected(false);
    }

    @Override
    protected void onConnectedState() {
        mCalLinear.setConnectionState(true);
        adapter.setConnectionState(true);
        adapter.notifyItemChanged(0);
        presenter.setInternetConnected(true);
        converseHistoryDeleteEmailDelegate.setInternetConnected(true);
    }

    /**
     * Group relationships get a confirmation whose wording depends on whether other users remain,
     * formatted with the picked relationship name. Other relationships get the ContactBlockDelete
     * sheet, whose choice returns under REQUEST_BLOCK_DELETE_OPTION.
     */
    public void leaveRel() {
        if (RelationshipTypes.isGroupRelation(mRelationType)) {
            String messageTemplate;
            int titleResId;
            int deleteButtonResId;
            if (mOtherUsersInRelationship == 0) {
                messageTemplate = getLocalisedString(R.string.n_confirm_delete_group_message);
                titleResId = R.string.n_confirm_delete_group_title;
                deleteButtonResId = R.string.misc_delete;
            } else {
                messageTemplate = getLocalisedString(R.string.n_confirm_leave_group_message);
                titleResId = R.string.n_confirm_leave_group_title;
                deleteButtonResId = R.string.misc_leave;
            }
            String message = String.format(messageTemplate, PrefsUtils.getPickedRelationshipName());
            DialogArgumentsBuilder dialogArgumentsBuilder =
                    DialogArgumentsBuilder.builder(mLocalisationManager);
            dialogArgumentsBuilder
                    .setTitle(titleResId)
                    .setMessage(message)
                    .setPositiveButtonMessage(deleteButtonResId)
                    .setNegativeButtonMessage(R.string.misc_cancel);
            AlertDialogFragment simpleAlertDialogFragment = new AlertDialogFragment();
            simpleAlertDialogFragment.setArguments(dialogArgumentsBuilder.getArguments());
            simpleAlertDialogFragment.setTargetFragment(this, REQUEST_LEAVE_REL_NAME);
            simpleAlertDialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
        } else {
            DialogFragment dialogFragment = new ContactBlockDelete();

            dialogFragment.setTargetFragment(this, REQUEST_BLOCK_DELETE_OPTION);
            dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.htv_contact_actions_leave_relationships:
                leaveRel();
                break;
        }
    }

    @Override
    public void onClick(int actionId) {
        if (isInMyArea) {
            PrefsUtils.setPickedRelationshipName(getLocalisedString(R.string.nav_my_office));
            PrefsUtils.setPickedRelationshipId(PrefsUtils.getSoloRelId());
        }
        Intent intent = new Intent(getActivity(), ActionActivity.class);
        switch (actionId) {
            case ACTION_DIAL:
                // When the permissions are already granted, this opens the same screen as
                // callPermissionEnabled.
                String dangerousPermission[] = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!RequestPermissionHelper.isPermissionGranted(getActivity(), dangerousPermission))
                    requestPermissions(dangerousPermission, RequestPermissionHelper.REQUEST_MAKE_CALL);
                else
                    mRouter.navigateToCallScreen(false);
                break;
            // Vault and new file both open VaultActivity; its result comes back as
            // REQUEST_DELETE_EVENT, which reloads events.
            case ACTION_VAULT:
            case ACTION_NEW_FILE:
                Intent intentVault = new Intent(getActivity(), VaultActivity.class);
                startActivityForResult(intentVault, REQUEST_DELETE_EVENT);
                break;
            case ACTION_EMAIL:
                // An account flagged "N" gets the inactive dialog and no email screen; a null flag
                // counts as active.
                if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
                    showAccountInactiveDialog();
                    return;
                }
                Intent intentQuickEmail = new Intent(getActivity(), QuickEmailActivity.class);
                intentQuickEmail.putExtra("ARG_FROM_DASHBOARD", true);
                startActivityForResult(intentQuickEmail, REQUEST_QUICK_EMAIL);
                break;
            case ACTION_RECORD_VOICE_MESSAGE:
                if (PrefsUtils.getAccountActive() != null && PrefsUtils.getAccountActive().equals("N")) {
                    showAccountInactiveDialog();
                    return;
                }
                // The voice recorder is hosted by ActionActivity, which receives the fragment
                // class name as an extra.
                intent.putExtra("ACTION_CLASS_NAME", RecordVoiceFragment.class.getName());
                startActivity(intent);
                break;
            case ACTION_CHAT:
                Intent intentChat = new Intent(getActivity(), ChatActivity.class);
                startActivity(intentChat);
                break;
            case ACTION_SCHEDULE_MEETING:
                Intent intentMeeting = new Intent(getActivity(), OfficeToolsActivity.class);
                startActivity(intentMeeting);
                break;
            case ACTION_MEMO_ACTIVITY:
                Intent intentMemo = new Intent(getActivity(), MemoListActivity.class);
                startActivity(intentMemo);
                break;
            case ACTION_HISTORY:
                if (isInMyArea) {
                    PrefsUtils.setPickedRelationshipId(PrefsUtils.getSoloRelId());
                    PrefsUtils.setPickedRelationshipName(getLocalisedString(R.string.nav_my_office));
                }
                // History opens only when a relationship is picked; its result, REQUEST_CALL_LOG,
                // reloads events.
                if (PrefsUtils.getPickedRelationshipId() != null) {
                    intent = new Intent(getActivity(), HistoryActivity.class);
                    startActivityForResult(intent, REQUEST_CALL_LOG);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Entry point once call permissions are granted; it opens the same call screen as the granted
     * branch of ACTION_DIAL.
     */
    public void callPermissionEnabled() {
        mRouter.navigateToCallScreen(false);
    }

    @Override
    protected void onRelationshipInfoLoaded(RelationshipInfo relationshipInfo) {
        super.onRelationshipInfoLoaded(relationshipInfo);
        mRelationType = relationshipInfo.getTypeIdent();
        mOtherUsersInRelationship = relationshipInfo.getUserCount();
        mFirstUser = relationshipInfo.getUsers().get(0).getUsername();
        if (!isInMyArea) {
            if (RelationshipTypes.isGroupRelation(mRelationType)) {
                mHtvLeaveRelationships.setText(mOtherUsersInRelationship == 0
                        ? getLocalisedString(R.string.misc_delete_relationship_g)
                        : getLocalisedString(R.string.misc_leave_relationship_g));
            } else {
                mHtvLeaveRelationships.setText(getLocalisedString(R.string.misc_leave_relationship));
            }
        } else {
            mLlLeaveRelationships.setVisibility(View.GONE);
        }
        if (mMiInfo != null) {
            mMiInfo.setEnabled(true);
        }
    }

    @Override
    protected boolean shouldShowActionBarSubtitle() {
        // The action-bar subtitle is shown only when the presence indicator flag is "Y".
        return PrefsUtils.getShowPresenceIndicatorFlag().equals("Y");
    }

    @Override
    public void onRelationshipInfoChanged(RelationshipInfo updatedRelationshipInfo) {
        setRelationshipInfoInActionBar(updatedRelationshipInfo);
    }

    @Subscribe
    public void onUserRemovedFromRelation(ExitFromRelationshipEvent event) {
        ArrayList<ApiRelationship> relationships = event.getRelationList();
        AoAsyncQueryHandler asyncQueryHandler = new AoAsyncQueryHandler(
                getActivity().getContentResolver());

        for (ApiRelationship relationship : relationships) {
            asyncQueryHandler.startDelete(AoContract.RelationshipsContract.buildUri(relationship.id));
            asyncQueryHandler.startDelete(AoContract.CallLogContract.buildUri(relationship.id));
            asyncQueryHandler.startDelete(AoContract.MessageLogContract.buildUri(relationship.id));
            asyncQueryHandler.startDelete(AoContract.FileAccessLogContract.buildUri(relationship.id));
            asyncQueryHandler.startDelete(AoContract.ConvFileAccessLogContract.buildUri(relationship.id));
            asyncQueryHandler.startDelete(AoContract.TextChatLogContract.buildUri(relationship.id));
            asyncQueryHandler.startDelete(AoContract.AccountManageLogContract.buildUri(relationship.id));
        }

        ProgressManager.dismiss();
        getActivity().finish();
    }

    public void onConvHistoryLoaded(ConvHistoryLoadedEvent convHistoryLoadedEvent) {
        // Partial reload while the converse history is still loading
        if (PrefsUtils.converseHistoryLoadLessThen10Percent()
                && !PrefsUtils.needUpdateContactDashboard()) {
            presenter.reloadEventsDuringLoadConverseHistory();
        } else if (PrefsUtils.needUpdateContactDashboard()) {
            presenter.reloadEvents(false);
            if (!isInMyArea) {
                PrefsUtils.setNeedUpdateContactDashboard(false);
            }
        }
    }

    @Override
    public void updateEvents(boolean resetOffset) {
        presenter.reloadEvents(false);
    }

    @Override
    public void receiveMessageDeletedEvent(String convItemId) {
        presenter.reloadEvents(false);
    }

    @Override
    public void displayItems(ArrayList<EventExpandedItem> items) {
        adapter.setEvents(items);
    }

    @Override
    public void initAdapter(ArrayList<EventExpandedItem> items) {
        adapter = new ContactDashboardAdapter(items, this, mThemeManager,
                mUserController.canFlagNotification(), mDisabledContactActions, this);
        mFedRvEvents.setAdapter(adapter);
    }

    @Override
    public void displayEmptyState(boolean show) {
        // Only toggles visibility; its position is set by the global layout listener when the list
        // has one item.
        if (show) {
            mTvEmptyMessage.setVisibility(View.VISIBLE);
        } else {
            mTvEmptyMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayDeleteEmailEventDialog(String itemId) {
        // The delegate shows the confirmation; a positive answer returns as
        // REQUEST_ASK_DELETE_CONV_EVENT.
        converseHistoryDeleteEmailDelegate.displayDeleteConformationDialog(itemId);
    }

    @Override
    public void setContactActionVisibility(String itemType) {
        // Enable vault
        if (itemType.equals("F")) {
            mDisabledContactActions.remove(ACTION_VAULT);
        }

        // Enable chat
        if (itemType.equals("T")) {
            mDisabledContactActions.remove(ACTION_CHAT);
        }

        mCalLinear.recreateLayout(mDisabledContactActions);
        adapter.notifyParentChanged(0);
    }

    @Override
    public void displayUnreadIndex(boolean haveUnread) {
        if (onMainActivityActionListener != null)
            onMainActivityActionListener.displayUnreadIndex(haveUnread, true);
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean refreshing) {
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean show) {
        if (!PrefsUtils.isInitialSetupProgressShown()) {
            ProgressManager.dismiss();
        }
    }

    @Override
    public void showSucceededMessage(String message) {
        showSuccessMessage(message);
    }

    @Override
    public void showErrorMessage(String message) {
        showErrorWithoutAction(message);
    }

    @Override
    public void showNoInternetError() {
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

    @Override
    public void onDashboardEventClick(int eventPosition, int eventInGroupPosition) {
        String source = !isOpenFromNotification && isInMyArea ? "PREFIX_BOTTOM_TAB_1" : "ContactActionsFragment";
        presenter.eventClicked(eventPosition, eventInGroupPosition, source);
    }

    @Override
    public boolean onDashboardEventLongClick(EventItem eventItem) {
        return presenter.eventLongClicked(eventItem);
    }

    @Override
    public void onFlagClick(int eventPosition, int eventInGroupPosition) {
        presenter.flagClicked(eventPosition, eventInGroupPosition);
    }

    @Override
    public void onBottomReached() {
        presenter.loadEventsWithOffset();
    }

    @Override
    public void onDashboardExpandEventClick(int position) {
        presenter.expandedEventClicked(position);
    }

    /**
     * Forces the user count to 0, so the next leave flow uses delete wording. A group is detected
     * by the loaded type or the "ARG_IS_GROUP_RELATION" argument, and the info item is disabled.
     */
    public void changeDeleteRelButtons() {
        mOtherUsersInRelationship = 0;
        if (RelationshipTypes.isGroupRelation(mRelationType)||isGroupRel) {
            mHtvLeaveRelationships.setText(getLocalisedString(R.string.misc_delete_relationship_g));
        } else {
            mHtvLeaveRelationships.setText(getLocalisedString(R.string.misc_leave_relationship));
        }
        if (mMiInfo != null) {
            mMiInfo.setEnabled(false);

        }
    }

    /**
     * Null ids and ids of other relationships are ignored; only this relationship's info is
     * reloaded.
     */
    public void checkRelForUpdate(String relId) {
        if (relId != null) {
            if (relId.equals(mRelationshipId)) {
                reloadRelationshipInfo();
            }
        }
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }
}
