/*
 * Shows the user's storage and activity counts and passes user and connectivity events to
 * UserUsagePresenter. The presenter is injected and attached in onCreate and detached in
 * onDestroy. onViewCreated binds the views, themes them and then asks the presenter to load, and
 * the presenter answers through the UserUsageView setters. Swipe-to-refresh and regained
 * connectivity both go to the presenter, which reloads.
 */
package com.fenvonia.ao.clean_architecture.presentation.storage_usage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.storage_usage.UserUsageModule;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import javax.inject.Inject;

public class UserUsageFragment
		extends BaseFragment
		implements UserUsageView, SwipeRefreshLayout.OnRefreshListener {

	@Inject
	UserUsagePresenter presenter;

	private ProgressBar pbLoad;
	private TextView tvEmptyState;
	private SwipeRefreshLayout srlRefreshData;
	private TextView tvFilesStored;
	private TextView tvEmailSent;
	private TextView tvEmailReceived;
	private TextView tvNotesMade;
	private TextView tvStorageUsed;
	private TextView tvStorageUsedUnit;
	private TextView tvStorageAllowance;
	private CircularProgressBar cprStorageUsed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Builds a user-usage subcomponent from the application component with a fresh module and
		// fills the @Inject presenter field. This must come before attachView, which needs the
		// presenter.
		super.onCreate(savedInstanceState);
		((AOApplication) getActivity()
				.getApplication())
				.getApplicationComponent()
				.plusUserUsageComponent(new UserUsageModule())
				.inject(this);
		presenter.attachView(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_storage_usage, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// findViews must run first, because setListeners, init and applyTheme all use the fields
		// it assigns and would hit null views otherwise.
		findViews(view);
		setListeners();
		init(view);
		applyTheme(null);

		// Loading starts only after every view field is bound, because the presenter's callbacks
		// write into them.
		presenter.viewCreated();
	}

	private void findViews(View view) {
		pbLoad = view.findViewById(R.id.pb_load_storage_usage_info);
		tvEmptyState = view.findViewById(R.id.tv_storage_usage_empty_state);
		srlRefreshData = view.findViewById(R.id.srl_storage_usage);
		tvFilesStored = view.findViewById(R.id.htv_file_stored);
		tvEmailSent = view.findViewById(R.id.htv_email_sent);
		tvEmailReceived = view.findViewById(R.id.htv_email_received);
		tvNotesMade = view.findViewById(R.id.htv_notes_made);
		tvStorageUsed = view.findViewById(R.id.tv_storage_used);
		tvStorageUsedUnit = view.findViewById(R.id.tv_storage_used_unit);
		tvStorageAllowance = view.findViewById(R.id.tv_storage_allowance);
		cprStorageUsed = view.findViewById(R.id.cpb_storage);
	}

	private void setListeners() {
		srlRefreshData.setOnRefreshListener(this);
	}

	private void init(View view) {
		View v = view.findViewById(R.id.v_title_background);
		// The title background in the layout must be a GradientDrawable or this cast throws; it is
		// tinted with the theme colour.
		GradientDrawable drawable = (GradientDrawable) v.getBackground();
		drawable.setColor(mThemeManager.getColor());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.detachView();
	}

	@Override
	public boolean isSupportingInternetStateBar() {
		return true;
	}

	@Override
	protected void onConnectedState() {
		presenter.internetStateConnected();
	}

	@Override
	public void onRefresh() {
		presenter.onRefresh();
	}

	/**
	 * The result argument is ignored and colours are read from mThemeManager each time, so passing
	 * null from onViewCreated works.
	 */
	@Override
	public void applyTheme(GetCompanyThemeResult getCompanyThemeResult) {
		cprStorageUsed.setProgressBarColor(mThemeManager.getColor());
		cprStorageUsed.setBackgroundProgressBarColor(getResources().getColor(R.color.scheme_color_light_gray));
		tvFilesStored.setTextColor(mThemeManager.getColor());
		tvEmailSent.setTextColor(mThemeManager.getColor());
		tvEmailReceived.setTextColor(mThemeManager.getColor());
		tvNotesMade.setTextColor(mThemeManager.getColor());
		tvStorageUsed.setTextColor(mThemeManager.getColor());
		tvStorageUsedUnit.setTextColor(mThemeManager.getColor());
	}

	@Override
	public Context context() {
		// Returns the host activity, which is null while the fragment is detached.
		return getActivity();
	}

	@Override
	public void showLoading(boolean isForceRefreshing) {
		// The flag is ignored and only the centre progress bar is shown.
		pbLoad.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading(boolean isForceRefreshing) {
		// Clears both indicators, so a swipe refresh and a plain load end the same way.
		pbLoad.setVisibility(View.GONE);
		srlRefreshData.setRefreshing(false);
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
        // Passes the code "D" to the base fragment's internet state handler instead of showing a
        // message.
        onInternetStateChanged("D");
    }

	@Override
    public void showUrlNotFoundError() {
        showUrlNotFoundDialog();
    }

	@Override
	public void showEmptyState(boolean show) {
		// The empty text and the refreshable content never show together, so hiding the content
		// also removes pull-to-refresh.
		if (show) {
			tvEmptyState.setVisibility(View.VISIBLE);
			srlRefreshData.setVisibility(View.GONE);
		} else {
			tvEmptyState.setVisibility(View.GONE);
			srlRefreshData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setFilesStored(String count) {
		tvFilesStored.setText(count);
	}

	@Override
	public void setStorageUsed(String size, String unit) {
		tvStorageUsed.setText(size);
		tvStorageUsedUnit.setText(unit);
	}

	@Override
	public void setStorageAllowance(String size, String unit) {
		StringBuilder allowanceStringBuilder = new StringBuilder();
		// No space is inserted: size "1.50" and unit "GB" become "of 1.50GB".
		allowanceStringBuilder.append("of ").append(size).append(unit);
		tvStorageAllowance.setText(allowanceStringBuilder.toString());
	}

	@Override
	public void setEmailSent(String count) {
		tvEmailSent.setText(count);
	}

	@Override
	public void setEmailReceived(String count) {
		tvEmailReceived.setText(count);
	}

	@Override
	public void setNotesMade(String count) {
		tvNotesMade.setText(count);
	}

	@Override
	public void setStorageAllowanceVisibility(boolean isVisible) {
		if (isVisible) {
			tvStorageAllowance.setVisibility(View.VISIBLE);
		} else {
			tvStorageAllowance.setVisibility(View.GONE);
		}
	}

	@Override
    public void setStorageUsageDiagram(int used, int allowance) {
        // The maximum is set before the progress so the ring shows used/allowance. For example,
        // 512 of 2048 animates to a quarter over 1000 ms. When no allowance is known the presenter
        // passes used twice, which gives a full ring.
        cprStorageUsed.setProgressMax(allowance);
        cprStorageUsed.setProgressWithAnimation(used, (long) 1000);
    }
}
