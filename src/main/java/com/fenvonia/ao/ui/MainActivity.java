/*
 * Runs the app's main screen: a bottom bar with dashboard, "me" and relationships tabs, plus a
 * toolbar whose logo, filter, settings, add-relation, tab-name and search views change with the
 * tab. Each tab fragment is added once to one container and then shown or hidden. A map keyed
 * "PREFIX_BOTTOM_TAB_" plus the tab position links the bar, the fragment tags and the per-tab
 * toolbar setup; without a private area the "me" position is served by the settings fragment under
 * key 3. Notification extras select the dashboard and go to a click handler. Each resume starts
 * the meeting service if it isn't running and retries any stored teleport link, which checks the
 * relation and folder off the main thread before opening the vault.
 */
package com.fenvonia.ao.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.notification.AHNotification;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.ConverseHistoryDelegate;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailActivity;
import com.fenvonia.ao.clean_architecture.presentation.registration.delegate.CurrencyInfoDelegate;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultActivity;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.eventbus.MeetingsInfoEvent;
import com.fenvonia.ao.eventbus.OpenedVaultByTeleportLinkEvent;
import com.fenvonia.ao.eventbus.historyevents.ConvHistoryLoadedEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.pubnub.PubnubService;
import com.fenvonia.ao.ui.fragments.ContactActionsFragment;
import com.fenvonia.ao.ui.fragments.DashboardTabFragment;
import com.fenvonia.ao.ui.fragments.RelationshipsTabFragment;
import com.fenvonia.ao.ui.fragments.SettingsFragment;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.services.meeting.MeetingJobService;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.ApplicationUtils;
import com.fenvonia.ao.utils.ColorUtils;
import com.fenvonia.ao.utils.NotificationPostClickActionManager;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.Utils;
import com.fenvonia.ao.utils.filters.FiltersStateManager;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fans conversation-history loads out to the tab fragments, handles toolbar clicks itself, and
 * lets fragments drive the shared search view and bar badges through OnMainActivityActionListener.
 */
public class MainActivity extends BaseActivity implements ConverseHistoryDelegate.ConverseHistoryLoadListener, View.OnClickListener, OnMainActivityActionListener{

	/**
	 * Prefix of each bottom-tab key; the key serves both as the fragment-manager tag and as the
	 * key into bottomTabFragments.
	 */
	public static final String PREFIX_BOTTOM_TAB = "PREFIX_BOTTOM_TAB_";

	private AHBottomNavigation bottomNavigation;
	private ImageView ivLogo;
	private ImageView ivFilter;
	private ImageView ivSettings;
	private TextView tvQuickEmail;
	private TextView tvTabName;
	private IconedTextView itvAddRelation;
	private SearchView searchView;

	/**
	 * Maps a position key to its tab fragment; after recreation only the fragments actually added
	 * are looked up again, so the unused one of home or settings is absent.
	 */
	private HashMap<String, BaseFragment> bottomTabFragments = new HashMap<>();
	/**
	 * Built at construction from the four positions, so index i holds "PREFIX_BOTTOM_TAB_i"; for
	 * example bottomTabFragmentKeys[home] is "PREFIX_BOTTOM_TAB_1", which lets the position fields
	 * below double as array indices.
	 */
	private String[] bottomTabFragmentKeys = {getBottomTabFragmentId(0), getBottomTabFragmentId(1), getBottomTabFragmentId(2), getBottomTabFragmentId(3)};
	private ConverseHistoryDelegate mConverseHistoryDelegate;

	/**
	 * Tab positions follow the order items are added to the bar (dashboard 0, me 1, relationships
	 * 2); settings 3 has no bar item and is shown only in place of home.
	 */
	private int allMail = 0;
	private int contacts = 2;
	private int home = 1;
	private int settings = 3;
	private CompositeDisposable compositeDisposable;
	private CurrencyInfoDelegate currencyInfoDelegate;
	private UserController userController;
	/**
	 * True while the dashboard tab is selected; the search close listener uses it to choose which
	 * header views to restore.
	 */
	private boolean isDashboardTabOpen;
	/**
	 * Taken from the "notification_request_code" extra; above zero it makes the dashboard the
	 * starting tab and, on the next resume, keeps the picked relationship instead of clearing it,
	 * after which it drops back to zero.
	 */
	private int notificationRequestCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findViews comes first because every later step uses the view fields, and init must
		// precede initBottomNavigation because init handles the launch extras that set
		// notificationRequestCode, which picks the starting tab.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViews();
		init(savedInstanceState);
		setListeners();
		initBottomNavigation(savedInstanceState);
		initSearchView();
		applyTheme(null);
		if(Utils.isPersonalCompany()) {
			initAdditionalParamsForPersonalCompany();
		}
	}

	private void findViews() {
		bottomNavigation = findViewById(R.id.bottom_navigation);
		ivLogo = findViewById(R.id.iv_contact_logo_in_menu);
		ivFilter = findViewById(R.id.iv_dashboard_action_filters);
		ivSettings = findViewById(R.id.iv_dashboard_action_settings);
		tvQuickEmail = findViewById(R.id.tv_dashboard_action_quick_email);
		tvTabName = findViewById(R.id.tv_tab_name);
		itvAddRelation = findViewById(R.id.itv_contact_action_add_relation);
		searchView = findViewById(R.id.sv_search_action);
	}

	private void init(Bundle savedInstanceState) {
		itvAddRelation.setTypeface(AOApplication.getIconedStayPrivateTypefaceNew(this), Typeface.BOLD);
		// The delegate reports back through onConverseHistoryPageLoaded and
		// onConverseHistoryLoaded, and is released in onDestroy.
		mConverseHistoryDelegate = new ConverseHistoryDelegate(this, this);
		mConverseHistoryDelegate.onCreate();
		//start pubnub and obtain current statuses
		if (savedInstanceState == null) {
			// Only a fresh launch, not a recreation with saved state, starts the service if
			// needed, subscribes and asks for statuses, so a rotation does not repeat them.
			if (!Utils.isServiceRunning(PubnubService.class, this)) {
				PubnubManager.start();
			}
			PubnubManager.subscribe();
			PubnubManager.obtainCurrentStatuses();
		}

		// Any launch extras are passed on, but processNotificationEvent acts only on a positive
		// notification code.
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			processNotificationEvent(extras);
		}

		initLogo();
		ivFilter.setVisibility(View.GONE);
		userController = AOApplication.getApplication(this).getUserController();
		// Quick email is shown at startup only for users allowed to send it.
		if(userController.canSendQuickEmail()) {
			tvQuickEmail.setVisibility(View.VISIBLE);
		} else {
			tvQuickEmail.setVisibility(View.GONE);
		}
		// The search view's own icon and text views are reached through their ids so the icon
		// takes the theme colour and the query text the app font.
		ImageView searchButton = searchView.findViewById(R.id.search_button);
		searchButton.setColorFilter(mThemeManager.getColor());

		TextView searchTextView = searchView.findViewById(R.id.search_src_text);
		searchTextView.setTypeface(AOApplication.getHelveticaRegularTypeface(this));
	}

	private void initLogo() {
		// The logo loads with disk caching disabled, so no disk-cached copy is written or read.
		Glide.with(this)
				.load(R.drawable.big_logo)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.into(ivLogo);
	}

	private void initBottomNavigation(Bundle savedInstanceState) {
		//DONT CHANGE ORDER OF TABS

		AHBottomNavigationItem dashboardItem = new AHBottomNavigationItem(getLocalisedString(R.string.n_dashboard_nav_mobile_label), R.drawable.nav_allmail);
		AHBottomNavigationItem relationshipsItem = new AHBottomNavigationItem(getLocalisedString(R.string.n_relationships_nav_mobile_label), R.drawable.nav_contacts);
		AHBottomNavigationItem meItem = new AHBottomNavigationItem(getLocalisedString(R.string.n_me_nav_label), R.drawable.nav_myarea);

		// Items are added dashboard, me, relationships, so their bar positions 0, 1 and 2 equal
		// allMail, home and contacts; another order would point positions at the wrong fragment
		// keys.
		bottomNavigation.addItem(dashboardItem);
		bottomNavigation.addItem(meItem);
		bottomNavigation.addItem(relationshipsItem);

		bottomNavigation.setInactiveColor(ColorUtils.parseColor("#929292"));
		bottomNavigation.setAccentColor(mThemeManager.getNavBtnHighlightColor());
		bottomNavigation.setNotificationBackgroundColor(ColorUtils.parseColor("#e84c3d"));
		// A notification launch (code above zero) starts on the dashboard, any other on the "me"
		// tab; a recreated activity replaces this with the saved position.
		int selectedInitialItem = notificationRequestCode > 0 ? allMail : home;
		if (savedInstanceState == null) {//init tab fragments

			DashboardTabFragment dashboardFragment;

			RelationshipsTabFragment relationshipsTabFragment;

			ContactActionsFragment contactActionFragment;
			// The "me" tab reuses the contact actions screen for the user themselves, marked by
			// the SOLO relation type and the is_myself flag.
			Bundle args = new Bundle();
			args.putString("relation_type", "SOLO");
			args.putBoolean("is_myself", true);
			contactActionFragment = new ContactActionsFragment();
			contactActionFragment.setArguments(args);

			SettingsFragment settingsFragment = new SettingsFragment();

			dashboardFragment = new DashboardTabFragment();

			relationshipsTabFragment = new RelationshipsTabFragment();

			// All four fragments go into the map, but only one of home or settings is added to the
			// container, chosen by the private-area check; each add uses its key as tag so it can
			// be found again after recreation.
			bottomTabFragments.put(getBottomTabFragmentId(allMail), dashboardFragment);
			bottomTabFragments.put(getBottomTabFragmentId(contacts), relationshipsTabFragment);
			bottomTabFragments.put(getBottomTabFragmentId(home), contactActionFragment);
			bottomTabFragments.put(getBottomTabFragmentId(settings), settingsFragment);

			if (UserController.hasNoPrivateArea()) {
				// commitNow applies each transaction at once, so the fragments already exist in
				// the manager before setCurrentItem and the tab listener show or hide them.
				getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.fl_main_container, bottomTabFragments.get(bottomTabFragmentKeys[settings]), bottomTabFragmentKeys[settings])
						.hide(bottomTabFragments.get(bottomTabFragmentKeys[settings]))
						.commitNow();
			} else {
				getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.fl_main_container, bottomTabFragments.get(bottomTabFragmentKeys[home]), bottomTabFragmentKeys[home])
						.hide(bottomTabFragments.get(bottomTabFragmentKeys[home]))
						.commitNow();
			}

			// Dashboard and relationships are added in one transaction, with only relationships
			// hidden.
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.fl_main_container, bottomTabFragments.get(bottomTabFragmentKeys[allMail]), bottomTabFragmentKeys[allMail])
					.add(R.id.fl_main_container, bottomTabFragments.get(bottomTabFragmentKeys[contacts]), bottomTabFragmentKeys[contacts])
					.hide(bottomTabFragments.get(bottomTabFragmentKeys[contacts]))
					.commitNow();

		} else {
			// On recreation the fragment manager has already restored the fragments, so they are
			// looked up by tag instead of being created again, which would put duplicates in the
			// container.
			bottomTabFragments.put(bottomTabFragmentKeys[allMail], (DashboardTabFragment) getSupportFragmentManager().findFragmentByTag(bottomTabFragmentKeys[allMail]));
			bottomTabFragments.put(bottomTabFragmentKeys[contacts], (RelationshipsTabFragment) getSupportFragmentManager().findFragmentByTag(bottomTabFragmentKeys[contacts]));
			if (UserController.hasNoPrivateArea()) {
				bottomTabFragments.put(bottomTabFragmentKeys[settings], (SettingsFragment) getSupportFragmentManager().findFragmentByTag(bottomTabFragmentKeys[settings]));
			} else {
				bottomTabFragments.put(bottomTabFragmentKeys[home], (ContactActionsFragment) getSupportFragmentManager().findFragmentByTag(bottomTabFragmentKeys[home]));
			}
			// Restores the tab saved in onSaveInstanceState, falling back to home.
			selectedInitialItem = savedInstanceState.getInt("ARG_CURRENT_ITEM_POSITION", home);
		}

		// Selects the bar item first, then sets up the toolbar for whatever position the bar
		// reports.
		bottomNavigation.setCurrentItem(selectedInitialItem);
		setActionBarItemsVisibility(bottomNavigation.getCurrentItem());
		bottomNavigation.disableItemAtPosition(0);
	}

	private void setListeners() {
		tvQuickEmail.setOnClickListener(this);
		ivFilter.setOnClickListener(this);
		itvAddRelation.setOnClickListener(this);
		ivSettings.setOnClickListener(this);

		// Runs on every tap, a reselect included; only a change of tab swaps fragments, while the
		// per-type setup further down runs either way.
		bottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {
			if (position != bottomNavigation.getCurrentItem()) {
				int prevPosition = bottomNavigation.getCurrentItem();
				int hiddenPosition;
				int newPosition;

				// Without a private area the "me" tab shows the settings fragment
				if (UserController.hasNoPrivateArea()) {
					// Example without a private area: moving from home (1) to relationships (2)
					// hides key 3, the settings fragment, and shows key 2; moving back shows key 3
					// again.
					hiddenPosition = prevPosition == home ? settings : prevPosition;
					newPosition = position == home ? settings : position;
				} else {
					hiddenPosition = prevPosition;
					newPosition = position;
				}

				// commit rather than commitNow, so the swap is applied after this listener
				// returns.
				getSupportFragmentManager()
						.beginTransaction()
						.hide(bottomTabFragments.get(getBottomTabFragmentId(hiddenPosition)))
						.show(bottomTabFragments.get(getBottomTabFragmentId(newPosition)))
						.commit();

				setActionBarItemsVisibility(newPosition);
				// The IME options are read before the collapse and set again after it, so
				// collapsing leaves them unchanged.
				int imeOptions = searchView.getImeOptions();
				searchView.onActionViewCollapsed();
				searchView.setImeOptions(imeOptions);

			}
			// The selected fragment's type decides the wiring: the dashboard installs its search
			// handlers and refreshes the filter icon, relationships installs its query listener
			// and reloads its list, and the contact screen only resets the picked relationship
			// type.
			if (bottomTabFragments.get(getBottomTabFragmentId(position)) instanceof DashboardTabFragment) {
				isDashboardTabOpen = true;
				PrefsUtils.setPickedRelationshipType("RELATIONSHIP_TYPE_NOTIFICATIONS");
				updateFilterViewState();
				initSearchViewForDashboard();
			} else if (bottomTabFragments.get(getBottomTabFragmentId(position)) instanceof RelationshipsTabFragment) {
				isDashboardTabOpen = false;
				initSearchViewForRelations();
				((RelationshipsTabFragment) bottomTabFragments.get(bottomTabFragmentKeys[contacts])).reloadRelationsList(false);
			} else if (bottomTabFragments.get(getBottomTabFragmentId(position)) instanceof ContactActionsFragment) {
				PrefsUtils.setPickedRelationshipType("RELATIONSHIP_TYPE_NOTIFICATIONS");
				isDashboardTabOpen = false;
			} else {
				isDashboardTabOpen = false;
			}
			// Returning true accepts the selection in the bar.
			return true;
		});
	}

	private void initSearchViewForDashboard() {
		// Points the shared search view at the dashboard fragment's own listener and suggestion
		// adapter fields, so queries and suggestion taps are handled in that fragment.
		searchView.setOnQueryTextListener(((DashboardTabFragment) bottomTabFragments.get(bottomTabFragmentKeys[allMail])).queryTextListener);
		searchView.setOnSuggestionListener(((DashboardTabFragment) bottomTabFragments.get(bottomTabFragmentKeys[allMail])).mSearchSuggestionsListener);
		searchView.setSuggestionsAdapter(((DashboardTabFragment) bottomTabFragments.get(bottomTabFragmentKeys[allMail])).mSuggestionsAdapter);
	}

	private void initSearchViewForRelations() {
		// Suggestion listener and adapter are cleared first so dashboard suggestions don't appear
		// on the relationships tab; the null adapter also makes setSearchSuggestionsAdapter ignore
		// updates until the dashboard is wired again.
		searchView.setOnSuggestionListener(null);
		searchView.setSuggestionsAdapter(null);
		searchView.setOnQueryTextListener(((RelationshipsTabFragment) bottomTabFragments.get(bottomTabFragmentKeys[contacts])).mSearchQueryTextListener);
	}

	private String getBottomTabFragmentId(int position) {
		// For example position 2 gives "PREFIX_BOTTOM_TAB_2".
		return PREFIX_BOTTOM_TAB + position;
	}

	private void setActionBarItemsVisibility(int position) {
		// Compares keys rather than positions; a position outside 0 to 3 matches no branch and
		// leaves the toolbar views as they are.
		if (getBottomTabFragmentId(position).equals(bottomTabFragmentKeys[allMail])) {
			ivLogo.setVisibility(View.VISIBLE);
			ivFilter.setVisibility(View.GONE);
			itvAddRelation.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
			tvTabName.setVisibility(View.GONE);
			ivSettings.setVisibility(View.GONE);
		} else if (getBottomTabFragmentId(position).equals(bottomTabFragmentKeys[contacts])) {
			ivLogo.setVisibility(View.GONE);
			ivFilter.setVisibility(View.GONE);
			ivSettings.setVisibility(View.GONE);
			// Add relation appears only for users allowed to send invitations.
			if (!userController.canSendInvitation()) {
				itvAddRelation.setVisibility(View.GONE);
			} else {
				itvAddRelation.setVisibility(View.VISIBLE);
			}
			searchView.setVisibility(View.VISIBLE);
			tvTabName.setVisibility(View.VISIBLE);
			tvTabName.setText(getLocalisedString(R.string.n_relationships_nav_mobile_label));
		} else if (getBottomTabFragmentId(position).equals(bottomTabFragmentKeys[home])) {
			ivLogo.setVisibility(View.VISIBLE);
			ivFilter.setVisibility(View.GONE);
			itvAddRelation.setVisibility(View.GONE);
			searchView.setVisibility(View.GONE);
			ivSettings.setVisibility(View.VISIBLE);
			tvTabName.setVisibility(View.GONE);
			tvTabName.setText(getLocalisedString(R.string.n_me_nav_label));
		} else if (getBottomTabFragmentId(position).equals(bottomTabFragmentKeys[settings])) {
			ivLogo.setVisibility(View.GONE);
			ivFilter.setVisibility(View.GONE);
			itvAddRelation.setVisibility(View.GONE);
			searchView.setVisibility(View.GONE);
			ivSettings.setVisibility(View.GONE);
			tvTabName.setVisibility(View.GONE);
			tvTabName.setText(getLocalisedString(R.string.n_me_nav_label));
		}
        if(userController.canSendQuickEmail()) {
            tvQuickEmail.setVisibility(View.GONE);
        } else {
            tvQuickEmail.setVisibility(View.GONE);
        }
	}

	private void initSearchView() {
		// An unbounded max width lets the expanded search view take the whole toolbar.
		searchView.setMaxWidth(Integer.MAX_VALUE);
		int charactersToStartSearch = 0;
		AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);

		// AutoCompleteTextView raises a threshold of zero or less to one, so suggestions start
		// from the first typed character.
		searchTextView.setThreshold(charactersToStartSearch);
		// Opening search hides the other header views so the field has the toolbar to itself.
		searchView.setOnSearchClickListener(view -> {
			ivLogo.setVisibility(View.GONE);
			ivFilter.setVisibility(View.GONE);
			itvAddRelation.setVisibility(View.GONE);
			tvTabName.setVisibility(View.GONE);
			tvQuickEmail.setVisibility(View.GONE);
		});

		// Closing restores the header for the current tab: on the dashboard the logo returns and
		// the fragment leaves search mode, elsewhere the tab name returns.
		searchView.setOnCloseListener(() -> {
			if (isDashboardTabOpen) {
				ivLogo.setVisibility(View.VISIBLE);
				ivFilter.setVisibility(View.GONE);
				if (bottomTabFragments.get(getBottomTabFragmentId(bottomNavigation.getCurrentItem())) instanceof DashboardTabFragment) {
					((DashboardTabFragment) bottomTabFragments.get(bottomTabFragmentKeys[allMail])).setSearchModeClosed();
				}
			} else {
				if (!userController.canSendInvitation()) {
					itvAddRelation.setVisibility(View.GONE);
				}
				tvTabName.setVisibility(View.VISIBLE);
			}

            if(userController.canSendQuickEmail()) {
                tvQuickEmail.setVisibility(View.GONE);
            } else {
                tvQuickEmail.setVisibility(View.GONE);
            }
			// Returning false lets SearchView carry out its default close after these changes.
			return false;
		});
	}

	private void initAdditionalParamsForPersonalCompany() {
		if (Utils.isPersonalCompany()) {
			// Currency setup runs when either the skip-credit-card-check flag or the registration
			// level code is "N"; the delegate is kept so onDestroy can release it.
			if (PrefsUtils.getRegistrationSkipCreditCardCheckFlag().equals("N") || PrefsUtils.getRegistrationLevelCode().equals("N")) {
				currencyInfoDelegate = CurrencyInfoDelegate.init();
				currencyInfoDelegate.initCurrency(this);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityUtils.hideKeyboard(this);
		// A resume after a notification consumes the code and keeps the picked relationship; any
		// other resume clears the picked id and name.
		if(notificationRequestCode > 0) {
			notificationRequestCode = 0;
		} else {
			PrefsUtils.setPickedRelationshipId(null);
			PrefsUtils.setPickedRelationshipName(null);
		}

		// A non-empty query keeps the search-mode header; an empty one collapses search and
		// restores the tab's header through closeSearch.
		if(!searchView.getQuery().toString().isEmpty()) {
			ivLogo.setVisibility(View.GONE);
			ivFilter.setVisibility(View.GONE);
			itvAddRelation.setVisibility(View.GONE);
			tvTabName.setVisibility(View.GONE);
			tvQuickEmail.setVisibility(View.GONE);
		} else {
			closeSearch();
		}

		// The meetings poll stops itself once the app is paused, so every return starts it again.
		if (!ApplicationUtils.isServiceRunning(this, MeetingJobService.class)) {
			ApplicationUtils.startMeetingService(this);
		}

		// Retries any teleport link still stored in preferences; it is cleared only once the vault
		// opens.
		openFromTeleportLink();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A notification tap while the activity already exists arrives here and is handled like
		// launch extras.
		if (intent.getExtras() != null) {
			processNotificationEvent(intent.getExtras());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Filter state lives in a singleton, so it is reset when the main screen is destroyed.
		FiltersStateManager.getInstance().resetFilters();

		mConverseHistoryDelegate.onDestroy();
		// The field stays null if no teleport link was ever tried.
		if (compositeDisposable != null) {
			compositeDisposable.clear();
		}
		if (currencyInfoDelegate != null) {
			currencyInfoDelegate.onDestroy();
		}
	}

	@Override
	public void onBackPressed() {
		// Back leaves the app instead of stepping back through tabs.
		exitApplication();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// initBottomNavigation reads this back under the same key.
		outState.putInt("ARG_CURRENT_ITEM_POSITION", bottomNavigation.getCurrentItem());
	}

	@Override
	public void onConverseHistoryPageLoaded() {
		// Forwards the page-loaded signal to each tab fragment found by tag; a fragment never
		// added, such as home when there is no private area, comes back null and is skipped, and
		// the settings fragment is not notified.
		Fragment fragment;
		fragment = getSupportFragmentManager().findFragmentByTag(bottomTabFragmentKeys[allMail]);
		if (fragment != null) {
			((DashboardTabFragment) fragment).onConvHistoryLoaded(new ConvHistoryLoadedEvent());
		}

		fragment = getSupportFragmentManager().findFragmentByTag(bottomTabFragmentKeys[home]);
		if (fragment != null) {
			((ContactActionsFragment) fragment).onConvHistoryLoaded(new ConvHistoryLoadedEvent());
		}

		fragment = getSupportFragmentManager().findFragmentByTag(bottomTabFragmentKeys[contacts]);
		if (fragment != null) {
			((RelationshipsTabFragment) fragment).onConvHistoryLoaded();
		}
	}

	@Override
	public void onConverseHistoryLoaded() {
	}

	private void processNotificationEvent(Bundle notificationExtras) {
		// A missing or zero code does nothing; a positive code is stored, selects the dashboard,
		// and goes with the extras to the click handler.
		int type = notificationExtras.getInt("notification_request_code", 0);
		if (type > 0) {
			notificationRequestCode = type;
			bottomNavigation.setCurrentItem(allMail);
			NotificationPostClickActionManager.processPhoneNotificationClick(this, type, notificationExtras);
		}
	}

	@Override
	public void applyTheme(GetCompanyThemeResult result) {
		super.applyTheme(result);
		// Re-tints quick email, add relation and the filter icon after the base theme; onCreate
		// calls this with null.
		mThemeManager.applyThemeTextColor(tvQuickEmail, itvAddRelation);
		ivFilter.setColorFilter(mThemeManager.getColor());
	}

	private void openFromTeleportLink() {
		// Needs both a stored relation id and a target indicator; dropping the indicator's first
		// character gives the folder id, e.g. "xAB12" gives "AB12", while a one-character
		// indicator leaves the folder null so the vault opens without one.
		if (PrefsUtils.getTeleportRelationId() != null && PrefsUtils.getTeleportTargetInd() != null) {
			String folderId = null;
			if (PrefsUtils.getTeleportTargetInd().length() > 1) {
				folderId = PrefsUtils.getTeleportTargetInd().substring(1);
			}
			openVaultByTeleportLink(PrefsUtils.getTeleportRelationId(), folderId);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMeetingListReceived(MeetingsInfoEvent event) {
		// A null meeting list counts as zero, which clears the badge.
		updateMeetingIndicatorState(event.mApiMeetingList != null ? event.mApiMeetingList.size() : 0);
	}

	private void updateMeetingIndicatorState(int meetingsCount) {
		AHNotification notification;
		// Badge on the "me" tab: 0 gives an empty notification that clears it, 1 to 9 shows the
		// digit, 10 or more shows "9+"; for example 12 meetings shows "9+".
		if (meetingsCount == 0) {
			notification = new AHNotification();
		} else if (meetingsCount > 0 && meetingsCount < 10) {
			notification = AHNotification.justText(String.valueOf(meetingsCount));
		} else {
			notification = AHNotification.justText("9+");
		}
		bottomNavigation.setNotification(notification, home);
	}

	//------------------ActionBar View Events----------------------//

	@Override
	public void onClick(View v) {
		// Add relation and filter are passed to the fragment that owns them, settings opens
		// SettingsActivity, and quick email may first need the contacts permission.
		switch (v.getId()) {
			case R.id.itv_contact_action_add_relation:
				((RelationshipsTabFragment) bottomTabFragments.get(bottomTabFragmentKeys[contacts])).onClick(v);
				break;
			case R.id.iv_dashboard_action_filters:
				((DashboardTabFragment) bottomTabFragments.get(bottomTabFragmentKeys[allMail])).onClick(v);
				break;
			case R.id.iv_dashboard_action_settings:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			case R.id.tv_dashboard_action_quick_email:
				// The permission matters only when invite capture from mobile is "Y"; otherwise
				// quick email opens directly.
				if (PrefsUtils.getInviteCaptureMobile().equals("Y")) {
					if (RequestPermissionHelper.isPermissionGranted(this, Manifest.permission.READ_CONTACTS)) {
						startQuickEmail();
					} else {
						//Contacts permission is only requested when the user chooses 'quick email'
						requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, RequestPermissionHelper.REQUEST_CONTACTS_INVITE);
					}
				} else {
					startQuickEmail();
				}
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The contacts request code opened by onClick leads on to quick email.
		if (requestCode == RequestPermissionHelper.REQUEST_CONTACTS_INVITE) {
			startQuickEmail();
		}
	}

	public void startQuickEmail() {
		// Checks run in order: an unregistered personal-company user gets the registration dialog,
		// an account marked "N" gets the inactive dialog, and only then does QuickEmailActivity
		// open for a result; both dialogs come from the current tab's fragment.
		if (Utils.isPersonalCompany() && PrefsUtils.getRegistrationLevelCode().equals("N")) {
			bottomTabFragments.get(getBottomTabFragmentId(bottomNavigation.getCurrentItem())).showRegistrationNowDialog();
		} else {
			// A null account-active value is treated as active.
			if (PrefsUtils.getAccountActive() != null) {
				if (PrefsUtils.getAccountActive().equals("N")) {
					bottomTabFragments.get(getBottomTabFragmentId(bottomNavigation.getCurrentItem())).showAccountInactiveDialog();
					return;
				}
			}
			startActivityForResult(new Intent(MainActivity.this, QuickEmailActivity.class), ActivityUtils.REQUEST_CODE_QUICK_EMAIL);
		}
	}

	@Override
	public void closeSearch() {
		// Restores the current tab's header, then collapses search while keeping its IME options.
		setActionBarItemsVisibility(bottomNavigation.getCurrentItem());
		int imeOptions = searchView.getImeOptions();
		searchView.onActionViewCollapsed();
		searchView.setImeOptions(imeOptions);
	}

	@Override
	public void clearSearchFocus() {
		searchView.clearFocus();
	}

	@Override
	public void setSearchSuggestionQuery(int position) {
		// Reads the "query_text" column of the suggestion at that position and submits it, so the
		// installed query listener gets a submit.
		Cursor cur = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
		int index = cur.getColumnIndex("query_text");
		searchView.setQuery(cur.getString(index), true);
	}

	@Override
	public String getSearchQuery() {
		return searchView.getQuery().toString();
	}

	@Override
	public void updateFilterViewState() {
		// The icon reflects whether the dashboard filters are at their default for the
		// notifications type.
		ivFilter.setImageResource(FiltersStateManager.getInstance().isDashboardHistoryFilterDefault("RELATIONSHIP_TYPE_NOTIFICATIONS") ? R.drawable.ic_dashboard_filter : R.drawable.ic_filter_active);
		// Hidden when the user has no calls, text chat or messaging and the vault access type is
		// no.
		if (!userController.canDoSystemCalls() && !userController.canDoTextChat() && !userController.canSendMessage() && userController.isVaultAccessTypeNo()) {
			ivFilter.setVisibility(View.GONE);
		}
	}

	@Override
	public void setSearchSuggestionsAdapter(SimpleCursorAdapter adapter) {
		// Replaces only an adapter that is already installed, so while the relationships tab has
		// cleared it the update is dropped.
		if (searchView != null && searchView.getSuggestionsAdapter() != null) {
			searchView.setSuggestionsAdapter(adapter);
		}
	}

	@Override
	public void displayUnreadIndex(boolean hasUnreadEmails, boolean hasUnreadMessages) {
		AHNotification notification;
		// Unread emails alone decide the badge, shown as a single space; it shares the home slot
		// with the meeting count, so whichever call runs last wins.
		if (!hasUnreadEmails) {
			notification = new AHNotification();
		} else {
			notification = AHNotification.justText(" ");
		}
		bottomNavigation.setNotification(notification, home);
	}

	private void openVaultByTeleportLink(String relId, String folId) {
		// Created lazily on the first link and cleared in onDestroy.
		if (compositeDisposable == null) {
			compositeDisposable = new CompositeDisposable();
		}
		// Checks the relation, then the folder when a folder id is given; a missing relation
		// yields false without loading folders. Lookups and result handling both run on the io
		// scheduler, not the main thread.
		compositeDisposable.add(isRelationExist(relId)
				.flatMap(isRelationExist -> {
					if (isRelationExist) {
						if (folId != null) {
							return isFolderExist(relId, folId);
						} else {
							return Single.just(true);
						}
					} else {
						return Single.just(false);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(isFolderExist -> {
					if (isFolderExist) {
						// On success the teleport preferences are cleared, so later resumes don't
						// open the vault again.
						PrefsUtils.setPickedRelationshipId(relId);
						PrefsUtils.setTeleportRelationId(null);
						PrefsUtils.setTeleportTargetInd(null);
						Intent intent = new Intent(MainActivity.this, VaultActivity.class);
						if (folId != null)
							intent.putExtra("folder_id", folId);
						startActivity(intent);
					}
				}, throwable -> {
					// A failed lookup opens nothing, and the link is tried again on the next resume.
				}));
	}

	private Single<Boolean> isRelationExist(String relId) {
		// The lookup runs when subscribed, not when the Single is built; non-null relationship
		// info means the relation exists.
		return Single.fromCallable(() -> ((AOApplication) getApplicationContext())
				.getCompatDIModule()
				.getUserRelationshipDataSource()
				.getRelationshipInfo(relId) != null);
	}

	private Single<Boolean> isFolderExist(String relId, String folId) {
		return ((AOApplication) getApplicationContext()).getCompatDIModule().getVaultRepository()
				.getVaultFolders(relId)
				.flatMap(fileList -> {
					// True for the first entry that is a folder with the matching id; a plain file
					// with that id is not accepted.
					for (VaultFile file : fileList) {
						if (file.isFolder() && file.getId().equals(folId)) {
							return Single.just(true);
						}
					}
					return Single.just(false);
				});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onOpenedVaultByTeleportLinkEvent(OpenedVaultByTeleportLinkEvent event) {
		// Same folder-id derivation as openFromTeleportLink, run when the event arrives instead of
		// on resume.
		String folId = null;
		if (PrefsUtils.getTeleportTargetInd() != null && PrefsUtils.getTeleportTargetInd().length() > 1) {
			folId = PrefsUtils.getTeleportTargetInd().substring(1);
		}
		openVaultByTeleportLink(PrefsUtils.getTeleportRelationId(), folId);
	}
}
