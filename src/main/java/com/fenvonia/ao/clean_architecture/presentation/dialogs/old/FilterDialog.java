package com.fenvonia.ao.clean_architecture.presentation.dialogs.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.old.base.BaseDialogFragment;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.io.models.converse.ConverseEventType;
import com.fenvonia.ao.ui.views.HelveticaNeueButton;
import com.fenvonia.ao.ui.views.IconedToggleButton;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.filters.FilterState;
import com.fenvonia.ao.utils.filters.FiltersStateManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that allows to pick filter items for particular conversation.
 */
public class FilterDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Key to save whether dialog is for dashboard case or not.
     */
    private static final String SAVED_DISPLAYED_FROM = "SAVED_DISPLAYED_FROM";
    private final String TAG = "FilterDialog";

    /**
     * Whether dialog is displayed from dashboard or not.
     */
    private boolean isDisplayedFromDashboard;

    /**
     * Button that closes dialog and updates filter items.
     */
    private HelveticaNeueButton mBtnOk;
    /**
     * Indicates whether we should display account management items for this conversation or not.
     */
    private IconedToggleButton mTbFilterAccountItems;
    /**
     * Indicates whether we should display calls items for this conversation or not.
     */
    private IconedToggleButton mTbFilterCalls;
    /**
     * Indicates whether we should display chat items for this conversation or not.
     */
    private IconedToggleButton mTbFilterChatItems;
    /**
     * Indicates whether we should display file access items for this conversation or not.
     */
    private IconedToggleButton mTbFilterFileAccessItems;
    /**
     * Indicates whether we should display messages items for this conversation or not.
     */
    private IconedToggleButton mTbFilterMessages;
    /**
     * Indicates whether we should display relation management items for this conversation or not.
     */
    private IconedToggleButton mTbFilterRelationItems;
    /**
     * Listener, to return changes, done by user.
     */
    private OnDashboardFilterChangedListener mListener;
    /**
     * User controller, that provides permissions.
     */
    private UserController mUserController;
    /**
     * Root view of current dialog.
     */
    private View mRoot;

    /**
     * Default empty constructor.
     */
    public FilterDialog() {
        // empty
    }

    /**
     * Returns instance of <code>FilterDialog</code>
     *
     * @param isDisplayedFromDashboard whether dialog is for dashboard, or for conversation.
     */
    public static FilterDialog newInstance(boolean isDisplayedFromDashboard) {
        FilterDialog fdFragment = new FilterDialog();
        Bundle data = new Bundle();
        data.putBoolean(SAVED_DISPLAYED_FROM, isDisplayedFromDashboard);
        fdFragment.setArguments(data);
        return fdFragment;
    }

    /**
     * Restores the dashboard flag from saved state or arguments and sets up dependencies.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so the dialog closes only through OK, which always reports filters to
        // the listener.
        setCancelable(false);
        // Saved state takes precedence over arguments. Both store the flag under the same key, so
        // either source yields it.
        if (savedInstanceState != null) {
            isDisplayedFromDashboard = savedInstanceState.getBoolean(SAVED_DISPLAYED_FROM);
        } else {
            getData();
        }

        mUserController = AOApplication.getApplication(getActivity()).getUserController();

        // The target fragment must implement OnDashboardFilterChangedListener, or this cast throws
        // ClassCastException. Without a target, mListener stays null and pressing OK throws.
        mListener = (OnDashboardFilterChangedListener) getTargetFragment();
    }

    /**
     * Retrieves data, passed to current view from arguments.
     */
    private void getData() {
        isDisplayedFromDashboard = getArguments().getBoolean(SAVED_DISPLAYED_FROM);
    }

    /**
     * Inflates and initializes the dialog views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_dashboard_filters, container, false);
        findViews(mRoot);
        setListeners();
        initViews();
        // Runs after findViews because it reads mRoot and mBtnOk.
        applyTheme(null);
        return mRoot;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so theme events reach this dialog only between onStart
        // and onStop.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(SAVED_DISPLAYED_FROM, isDisplayedFromDashboard);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Every toggle's checked state is reported, including hidden ones, which keep the
                // value restored from preferences. Account and relation states are added only
                // outside the dashboard.
                List<FilterState> filters = new ArrayList<>();
                filters.add(new FilterState(ConverseEventType.CallItem, mTbFilterCalls.isChecked()));
                filters.add(new FilterState(ConverseEventType.MsgItem, mTbFilterMessages.isChecked()));
                filters.add(new FilterState(ConverseEventType.TextChatItem, mTbFilterChatItems.isChecked()));
                filters.add(new FilterState(ConverseEventType.FileAccessItem, mTbFilterFileAccessItems.isChecked()));
                if (!isDisplayedFromDashboard) {
                    filters.add(new FilterState(ConverseEventType.AccountManageItem, mTbFilterAccountItems.isChecked()));
                    filters.add(new FilterState(ConverseEventType.RelationManageItem, mTbFilterRelationItems.isChecked()));
                }
                mListener.onFilterStateChanged(filters);
                dismiss();
                break;
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        super.applyTheme(event);
        mThemeManager.applyThemeRoundFilters((ViewGroup) mRoot.findViewById(R.id.ll_filter_icons));
        mThemeManager.applyThemeRoundedBtns(mBtnOk);
    }

    /**
     * Finds all views.
     */
    private void findViews(View parent) {
        mTbFilterCalls = parent.findViewById(R.id.tb_filter_call);
        mTbFilterMessages = parent.findViewById(R.id.tb_filter_message);
        mTbFilterChatItems = parent.findViewById(R.id.tb_filter_chat);
        mTbFilterFileAccessItems = parent.findViewById(R.id.tb_filter_file);
        mTbFilterAccountItems = parent.findViewById(R.id.tb_filter_account);
        mTbFilterRelationItems = parent.findViewById(R.id.tb_filter_relation);
        mBtnOk = parent.findViewById(R.id.btn_ok);
    }

    /**
     * Restores saved filter states and initializes views.
     */
    private void initViews() {
        // Each state is read for the currently picked relationship type.
        mTbFilterCalls.setChecked(FiltersStateManager.getInstance().isCallPicked(PrefsUtils.getPickedRelationshipType()));
        mTbFilterMessages.setChecked(FiltersStateManager.getInstance().isMessagePicked(PrefsUtils.getPickedRelationshipType()));
        mTbFilterChatItems.setChecked(FiltersStateManager.getInstance().isChatPicked(PrefsUtils.getPickedRelationshipType()));
        mTbFilterFileAccessItems.setChecked(FiltersStateManager.getInstance().isFileAccessPicked(PrefsUtils.getPickedRelationshipType()));
        mTbFilterAccountItems.setChecked(FiltersStateManager.getInstance().isAccountManagementPicked(PrefsUtils.getPickedRelationshipType()));
        mTbFilterRelationItems.setChecked(FiltersStateManager.getInstance().isRelationManagementPicked(PrefsUtils.getPickedRelationshipType()));

        // hide account and relation items on dashboard
        if (isDisplayedFromDashboard) {
            mTbFilterAccountItems.setVisibility(View.GONE);
            mTbFilterRelationItems.setVisibility(View.GONE);
        } else {
            // hide call and chat items outside dashboard
            mTbFilterChatItems.setVisibility(View.GONE);
            mTbFilterCalls.setVisibility(View.GONE);
        }
        // hide call icon if user doesn't have permission to make calls
        if (!mUserController.canDoSystemCalls()) {
            mTbFilterCalls.setVisibility(View.GONE);
        }

        // hide chat icon if user doesn't have permission for text chat
        if (!mUserController.canDoTextChat()) {
            mTbFilterChatItems.setVisibility(View.GONE);
        }

        // hide file access icon if user has no vault access
        if (mUserController.isVaultAccessTypeNo()) {
            mTbFilterFileAccessItems.setVisibility(View.GONE);
        }
        // Hides the messages toggle when the user cannot send messages.
        if (!mUserController.canSendMessage()) {
            mTbFilterMessages.setVisibility(View.GONE);
        }

        // hide file access for RO access
        if (!isDisplayedFromDashboard && mUserController.isVaultAccessTypeReadOnly()) {
            mTbFilterFileAccessItems.setVisibility(View.GONE);
        }
        // hide icons, that are not available in myOffice
        if (PrefsUtils.getPickedRelationshipType().equals("RELATIONSHIP_TYPE_MY_OFFICE")) {
            mTbFilterCalls.setVisibility(View.GONE);
            mTbFilterChatItems.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up view listeners.
     */
    private void setListeners() {
        mBtnOk.setOnClickListener(this);
    }

    /**
     * Checks whether at least one filter item is picked or not.
     */
    private boolean isAtLeastOneFilterPicked() {
        // Account and relation count only while visible, but calls, messages, chat and file access
        // count even when hidden.
        return mTbFilterCalls.isChecked() || mTbFilterMessages.isChecked() || mTbFilterChatItems.isChecked()
                || mTbFilterFileAccessItems.isChecked()
                || (mTbFilterAccountItems.getVisibility() == View.VISIBLE && mTbFilterAccountItems.isChecked())
                || (mTbFilterRelationItems.getVisibility() == View.VISIBLE && mTbFilterRelationItems.isChecked());
    }

    /**
     * Listener, that would deliver data about changes in picked fragments to parent fragment.
     */
    public interface OnDashboardFilterChangedListener extends Serializable {
        public void onFilterStateChanged(List<FilterState> filters);
    }
}
