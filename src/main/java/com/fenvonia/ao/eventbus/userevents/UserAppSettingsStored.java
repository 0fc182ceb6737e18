/*
 * Carries a list of app settings to subscribers; the constructor keeps the reference it is given,
 * so later changes to that list show through getPreferences.
 */
package com.fenvonia.ao.eventbus.userevents;

import com.fenvonia.ao.pubnub.models.preference.AppSetting;

import java.util.ArrayList;

public class UserAppSettingsStored {

	private final ArrayList<AppSetting> mPreferences;

	public UserAppSettingsStored(ArrayList<AppSetting> preferences) {
		mPreferences = preferences;
	}

	public ArrayList<AppSetting> getPreferences() {
		return mPreferences;
	}

}
