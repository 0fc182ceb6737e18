/*
 * Shows the user's relationships under four filter tabs (teams, colleagues, clients, all) and lets
 * the user open, add, leave or delete a relation. A radio group picks the tab. Each change
 * restarts one of two cursor loaders, and their callbacks map the rows into TeamsAdapter or
 * ColleaguesAdapter, or show an empty-state helper when nothing is found. Reloads are triggered by
 * lifecycle steps, event-bus events, a PubNub subject and a debounced search query read from the
 * host activity. The picked tab and relation are written to PrefsUtils, and leaving a relation
 * passes two confirmation dialogs before AOService is called.
 */
package com.fenvonia.ao.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.NewRelationTypeDialog;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteActivity;
import com.fenvonia.ao.clean_architecture.presentation.invite.new_user.NewUserActivity;
import com.fenvonia.ao.clean_architecture.presentation.registration.RegistrationActivity;
import com.fenvonia.ao.eventbus.AccountUpdatedEvent;
import com.fenvonia.ao.eventbus.MeetingsInfoEvent;
import com.fenvonia.ao.eventbus.relationshipevents.ExitFromRelationshipEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.relations.ApiRelationship;
import com.fenvonia.ao.io.models.relations.RelationshipTypes;
import com.fenvonia.ao.io.models.relations.colleague.Colleague;
import com.fenvonia.ao.io.models.relations.colleague.ColleagueViewItem;
import com.fenvonia.ao.io.models.relations.team.Team;
import com.fenvonia.ao.io.models.relations.team.TeamContentItem;
import com.fenvonia.ao.io.models.relations.team.TeamViewItem;
import com.fenvonia.ao.provider.AoAsyncQueryHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.models.NotifyContactAndDashboardListsPubnubEvent;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.services.meeting.models.MeetingInfo;
import com.fenvonia.ao.ui.ContactActionsActivity;
import com.fenvonia.ao.ui.OnMainActivityActionListener;
import com.fenvonia.ao.ui.adapters.relationships.ColleaguesAdapter;
import com.fenvonia.ao.ui.adapters.relationships.team.TeamsAdapter;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.mappers.ColleagueMapper;
import com.fenvonia.ao.ui.mappers.TeamMapper;
import com.fenvonia.ao.ui.views.HelveticaNeueButton;
import com.fenvonia.ao.ui.views.recyclerview.RecyclerViewFastScroller;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.Compatibility;
import com.fenvonia.ao.utils.MeetingsListHelper;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for adapter item clicks, the filter radio buttons and the two add
 * buttons. The host context must implement OnMainActivityActionListener.
 */
public class RelationshipsTabFragment extends BaseFragment implements
		ColleaguesAdapter.OnItemClickListener,
		TeamsAdapter.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener,
	View.OnClickListener {

	private final static String TAG = RelationshipsTabFragment.class.getSimpleName();

	/**
	 * Both loader ids are negative. The team callback treats any id other than LOADER_TEAMS_ID as
	 * a relation id and loads that relation's members under it.
	 */
	private static final int LOADER_TEAMS_ID = -1;
	/**
	 * Bundle keys for loader arguments: the relationship type (TEAM, COLLEAGUE, SALESCLIENT or ALL
	 * as set in this class) and an optional trimmed search query.
	 */
	private static final String ARG_RELATIONSHIP_TYPE = "relationship_type";
	private static final String ARG_SEARCH_QUERY = "search_query";
	private static final int LOADER_COLLEAGUES_ID = -2;

	private RadioButton mRbTeams;
	private RadioButton mRbColleagues;
	private RadioButton mRbClients;
	private RadioButton mRbAll;
	private RelativeLayout mRlColleagues;
	private RelativeLayout mRlTeams;
	private RadioGroup mFiltersGroup;
	private ProgressBar mProgress;
	private LinearLayout mLlEmptyState;
	private HelveticaNeueButton mBtnAddColleagueOrGroup;
	private TeamsAdapter mTeamAdapter;

	/**
	 * Set when a relation's details screen is opened. The next reloadRelationsList then keeps the
	 * checked tab instead of jumping to a tab with meetings, and clears the flag.
	 */
	private boolean isNavigateFromDetailsScreen;
	private CompositeDisposable mCompositeDisposable;

	/**
	 * Ids of teams that are expanded again when their member loader finishes. Cleared on every tab
	 * switch through showTeamRelations or showContactRelations.
	 */
	private HashSet<String> mExpandedTeamIds;
	private LinearLayout mLlMyOfficeContent;
	private TextView mTvEmptyMessage;
	private RecyclerView mRelationsTeamList;
	private RecyclerView mRelationsContactsList;
	/**
	 * Holds one of the RELATIONSHIP_TYPE_* preference values and decides which per-tab id and name
	 * savePickedId writes.
	 */
	private String mPickedTab;
	/**
	 * These lists are cleared and refilled in place rather than replaced, because init hands these
	 * same instances to TeamsAdapter.
	 */
	private List<TeamViewItem> mTeamViewItems;
	private ArrayList<MeetingInfo> mMeetingInfoList;
	private ColleaguesAdapter mContactsAdapter;
	private ColleagueMapper mColleagueMapper;
	private Button btnAddChannel;
	private OnMainActivityActionListener onMainActivityActionListener;
	private Handler mSearchHandler;
	/**
	 * Relation chosen in exitFromRelation, read later when the final confirmation reaches
	 * onActivityResult.
	 */
	private String mExitRelationId;
	/**
	 * Debounce delay for search typing, in milliseconds.
	 */
	private static final int SEARCH_PROCESS_DELAY = 300;
	private MeetingsListHelper mMeetingHelper;
	/**
	 * Relationship type of the most recently created loader. Both onCreateLoader methods set it,
	 * and processSearch and the details intent read it back.
	 */
	private String mSelectedRelType;
	private RecyclerViewFastScroller mColleagueFastScroller;
	private RecyclerViewFastScroller mTeamFastScroller;

	/**
	 * When this tab becomes visible, stores the current tab key again so the saved choice matches
	 * what is on screen.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			PrefsUtils.setPickedRelationshipType(mPickedTab);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the host does not implement OnMainActivityActionListener.
		// Every search query, close and focus call goes through this listener.
		onMainActivityActionListener = (OnMainActivityActionListener) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_relationships, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters. initViews needs the adapters and mExpandedTeamIds that init creates,
		// because checking a filter button there can already run onCheckedChanged and start a
		// loader.
		findViews(view);
		init();
		initViews(view);

		setListeners();
	}

	private void findViews(View view) {
		mRelationsTeamList = view.findViewById(R.id.elv_relationships);
		mRelationsContactsList = view.findViewById(R.id.rv_relationships);
		mLlMyOfficeContent = view.findViewById(R.id.ll_my_office_content);
		mTvEmptyMessage = view.findViewById(R.id.tv_result_empty_message);
		mFiltersGroup = view.findViewById(R.id.relationships_filters);
		mProgress = view.findViewById(R.id.progress_bar);
		mRlColleagues = view.findViewById(R.id.rl_colleagues);
		mRlTeams = view.findViewById(R.id.rl_teams);
		btnAddChannel = view.findViewById(R.id.btn_add_channel);
		mColleagueFastScroller = view.findViewById(R.id.colleg_fastscroller);
		mTeamFastScroller = view.findViewById(R.id.team_fastscroller);
		mBtnAddColleagueOrGroup = view.findViewById(R.id.btn_add_colleague_or_group);
		mLlEmptyState = view.findViewById(R.id.ll_empty_state);
	}

	/**
	 * Rebuilds the per-view state. Any earlier CompositeDisposable is cleared first, so a fragment
	 * whose view is created again does not hold two subscriptions to the PubNub subject.
	 */
	private void init() {
		  mMeetingInfoList =  new ArrayList<>();
		  mColleagueMapper =  new ColleagueMapper();
		  mSearchHandler =  new Handler();

		  mTeamViewItems = new ArrayList<>();
		  mTeamAdapter = new TeamsAdapter(
				  mTeamViewItems, mMeetingInfoList, this, mUserController,
				  mThemeManager);

		mContactsAdapter = new ColleaguesAdapter(this, mUserController, mThemeManager);
		mExpandedTeamIds =  new HashSet<>();
		mMeetingHelper =  new MeetingsListHelper();
		if (mCompositeDisposable != null) {
			mCompositeDisposable.clear();
		}
		mCompositeDisposable =  new CompositeDisposable();

		PublishSubject<NotifyContactAndDashboardListsPubnubEvent> notifyContactListPublishSubject =
				AOApplication.getApplication(getContext()).getCompatDIModule()
				.getNotifyContactListPublishSubject();

		// Events are observed on the main thread because the handler starts loaders and changes
		// views.
		mCompositeDisposable.add(notifyContactListPublishSubject.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::updateContactListPubnubSubject));
	}

	/**
	 * Each PubNub notification reloads the list and checks again for client rows to show or hide
	 * the clients tab.
	 */
	private void updateContactListPubnubSubject(NotifyContactAndDashboardListsPubnubEvent event) {
		reloadRelationsList(true);
		showHideClientRb(hasClients());
	}

	private void initViews(View view) {
		initRecyclerView(mTeamFastScroller, mRelationsTeamList, mTeamAdapter);
		initRecyclerView(mColleagueFastScroller, mRelationsContactsList, mContactsAdapter);
		mRelationsTeamList.setAdapter(mTeamAdapter);
		mRelationsContactsList.setAdapter(mContactsAdapter);
		// Default tab key until a filter button is checked.
		mPickedTab = "RELATIONSHIP_TYPE_ALL";
		setupRelationGroups(view);
		mFiltersGroup.setVisibility(View.VISIBLE);
		// The theme is applied once here with no event.
		applyTheme(null);
		applyUserRights();
	}

	/**
	 * Gives the list a vertical LinearLayoutManager that updates the fast scroller's visibility
	 * after every layout pass.
	 */
	private void initRecyclerView(RecyclerViewFastScroller recyclerViewFastScroller,
								  RecyclerView recyclerView,
								  RecyclerView.Adapter adapter) {
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL,
				false) {
			@Override public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
				super.onLayoutChildren(recycler, state);
				int firstVisibleItemPosition = findFirstVisibleItemPosition();
				// Visibility is only decided at the top of the list. At position 0 the scroller
				// shows when the adapter holds more items than are visible. For example, 25 items
				// with positions 0 to 9 visible give itemsShown 10, and 25 > 10, so it appears. -1
				// means nothing is laid out, so it hides. Any other position leaves it unchanged.
				switch (firstVisibleItemPosition) {
					case 0: {
						int itemsShown = findLastVisibleItemPosition() - firstVisibleItemPosition + 1;
						recyclerViewFastScroller.setVisibility(adapter.getItemCount() > itemsShown
								? View.VISIBLE : View.INVISIBLE);
						break;
					}
					case -1:
						recyclerViewFastScroller.setVisibility(View.INVISIBLE);
						break;
					default:
						break;
				}
			}
		});

	   // Ties the scroller to its list and gives it the bubble and handle layout.
	   recyclerViewFastScroller.setRecyclerView(recyclerView);
	   recyclerViewFastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller,
				R.id.tv_fast_scroller_bubble,
				R.id.iv_fast_scroller_handle);
	}

	private void setListeners() {

		mBtnAddColleagueOrGroup.setOnClickListener(this);
		btnAddChannel.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Refreshes the conversation history totals and starts the first load. onStart reloads
		// again, which restarts the same loader ids.
		setHasOptionsMenu(true);
		UserController.updateConverseHistoryTotals(getActivity());
		reloadRelationsList(false);
	}

	@Override
	public void onStart() {
		super.onStart();
		reloadRelationsList(false);
	}

	@Override
	public void onResume() {
		super.onResume();
			// The flag is cleared before reloading, so one request causes one reload.
			// onConvHistoryLoaded checks the same flag.
			if (PrefsUtils.needUpdateRelationshipTab()) {
				PrefsUtils.setNeedUpdateRelationshipTab(false);
				reloadRelationsList(true);
			}
		}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops any pending debounced search so it cannot start a loader after the view is gone.
		mSearchHandler.removeCallbacks(mSearchRunnable);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the PubNub subscription made in init.
		mCompositeDisposable.clear();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A RadioGroup also calls this for the button being unchecked. Only the newly checked
		// button acts.
		if (isChecked) {
			ActivityUtils.hideKeyboard(getActivity());
			// Switching tabs hides the keyboard and closes search, so the new tab loads without a
			// query.
			onMainActivityActionListener.closeSearch();
			Bundle args = new Bundle();
			switch (buttonView.getId()) {
				// Teams, clients and all share LOADER_TEAMS_ID and the team list. Only colleagues
				// uses LOADER_COLLEAGUES_ID and the colleague list. restartLoader replaces any
				// loader under the same id, so results from the previous tab under that id are not
				// delivered.
				case R.id.rbtn_teams:
					args.putString(ARG_RELATIONSHIP_TYPE, "TEAM");
					showTeamRelations();
					PrefsUtils.setPickedRelationshipType("RELATIONSHIP_TYPE_TEAMS");
					// mPickedTab is read back from prefs so it always equals the stored value.
					mPickedTab = PrefsUtils.getPickedRelationshipType();
					getLoaderManager().restartLoader(LOADER_TEAMS_ID, args, mTeamLoaderCallback);
					break;
				case R.id.rbtn_colleagues:
					args.putString(ARG_RELATIONSHIP_TYPE, "COLLEAGUE");
					showContactRelations();
					PrefsUtils.setPickedRelationshipType("RELATIONSHIP_TYPE_COLLEAGUES");
					mPickedTab = PrefsUtils.getPickedRelationshipType();

					getLoaderManager().restartLoader(LOADER_COLLEAGUES_ID, args,
							mSingleRelationLoaderCallback);
					break;

				case R.id.rbtn_clients:
					args.putString(ARG_RELATIONSHIP_TYPE, "SALESCLIENT");
					showTeamRelations();
					PrefsUtils.setPickedRelationshipType("RELATIONSHIP_TYPE_CLIENTS");
					mPickedTab = PrefsUtils.getPickedRelationshipType();
					getLoaderManager().restartLoader(LOADER_TEAMS_ID, args, mTeamLoaderCallback);
					break;
				case R.id.rbtn_all:
					args.putString(ARG_RELATIONSHIP_TYPE, "ALL");
					showTeamRelations();
					PrefsUtils.setPickedRelationshipType("RELATIONSHIP_TYPE_ALL");
					mPickedTab = PrefsUtils.getPickedRelationshipType();
					getLoaderManager().restartLoader(LOADER_TEAMS_ID, args, mTeamLoaderCallback);
					break;
			}
			// User rights are applied again after every tab change.
			applyUserRights();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// There is no break, so the add-channel click falls through to the add-relation case
			// and follows the same flow.
			case R.id.btn_add_channel:
				Log.e("LL", "SDF");
			case R.id.itv_contact_action_add_relation:
				// Personal-company users at registration level "N" get the register-now dialog.
				// Everyone else gets the relation type picker, whose result comes back as
				// REQUEST_CODE_DIALOG_NEW_RELATION.
				if (Utils.isPersonalCompany() &&
						PrefsUtils.getRegistrationLevelCode().equals("N")) {
					showRegistrationNowDialog();
				} else {
					NewRelationTypeDialog relTypeDialog = NewRelationTypeDialog.newInstance();
					relTypeDialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_NEW_RELATION);
					relTypeDialog.show(getFragmentManager(), "NewRelationTypeDialog");
				}
				break;
			case R.id.btn_add_colleague_or_group:
				// Colleagues and all map to 1000 and teams to 1001. Only 1000 goes to
				// NewUserActivity. Other types go to InviteActivity.
				int inviteType;
				// For example, with the clients tab checked neither test matches, so inviteType is
				// TYPE_INVITE_CONTACTS and NewUserActivity opens.
				if (mFiltersGroup.getCheckedRadioButtonId() == R.id.rbtn_colleagues) {
					inviteType = DeprecatedInviteFragment.TYPE_INVITE_CONTACTS;
				} else {
					if (mFiltersGroup.getCheckedRadioButtonId() == R.id.rbtn_teams) {
						inviteType = DeprecatedInviteFragment.TYPE_INVITE_GROUP;
					} else {
						inviteType = DeprecatedInviteFragment.TYPE_INVITE_CONTACTS;
					}
				}
				if (inviteType == DeprecatedInviteFragment.TYPE_INVITE_CONTACTS) {
					mUserController.isPersonalCompany();
					Intent intent = new Intent(getActivity(), NewUserActivity.class);
					intent.putExtra("ARG_EDIT_MODE", false);
					startActivityForResult(intent, ActivityUtils.REQUEST_CODE_ADD_NEW_USER);
				} else {
					Intent intent = new Intent(getActivity(), InviteActivity.class);
					intent.putExtra("ARG_INVITE_TYPE", inviteType);
					startActivityForResult(intent, ActivityUtils.REQUEST_CODE_INVITE);
				}
				break;
		}
	}

	@Override
	public void applyTheme(GetCompanyThemeResult event) {
		mThemeManager.applyThemeBtnsSequence(mFiltersGroup);
		mThemeManager.applyThemeRoundedBtns(mBtnAddColleagueOrGroup);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Reloads on success even when no data came back. The extra only picks the singular or
			// plural message.
			case ActivityUtils.REQUEST_CODE_INVITE:
				if (resultCode == Activity.RESULT_OK) {
					if (data != null) {
						if (data.getBooleanExtra("ARG_ONE_INVITEE", false)) {
							showSuccessMessage(R.string.n_channel_added_successfully);
						} else {
							showSuccessMessage(R.string.n_channels_added_successfully);
						}
					}
					reloadRelationsList(true);
				}
				break;
			case ActivityUtils.REQUEST_CODE_ADD_NEW_USER:
				if (resultCode == Activity.RESULT_OK) {
					showSuccessMessage(R.string.n_channel_added_successfully);
				}
				break;

			// NewRelationTypeDialog's result. Its extras are forwarded whole to InviteActivity,
			// and that result arrives as REQUEST_CODE_INVITE.
			case ActivityUtils.REQUEST_CODE_DIALOG_NEW_RELATION:
				if (resultCode == Activity.RESULT_OK) {
					data.getExtras().getInt("ARG_INVITE_TYPE");
					Intent intent = new Intent(getActivity(), InviteActivity.class);
					intent.putExtras(data.getExtras());
					startActivityForResult(intent, ActivityUtils.REQUEST_CODE_INVITE);
				}
				break;

			// Both leave and delete confirmations lead to the same second warning. The dialogs
			// report confirm as AlertDialogFragment.RESULT_OK, not Activity.RESULT_OK.
			case ActivityUtils.REQUEST_CODE_DIALOG_DELETE_CONTACTS:
			case ActivityUtils.REQUEST_CODE_DIALOG_LEAVE_GROUP:

				if (resultCode == AlertDialogFragment.RESULT_OK) {
					DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(
							mLocalisationManager);

					dialogArgumentsBuilder.setTitle(R.string.n_remove_relationship_warning_title)
							  .setMessage(R.string.n_remove_relationship_warning_message)
							  .setPositiveButtonMessage(R.string.misc_confirm)
							  .setNegativeButtonMessage(R.string.misc_cancel);

					AlertDialogFragment alertdialogFragment = new AlertDialogFragment();
					alertdialogFragment.setArguments(dialogArgumentsBuilder.getArguments());
					alertdialogFragment.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_CONFIRM_LEAVE_GROUP);
					alertdialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
				}
				break;
			// Second confirmation. Shows progress and asks the service to remove the current user
			// from mExitRelationId. The progress is dismissed in onUserRemovedFromRelation.
			case ActivityUtils.REQUEST_CODE_DIALOG_CONFIRM_LEAVE_GROUP:
				if (resultCode == AlertDialogFragment.RESULT_OK) {
					// Ok pressed
					ProgressManager.show(getActivity());
					AOService.removeUserFromRelation(getActivity(), PrefsUtils.getSystemUserName(),
							PrefsUtils.getUserAuthToken(), PrefsUtils.getSystemUserName(),
							mExitRelationId);
				}
				break;
			case 201:
				if (resultCode == 1) {
					Intent intent = new Intent(getActivity(), RegistrationActivity.class);
					intent.putExtra("ARG_OPEN_FROM_SETTINGS", false);
					startActivity(intent);
				}
				break;
			default:
				// Any other request code is passed to the base class.
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}

	}


	/**
	 * Client users see only the clients button, relabelled and checked; through onCheckedChanged
	 * that starts the clients load, and the other three buttons are hidden. Other users get this
	 * fragment as listener on every button the layout has, and the clients button hides when no
	 * client rows exist. Each lookup is null-checked because a layout may lack a button.
	 */
	public void setupRelationGroups(View view) {

		if (mUserController.isClient()) {
			if (view.findViewById(R.id.rbtn_clients) != null) {
				mRbClients = view.findViewById(R.id.rbtn_clients);
				mRbClients.setText(getLocalisedString(R.string.nav_relationships));
				mRbClients.setOnCheckedChangeListener(this);
				mRbClients.setChecked(true);
			}
			if (view.findViewById(R.id.rbtn_teams) != null) {
				view.findViewById(R.id.rbtn_teams).setVisibility(View.GONE);
			}
			if (view.findViewById(R.id.rbtn_colleagues) != null) {
				view.findViewById(R.id.rbtn_colleagues).setVisibility(View.GONE);
			}
			if (view.findViewById(R.id.rbtn_all) != null) {
				view.findViewById(R.id.rbtn_all).setVisibility(View.GONE);
			}
		} else {
			if (view.findViewById(R.id.rbtn_teams) != null) {
				mRbTeams = view.findViewById(R.id.rbtn_teams);
				mRbTeams.setOnCheckedChangeListener(this);
			}
			if (view.findViewById(R.id.rbtn_colleagues) != null) {
				mRbColleagues = view.findViewById(R.id.rbtn_colleagues);
				mRbColleagues.setOnCheckedChangeListener(this);
			}
			if (view.findViewById(R.id.rbtn_clients) != null) {
				mRbClients = view.findViewById(R.id.rbtn_clients);
				mRbClients.setOnCheckedChangeListener(this);
			}
			if (view.findViewById(R.id.rbtn_all) != null) {
				mRbAll = view.findViewById(R.id.rbtn_all);
				mRbAll.setOnCheckedChangeListener(this);
			}
			if (mRbClients != null) {
				showHideClientRb(hasClients());
			}
		}
	}
	/**
	 * The clients button stays visible when clients exist or when there is no teams button to fall
	 * back on. If it is hidden while checked, the check first moves to teams, which fires
	 * onCheckedChanged and loads teams. Theming is applied to the group again because its visible
	 * buttons changed.
	 */
	private void showHideClientRb(boolean show) {
		if (show || mRbTeams == null) {
			mRbClients.setVisibility(View.VISIBLE);
		} else {
				if (mRbClients.isChecked()) {
					mRbClients.setChecked(false);
					mRbTeams.setChecked(true);
			}
			mRbClients.setVisibility(View.GONE);
		}
		mThemeManager.applyThemeBtnsSequence(mFiltersGroup);
	}

	private void showProgress(boolean show) {
		mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the team list and hides the colleague list. showContactRelations does the reverse.
	 * Both forget which teams were expanded.
	 */
	private void showTeamRelations() {
		mLlMyOfficeContent.setVisibility(View.GONE);
		mRlTeams.setVisibility(View.VISIBLE);
		mRlColleagues.setVisibility(View.GONE);
		mExpandedTeamIds.clear();
	}

	private void showContactRelations() {
		mLlMyOfficeContent.setVisibility(View.GONE);
		mRlTeams.setVisibility(View.GONE);
		mRlColleagues.setVisibility(View.VISIBLE);
		mExpandedTeamIds.clear();
	}

	/**
	 * Runs a synchronous query on the clients URI and reports whether it returned any row. A null
	 * cursor counts as no clients. The finally block closes the cursor on both returns and also if
	 * the query throws.
	 */
	private boolean hasClients() {
		Cursor cursor = null;
		try {
			cursor = getActivity().getContentResolver().query(AoContract.RelationshipsContract.CONTENT_CLIENTS_URI,
					  null,
					  null,
					  null,
					  null);
		if (cursor != null && cursor.getCount() > 0) {
			return true;
		}

			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * For each removed relation, starts async deletes of its relationship row and of its call,
	 * message, file access, conversation file access, text chat and account manage log rows. It
	 * then dismisses the progress shown at the final confirmation and reloads.
	 */
	@Subscribe
	public void onUserRemovedFromRelation(ExitFromRelationshipEvent event) {
		ArrayList<ApiRelationship> removedRelations = event.getRelationList();
		AoAsyncQueryHandler asyncQueryHandler = new AoAsyncQueryHandler(getActivity().getContentResolver());

		for (ApiRelationship relation : removedRelations) {
			asyncQueryHandler.startDelete(AoContract.RelationshipsContract.buildUri(relation.id));
			asyncQueryHandler.startDelete(AoContract.CallLogContract.buildUri(relation.id));
			asyncQueryHandler.startDelete(AoContract.MessageLogContract.buildUri(relation.id));
			asyncQueryHandler.startDelete(AoContract.FileAccessLogContract.buildUri(relation.id));
			asyncQueryHandler.startDelete(AoContract.ConvFileAccessLogContract.buildUri(relation.id));
			asyncQueryHandler.startDelete(AoContract.TextChatLogContract.buildUri(relation.id));
			asyncQueryHandler.startDelete(AoContract.AccountManageLogContract.buildUri(relation.id));
		}
		ProgressManager.dismiss();
		reloadRelationsList(false);
	}

	@Subscribe
	public void onAccountUpdated(AccountUpdatedEvent event) {

		if (mRbClients != null) showHideClientRb(hasClients());
		reloadRelationsList(true);
	}

	/**
	 * Restarts the loader for the current tab. A non-empty search query takes priority and runs
	 * the search again instead. Before the view exists mFiltersGroup is null and the method
	 * returns without loading.
	 */
	public void reloadRelationsList(boolean forceReload) {
		if (isSearchActive()) {
			processSearch(onMainActivityActionListener.getSearchQuery());
		} else {
			Bundle args = new Bundle();
			if (mFiltersGroup == null) return;

			// If the meeting helper reports meetings for teams, or failing that for clients, the
			// list switches to that tab and loads it, unless the user is coming back from a
			// details screen. In that case, or when neither applies, the flag is cleared and the
			// checked tab reloads.
			if (mMeetingHelper.isTeamHasMeetings(mFiltersGroup.getCheckedRadioButtonId())) {
				if (!isNavigateFromDetailsScreen) {
					PrefsUtils.setPickedRelationshipType("RELATIONSHIP_TYPE_TEAMS");
					mPickedTab = PrefsUtils.getPickedRelationshipType();
					// check() also fires onCheckedChanged when the checked button actually
					// changes, which closes search and restarts the same loader id.
					mFiltersGroup.check(R.id.rbtn_teams);
					args.putString(ARG_RELATIONSHIP_TYPE, "TEAM");
					getLoaderManager().restartLoader(LOADER_TEAMS_ID, args, mTeamLoaderCallback);
					return;
				}
			} else if (mMeetingHelper.isClientHasMeetings(mFiltersGroup.getCheckedRadioButtonId())) {
				if (!isNavigateFromDetailsScreen) {
					PrefsUtils.setPickedRelationshipType("RELATIONSHIP_TYPE_CLIENTS");
					mPickedTab = PrefsUtils.getPickedRelationshipType();
					mFiltersGroup.check(R.id.rbtn_clients);
					args.putString(ARG_RELATIONSHIP_TYPE, "SALESCLIENT");
					getLoaderManager().restartLoader(LOADER_TEAMS_ID, args, mTeamLoaderCallback);
					return;
				}
			}
			isNavigateFromDetailsScreen = false;

			// If no button is checked, no case matches and nothing loads.
			switch (mFiltersGroup.getCheckedRadioButtonId()) {
				case R.id.rbtn_teams: {
					args.putString(ARG_RELATIONSHIP_TYPE, "TEAM");
						getLoaderManager().restartLoader(LOADER_TEAMS_ID, args, mTeamLoaderCallback);

				}
				break;

				case R.id.rbtn_clients: {
					args.putString(ARG_RELATIONSHIP_TYPE, "SALESCLIENT");
					getLoaderManager().restartLoader(LOADER_TEAMS_ID, args, mTeamLoaderCallback);
			}
			break;

				case R.id.rbtn_colleagues:
					args.putString(ARG_RELATIONSHIP_TYPE, "COLLEAGUE");
					getLoaderManager().restartLoader(LOADER_COLLEAGUES_ID, args,
							mSingleRelationLoaderCallback);
					break;

				case R.id.rbtn_all:
					args.putString(ARG_RELATIONSHIP_TYPE, "ALL");
					getLoaderManager().restartLoader(LOADER_TEAMS_ID, args, mTeamLoaderCallback);
					break;
			}
		}
	}

	/**
	 * Search counts as active whenever the host's query is non-empty. The query must not be null,
	 * because isEmpty is called on it directly.
	 */
	private boolean isSearchActive() {
		return !onMainActivityActionListener.getSearchQuery().isEmpty();
	}

	/**
	 * Reuses the type of the last created loader and adds the trimmed query when there is one. The
	 * colleagues tab searches through the colleague loader and every other tab through the team
	 * loader. For example, " ana " typed after the all tab loaded restarts LOADER_TEAMS_ID with
	 * type ALL and query "ana".
	 */
	private void processSearch(String filter) {
		Bundle args = new Bundle();
		args.putString(ARG_RELATIONSHIP_TYPE, mSelectedRelType);

		if (!filter.isEmpty()) {
			args.putString(ARG_SEARCH_QUERY, filter.trim());
		}
		LoaderManager.LoaderCallbacks<Cursor> callback =
				mFiltersGroup.getCheckedRadioButtonId() == R.id.rbtn_colleagues
						? mSingleRelationLoaderCallback
						: mTeamLoaderCallback;

		int loaderId = mFiltersGroup.getCheckedRadioButtonId() == R.id.rbtn_colleagues
						? LOADER_COLLEAGUES_ID
						: LOADER_TEAMS_ID;

		getLoaderManager().restartLoader(loaderId, args, callback);
	}

	@Override
	public void onColleagueSubheaderClicked(int subheaderPosition) {

	}

	/**
	 * Both exit callbacks, from colleagues and from teams, lead into exitFromRelation.
	 */
	@Override
	public void onColleagueExitRelation(String relationId, String displayName, String relationType) {
		exitFromRelation(relationId, displayName, relationType);
	}

	/**
	 * Colleague taps store the colleagues tab key before opening the details screen.
	 */
	@Override
	public void onColleagueContentClicked(Colleague colleague) {
		String relationId = colleague.getRelId();
		String relationName = colleague.getRelDisplayName();
		String isFavorite = colleague.isFavorite();
		PrefsUtils.setPickedRelationshipType("RELATIONSHIP_TYPE_COLLEAGUES");
		navigateToDetailsScreen(relationName, relationId, isFavorite, false);
	}

	@Override
	public void onTeamSubheaderClicked(int position) {

	}

	/**
	 * For a team with more than one member, finds the groups-map entry whose position equals the
	 * tapped position and writes its key into relationship.id before navigating; the stored tab
	 * key ends as teams. A team with one member or none is opened under the clients tab key with
	 * the relationship's own id.
	 */
	@Override
	public void onTeamContentClicked(int position, Team team, ApiRelationship relationship) {
		HashMap<String, Integer> groupsMap = mTeamAdapter.getGroupsMap();
		if (team.getAllMembCount() > 1) {

			for (Map.Entry<String, Integer> entry : groupsMap.entrySet()) {
				if (entry.getValue() == position) {

						if (RelationshipTypes.isClientRelation(mSelectedRelType)) {
						mSelectedRelType = relationship.typeIdent;
						PrefsUtils.setPickedRelationshipType("RELATIONSHIP_TYPE_CLIENTS");
						}
						PrefsUtils.setPickedRelationshipType("RELATIONSHIP_TYPE_TEAMS");
						relationship.id = entry.getKey();
						navigateToDetailsScreen(relationship.displayName, relationship.id, team.isFavorite(), true);


				}
			}
		} else {

			PrefsUtils.setPickedRelationshipType("RELATIONSHIP_TYPE_CLIENTS");
			navigateToDetailsScreen(relationship.displayName, relationship.id, team.isFavorite(), true);


		}
	}

	@Override
	public void onTeamExitRelation(ApiRelationship relationship) {
		exitFromRelation(relationship.id, relationship.displayName, relationship.typeIdent);
	}

	/**
	 * Group relations get the leave texts and the leave request code. Every other type gets the
	 * delete texts and the delete request code.
	 */
	private void exitFromRelation(String relationId, String relationName, String relationType) {
		// Kept in a field so the confirmation result in onActivityResult knows which relation to
		// remove.
		mExitRelationId = relationId;
		String confirmationText;
		int tittleText;
		int positiveBtnText;
		int requestCode;
		if (RelationshipTypes.isGroupRelation(relationType)) {
			confirmationText = getLocalisedString(R.string.n_confirm_leave_group_message);
			tittleText = R.string.n_confirm_leave_group_title;
			positiveBtnText = R.string.misc_leave;
			requestCode = ActivityUtils.REQUEST_CODE_DIALOG_LEAVE_GROUP;
		} else {
			confirmationText = getLocalisedString(R.string.n_confirm_delete_contact_message);
			tittleText = R.string.n_confirm_delete_contact_title;
			positiveBtnText = R.string.misc_delete;
			requestCode = ActivityUtils.REQUEST_CODE_DIALOG_DELETE_CONTACTS;
		}

		DialogArgumentsBuilder dialogArgumentsBuilder = DialogArgumentsBuilder.builder(
				  mLocalisationManager);

		// String.format puts the relation name into the placeholder of the localised confirmation
		// text.
		dialogArgumentsBuilder.setTitle(tittleText)
				  .setMessage(String.format(confirmationText, relationName))
				  .setPositiveButtonMessage(positiveBtnText)
				  .setNegativeButtonMessage(R.string.misc_cancel);

		AlertDialogFragment alertdialogFragment = new AlertDialogFragment();
		alertdialogFragment.setArguments(dialogArgumentsBuilder.getArguments());
		alertdialogFragment.setTargetFragment(this, requestCode);
		alertdialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
	}

	/**
	 * Saves the picked relation and sets the flag so the next reload keeps the current tab, then
	 * opens ContactActionsActivity.
	 */
	private void navigateToDetailsScreen(String relationName, String relationId,
										 String isFavorite, boolean isGroup) {
		savePickedId(relationId, relationName);
		isNavigateFromDetailsScreen = true;
		showGroupActions(relationName, isFavorite, isGroup);
	}

	/**
	 * The relation_type extra is mSelectedRelType, the type of the last created loader unless
	 * onTeamContentClicked replaced it, and not a value read from the tapped item.
	 */
	private void showGroupActions(String relationName, String isFavorite, boolean isGroup) {
		Intent intent = new Intent(
				  getActivity(), ContactActionsActivity.class);
		intent.putExtra("relation_type", mSelectedRelType);
		intent.putExtra("ARG_RELATION_NAME", relationName);
		intent.putExtra("ARG_IS_GROUP_RELATION", isGroup);
		intent.putExtra("ARG_IS_FAVORITE", isFavorite);
		startActivity(intent);
	}

	/**
	 * Stores the id and name under the current tab's keys and always under the general keys. The
	 * all tab matches no case, so only the general keys are written for it.
	 */
	private void savePickedId(String relId, String name) {
		switch (mPickedTab) {
			case "RELATIONSHIP_TYPE_COLLEAGUES":
				PrefsUtils.setPickedRelationshipColleaguesId(relId);
				PrefsUtils.setPickedRelationshipColleaguesName(name);
				break;
			case "RELATIONSHIP_TYPE_TEAMS":
				PrefsUtils.setPickedRelationshipTeamsId(relId);
				PrefsUtils.setPickedRelationshipTeamsName(name);
				break;
			case "RELATIONSHIP_TYPE_CLIENTS":
				PrefsUtils.setPickedRelationshipClientsId(relId);
				PrefsUtils.setPickedRelationshipClientsName(name);
				break;
			default:
				break;
		}

		PrefsUtils.setPickedRelationshipId(relId);
		PrefsUtils.setPickedRelationshipName(name);
	}

	/**
	 * Runs on the main thread because it touches the adapter. The shared meeting list is cleared
	 * even when the event has none, so old meetings disappear. The helper updates the team items
	 * only when the event carries a list.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMeetingListReceived(MeetingsInfoEvent event) {
		mMeetingInfoList.clear();
		if(event.mApiMeetingList != null) {
			mMeetingInfoList.addAll(event.mApiMeetingList);
			mMeetingHelper.updateList(false,mFiltersGroup.getCheckedRadioButtonId(),mTeamViewItems,mMeetingInfoList);
		}
		mTeamAdapter.notifyParentDataSetChanged(true);
	}

	/**
	 * Reloads only when the update flag is set, then clears the flag.
	 */
	public void onConvHistoryLoaded() {
		if (PrefsUtils.needUpdateRelationshipTab()) {
			reloadRelationsList(false);
			PrefsUtils.setNeedUpdateRelationshipTab(false);
		}
	}

	/**
	 * Fills the empty-state block with the text and add button for the checked tab. If the user
	 * controller disallows the helper, the block is left as it was. Users who can send invitations
	 * get the HTML message. The add button is never made visible here for personal-company users.
	 */
	private void showEmptyState(int checkedRadioButtonId) {
		if (!mUserController.canShowNoContactsHelper()) {
			return;
		}

		mLlEmptyState.setVisibility(View.VISIBLE);
		switch (checkedRadioButtonId) {
			case R.id.rbtn_colleagues:
				if (mUserController.canSendInvitation()) {
					mTvEmptyMessage.setText(Compatibility.textFromHtml(getLocalisedString(R.string.misc_no_colleages)));

					if (!mUserController.isPersonalCompany()) {
						mBtnAddColleagueOrGroup.setVisibility(View.VISIBLE);
					}
					mBtnAddColleagueOrGroup.setText(
							  getLocalisedString(R.string.misc_add_colleague));
				} else {
					mTvEmptyMessage.setText(getLocalisedString(R.string.n_no_colleages_short));
					mBtnAddColleagueOrGroup.setVisibility(View.GONE);
				}
				break;
			case R.id.rbtn_teams:
				if (mUserController.canSendInvitation()) {
					mTvEmptyMessage.setText(Compatibility.textFromHtml(getLocalisedString(R.string.misc_no_groups)));
					if (!mUserController.isPersonalCompany()) {
						mBtnAddColleagueOrGroup.setVisibility(View.VISIBLE);
					}

					mBtnAddColleagueOrGroup.setText(
							  getLocalisedString(R.string.misc_add_group));
				} else {
					mTvEmptyMessage.setText(getLocalisedString(R.string.n_no_groups_short));
					mBtnAddColleagueOrGroup.setVisibility(View.GONE);
				}
				break;

			// On the clients tab the message changes only when the user cannot control sending
			// invites. Otherwise the text stays as it was.
			case R.id.rbtn_clients:
				if (!mUserController.canControlSendInvite()) {
					showEmptyStateForClient();
				}
				break;

			// On the all tab the add button is hidden when invitations are allowed, and the
			// colleagues message is shown.
			case R.id.rbtn_all:
				if (mUserController.canSendInvitation()) {
					mBtnAddColleagueOrGroup.setVisibility(View.GONE);
					mTvEmptyMessage.setText(Compatibility.textFromHtml(getLocalisedString(R.string.misc_no_colleages)));
				} else {
					mTvEmptyMessage.setText(getLocalisedString(R.string.n_no_groups_short));
				}
				break;
		}
	}

	private void showEmptyStateForClient() {
		// The administrator error appears once. It shows only when the tab is visible and the
		// preference flag is unset, and the flag is set right after.
		if (!PrefsUtils.getOpeningRelationshipTabAfterLogin() && getUserVisibleHint()) {
			showErrorWithoutAction(
					getLocalisedString(R.string.msg_contact_administrator_enable_account_message));
			PrefsUtils.setOpeningRelationshipTabAfterLogin(true);
		}
		mTvEmptyMessage.setText(composeEmptyStateMessageForClient(), TextView.BufferType.SPANNABLE);
		mBtnAddColleagueOrGroup.setVisibility(View.GONE);
	}

	/**
	 * Joins the no-connections line and the contact-administrator text with three line breaks,
	 * then makes only the first part bold and 1.5 times larger. For example, a 14-character first
	 * part gets both spans over 0 to 14, and the rest stays plain.
	 */
	private SpannableString composeEmptyStateMessageForClient() {
		final SpannableString snNoConnections = new SpannableString(getLocalisedString(R.string.msg_no_connections) + "\n\n\n"
				  + getLocalisedString(R.string.msg_contact_administrator_message));
		snNoConnections.setSpan(new StyleSpan(Typeface.BOLD), 0, getLocalisedString(R.string.msg_no_connections).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		snNoConnections.setSpan(new RelativeSizeSpan(1.5f), 0, getLocalisedString(R.string.msg_no_connections).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return snNoConnections;
	}

	@Override
	public boolean isSupportingInternetStateBar() {
		return true;
	}

	/**
	 * Reads the query when it runs, not when it was posted, so only the latest text is searched.
	 */
	private Runnable mSearchRunnable = new Runnable() {
		@Override
		public void run() {
			processSearch(onMainActivityActionListener.getSearchQuery());
		}
	};
	// *******************************************************************************************
	// * Loaders *
	// *******************************************************************************************

	private LoaderManager.LoaderCallbacks<Cursor> mTeamLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

		// One callback serves three kinds of source. A client type loads the clients URI. Any id
		// other than LOADER_TEAMS_ID loads that relation's members, leaves out the current user by
		// user_id and exposes relationship_id as _id. Otherwise ALL loads all unmanaged contacts
		// and any other type loads unmanaged teams. Every list is sorted by name, ignoring case.
		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			mSelectedRelType = args.getString(ARG_RELATIONSHIP_TYPE);
			String searchFilter = args.getString(ARG_SEARCH_QUERY);
			CursorLoader loader = null;
			String selection = null;

			// The query travels only as a selection argument and stays null when there is no
			// search.
			String[] selectionArgs = searchFilter != null ? new String[]{searchFilter} : null;

			if (!TextUtils.isEmpty(mSelectedRelType) && RelationshipTypes.isClientRelation(
					  mSelectedRelType)) {
				loader = new CursorLoader(getActivity(),
						  AoContract.RelationshipsContract.CONTENT_CLIENTS_URI,
						  null, null,
						  selectionArgs,  "display_name COLLATE NOCASE ASC");
			} else if (id != LOADER_TEAMS_ID) {

				String systemUserName = PrefsUtils.getSystemUserName();
				selection = "user_id != ?";
				loader = new CursorLoader(getActivity(),
						  AoContract.RelationshipMembersContract.buildRelationMembersUri(String.valueOf(id),
									false),
						  new String[]{"relationship_id as _id",
									"*"},
						  selection,
						  new String[]{systemUserName},
						  "personal_name COLLATE NOCASE ASC");
			} else {
				if (mSelectedRelType.equals("ALL")) {
					loader = new CursorLoader(getActivity(), AoContract.RelationshipsContract.CONTENT_ALL_CONTACTS_URI,
							  null, "is_managed = 0", selectionArgs,
							   "display_name COLLATE NOCASE ASC");
				} else {
					loader = new CursorLoader(getActivity(), AoContract.RelationshipsContract.CONTENT_TEAMS_URI,
							  null, "is_managed = 0", selectionArgs,
							   "display_name COLLATE NOCASE ASC");
				}
			}

			return loader;
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			// A team load that finishes after the colleagues tab is checked is ignored, so it
			// cannot overwrite the colleague list.
			if (mFiltersGroup.getCheckedRadioButtonId()
					== R.id.rbtn_colleagues) {
				return;
			}


			showProgress(false);
			mTeamAdapter.resetGroupsBorder();
			TeamMapper teamMapper = new TeamMapper();

			int groupPosition = -1;
			// The main load replaces all team items and clears the group positions. A member load
			// only fills the users of the team at its recorded position, and does nothing if that
			// relation has no entry.
			if (loader.getId() == LOADER_TEAMS_ID) {
				mTeamAdapter.clearGroupsMap();
				mTeamViewItems.clear();
				mTeamViewItems.addAll(teamMapper.toList(cursor));
			} else {
				HashMap<String, Integer> groupsPositions = mTeamAdapter.getGroupsMap();
				String relationId = String.valueOf(loader.getId());
				if (groupsPositions.size() > 0 && groupsPositions.containsKey(relationId)) {
					groupPosition = groupsPositions.get(relationId);
					TeamViewItem teamViewItem = mTeamViewItems.get(groupPosition);
					if (teamViewItem instanceof TeamContentItem) {
						((TeamContentItem) teamViewItem).setTeamUsers(teamMapper.toTeamUserList(cursor));
					}
				}
			}

			mMeetingHelper.updateList(true,mFiltersGroup.getCheckedRadioButtonId(),mTeamViewItems,mMeetingInfoList);
			mTeamAdapter.notifyParentDataSetChanged(true);

			// The team is expanded again only when its id is stored as expanded.
			if (groupPosition != -1) {
				if (mExpandedTeamIds.contains(String.valueOf(loader.getId()))) {
					mTeamAdapter.expandParent(groupPosition);
				}
			}

			// The helper shows for an empty result only when no search is active. An empty search
			// result leaves the empty state as it was.
			if (mTeamAdapter.getItemCount() > 0) {
				mLlEmptyState.setVisibility(View.GONE);
			} else if (!isSearchActive()) {
				showEmptyState(mFiltersGroup.getCheckedRadioButtonId());
			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			// Clears the shared items so the adapter keeps no rows from the released cursor.
			mTeamViewItems.clear();
			mTeamAdapter.notifyDataSetChanged();
		}
	};
	private LoaderManager.LoaderCallbacks<Cursor> mSingleRelationLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			// Defaults to COLLEAGUE when the bundle has no type. Any other type gets no loader.
			mSelectedRelType = args.getString(ARG_RELATIONSHIP_TYPE, "COLLEAGUE");

			if (mSelectedRelType.equals("COLLEAGUE")) {
				String searchFilter = args.getString(ARG_SEARCH_QUERY);
				String[] selectionArgs = searchFilter != null ? new String[]{searchFilter} : null;

				return new CursorLoader(getActivity(), AoContract.RelationshipsContract.CONTENT_COLLEAGUES_URI,
						  null, null,
						  selectionArgs, "display_name COLLATE NOCASE ASC");
			}

			return null;
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			// Results that arrive while the teams or clients tab is checked are dropped.
			if (mFiltersGroup.getCheckedRadioButtonId()
					== R.id.rbtn_teams ||
					  mFiltersGroup.getCheckedRadioButtonId() == R.id.rbtn_clients) {
				return;
			}

			// The mapped rows replace the adapter's whole list.
			List<ColleagueViewItem> colleagues = mColleagueMapper.toList(cursor);
			mContactsAdapter.updateList(colleagues);
			showProgress(false);
			if (mContactsAdapter.getItemCount() > 0) {
				mLlEmptyState.setVisibility(View.GONE);
			} else if (!isSearchActive()) {
				showEmptyState(mFiltersGroup.getCheckedRadioButtonId());
			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			// Empties the adapter when the cursor is released.
			mContactsAdapter.updateList(new ArrayList<>());
		}
	};


	// *******************************************************************************************
	// * SearchView.OnQueryListener *
	// *******************************************************************************************

	public SearchView.OnQueryTextListener mSearchQueryTextListener = new SearchView.OnQueryTextListener() {
		// Returning true marks the submit as handled, so SearchView does nothing more with it.
		@Override
		public boolean onQueryTextSubmit(String query) {
			onMainActivityActionListener.clearSearchFocus();
			// Handled by onQueryTextChange.
			return true;
			}

		@Override
		public boolean onQueryTextChange(String newText) {
			// Debounce: the search runs once typing pauses.
			mSearchHandler.removeCallbacks(mSearchRunnable);
			// Each keystroke cancels the pending run and schedules a new one 300 ms later. For
			// example, keys at 0, 100 and 250 ms lead to a single search at 550 ms.
			mSearchHandler.postDelayed(mSearchRunnable, SEARCH_PROCESS_DELAY);
			return true;
		}
	};
}
