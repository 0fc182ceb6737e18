/*
 * Loads the user's usage figures through UserUsageInteractor off the main thread and pushes them
 * into a UserUsageView as display strings. Sizes arrive as megabyte strings: composeStorageInfo
 * turns each into a value and an MB or GB unit, and the ring diagram gets the raw integers. Two
 * flags shape reloads. isDataOutdated stays true until one load succeeds, and isFirstDataLoad
 * stays true until one load ends either way.
 */
package com.fenvonia.ao.clean_architecture.presentation.storage_usage;

import android.util.Pair;

import com.fenvonia.ao.clean_architecture.domain.exceptions.NoInternetException;
import com.fenvonia.ao.clean_architecture.domain.storage_usage.UserUsageInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.entities.UserUsage;
import com.fenvonia.ao.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserUsagePresenter extends BasePresenter<UserUsageView> {

    private final UserUsageInteractor interactor;

    private final ResourceManager resourceManager;

    // State to check is data outdated.
    private boolean isDataOutdated;
    // State to check is first data load.
    private boolean isFirstDataLoad;

    public UserUsagePresenter(UserUsageInteractor interactor, ResourceManager resourceManager) {
        this.interactor = interactor;
        this.resourceManager = resourceManager;

        // Both flags start true, so a connectivity failure before any success shows the empty
        // state, and a reconnect before the first load ends does not start a second request.
        isDataOutdated = true;
        isFirstDataLoad = true;
    }

	/*
        Methods needed for view's lifecycle.
     */

    public void viewCreated() {
        loadUserUsage();
    }

    private void loadUserUsage() {
        mView.showLoading(true);

        // Fetches on the io scheduler and delivers on the main thread; doAfterTerminate hides
        // loading after success and error alike.
        mCompositeDisposable.add(interactor.getUserUsage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mView.hideLoading(true))
                .subscribe(
                        userUsage -> {
                            mView.showEmptyState(false);
                            loadUserUsage(userUsage);
                            // Marks the data as fresh, so later connectivity errors keep the
                            // loaded figures instead of showing the empty state.
                            isDataOutdated = false;
                            if (isFirstDataLoad) {
                                isFirstDataLoad = false;
                            }
                        },
                        this::handleErrors
                ));
    }

    private void loadUserUsage(UserUsage userUsage) {
        mView.setFilesStored(userUsage.getFilesStored());
        mView.setEmailSent(userUsage.getEmailSent());
        mView.setEmailReceived(userUsage.getEmailReceived());
        mView.setNotesMade(userUsage.getNotesMade());

		Pair<String, String> storageUsed = composeStorageInfo(userUsage.getStorageUsedMb());
        // When the used size is missing or not all digits, the used-size texts keep what they
        // showed before, the allowance is hidden and the diagram is left unchanged.
        if (storageUsed == null) {
            mView.setStorageAllowanceVisibility(false);
            return;
        }
        mView.setStorageUsed(storageUsed.first, storageUsed.second);

        // Only personal companies show an allowance. Other accounts get a full ring, because used
        // is passed as both progress and maximum.
        if (Utils.isPersonalCompany()) {
            Pair<String, String> storageAllowance = composeStorageInfo(userUsage.getStorageAllowanceMb());

            if (storageAllowance == null) {
                mView.setStorageAllowanceVisibility(false);
                // Without a valid allowance the diagram again uses the used size for both values,
                // drawing a full ring.
                mView.setStorageUsageDiagram(
                        Integer.parseInt(userUsage.getStorageUsedMb()),
                        Integer.parseInt(userUsage.getStorageUsedMb()));
            } else {
                mView.setStorageAllowanceVisibility(true);
                mView.setStorageAllowance(storageAllowance.first, storageAllowance.second);
                mView.setStorageUsageDiagram(
                        Integer.parseInt(userUsage.getStorageUsedMb()),
                        Integer.parseInt(userUsage.getStorageAllowanceMb()));
            }
        } else {
            mView.setStorageAllowanceVisibility(false);
            mView.setStorageUsageDiagram(
                    Integer.parseInt(userUsage.getStorageUsedMb()),
                    Integer.parseInt(userUsage.getStorageUsedMb()));
        }
	}

	/**
	 * Converts string with user-usage data number to appropriate values, corresponding to which
	 * bounds whole number occupy: MB or GB.
	 *
	 * @param userUsageNumber string with number from server.
	 * @return first string contains value, second - unit.
	 */
	private Pair<String, String> composeStorageInfo(String userUsageNumber) {
    	// Accepts only non-empty runs of ASCII digits, so "", "-5" or "1.5" return null and
    	// callers hide the allowance.
    	if (userUsageNumber == null || !userUsageNumber.matches("[0-9]+")) {
			return null;
		}

		int userUsageParsedNumber = Integer.parseInt(userUsageNumber);
		String value;
		String unit;

		// If 1 GB or more.
		if (userUsageParsedNumber / 1024 > 0) {
			// Integer division picks the unit: 1536 / 1024 = 1, so 1536 becomes "1.50" GB,
			// formatted with two decimals in the default locale, while 900 stays "900" MB.
			value = String.format("%.2f", (double) userUsageParsedNumber / 1024);
			unit = "GB";
        // If lower 1 GB.
		} else {
			value = userUsageNumber;
			unit = "MB";
		}

		return new Pair<>(value, unit);
	}

    /**
     * Error handler which cover presenter responsibilities: take action depending on exception type,
     * initialize default state or show default message.
     *
     * @param thr occurred exception.
     */
    private void handleErrors(Throwable thr) {
        // The empty state replaces the content only for a connectivity error before any successful
        // load. Other errors, or errors after data is shown, only show a message.
        if (thr instanceof NoInternetException && isDataOutdated) {
            mView.showEmptyState(true);
        }

        showErrorMessage(thr);

        // A first load that ends in failure also counts as finished, so internetStateConnected can
        // retry afterwards.
        if (isFirstDataLoad) {
            isFirstDataLoad = false;
        }
    }


    public void onRefresh() {
        loadUserUsage();
    }


	/*
        	Methods needed for broadcast events.
     */

    public void internetStateConnected() {
        // Skips while the first load is pending, so regaining connectivity during the initial
        // request does not send a duplicate.
        if (!isFirstDataLoad) {
            loadUserUsage();
        }
    }
}
