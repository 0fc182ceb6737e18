/*
 * Declares a broadcast receiver whose onReceive ignores the given context and intent and does
 * nothing.
 */
package com.fenvonia.ao.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStateReceiver extends BroadcastReceiver {
	private static final String TAG = "NetworkStateReceiver";

	@Override
	public void onReceive(final Context context, final Intent intent) {
	}


}
