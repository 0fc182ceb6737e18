/*
 * Decides whether the share activity may go on with its incoming intent and, when it may not,
 * turns the recorded reason into a localised message. isAvailable runs three checks in a fixed
 * order and stores the first failure in a field. getErrorMessage reads that field, so call it on
 * the same instance after isAvailable has returned false.
 */
package com.fenvonia.ao.ui.handlers;

import android.content.Intent;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.ShareWithRelationshipActivity;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.localisation.LocalisationManager;

/**
 * This class is responsible for checks if sharing conditions are met, and provides messages for sharing not available cases.
 */
public class ShareAvailabilityResolver {

	private static final String TAG = ShareAvailabilityResolver.class.getSimpleName();

	/**
	 * Null until a check fails; getErrorMessage throws while it is null.
	 */
	private Error error;

	/**
	 * Checks if sharing is available.
	 * @return - true, if is available, otherwise - false.
	 */
	public boolean isAvailable(ShareWithRelationshipActivity activity, UserController userController) {
		Intent intent = activity.getIntent();
		// Checks stop at the first failure, so a non-share intent is reported as
		// INTENT_NOT_SHAREABLE even when the user is also logged out.
		if (isIntentNotShareable(intent.getAction(), intent.getType())) {
			error = Error.INTENT_NOT_SHAREABLE;
			return false;
		}
		if (!UserController.isUserLoggedIn() || !PrefsUtils.getUserFinishedLoginFlow()) {
			error = Error.USER_NOT_AUTHORIZED;
			return false;
		}
		if(!userController.canShareContent()){
			error = Error.USER_CANT_SHARE;
			return false;
		}
		return true;
	}

	/**
	 * State, that correspond to the cases when sharing is not available.
	 */
	private enum Error {
		INTENT_NOT_SHAREABLE,
		USER_NOT_AUTHORIZED,
		USER_CANT_SHARE
	}

	/**
	 * Gets error message for sharing not available cases.
	 */
	public String getErrorMessage(LocalisationManager localisationManager, ShareWithRelationshipActivity activity) {
		if (null == error) throw new IllegalStateException("Share is available or isAvailable is not called.");

		final String message;
		switch (error) {
			case INTENT_NOT_SHAREABLE:
				message = localisationManager.getValueIfExists(R.string.n_share_intent_not_shareable);
				break;
			case USER_NOT_AUTHORIZED: {
				// The application's display label fills the placeholder in the unauthorized text.
				final String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
				message = String.format(localisationManager.getValueIfExists(R.string.n_share_user_unauthorized), appName);
				break;
			}
			case USER_CANT_SHARE:
				message = localisationManager.getValueIfExists(R.string.n_sharing_is_not_available);
				break;
			default:
				throw new IllegalArgumentException("Unsupported string res for " + TAG + "." + error.getClass().getSimpleName() + ".");
		}
		return message;
	}

	/**
	 * Builds the same text as the USER_NOT_AUTHORIZED case but does not read the stored error, so
	 * it works without a prior isAvailable call.
	 */
	public String getUnauthorizedErrorMessage(LocalisationManager localisationManager, ShareWithRelationshipActivity activity) {
		final String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
		return String.format(localisationManager.getValueIfExists(R.string.n_share_user_unauthorized), appName);
	}

	private static boolean isIntentNotShareable(String action, String type) {
		// True unless the action is SEND or SEND_MULTIPLE and a MIME type is present; for example,
		// ACTION_SEND with a null type counts as not shareable.
		return !(Intent.ACTION_SEND.equals(action) ||
				Intent.ACTION_SEND_MULTIPLE.equals(action)) || type == null;
	}
}
