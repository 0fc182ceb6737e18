/*
 * Hosts UserUsageFragment full-screen under the storage usage title.
 */
package com.fenvonia.ao.clean_architecture.presentation.storage_usage;

import android.os.Bundle;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;

public class UserUsageActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBarTitle(getString(R.string.storage_usage_250t));

		// Adds the fragment only on first creation; after recreation the restored instance is
		// already attached.
		if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
			UserUsageFragment userUsageFragment = new UserUsageFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, userUsageFragment).commit();
		}
	}
}
