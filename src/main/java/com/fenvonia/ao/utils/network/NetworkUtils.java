/*
 * Static connectivity helpers: a check for an active network with cellular, Wi-Fi or Ethernet
 * transport, a ConnectivityManager getter, a field-by-field NetworkInfo comparison and a test that
 * two infos are both connected.
 */
package com.fenvonia.ao.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static NetworkInfo lastReceivedNetworkInfo;


	// Connectivity manager
	public static boolean isNetworkAvailable(Context applicationContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		final Network network = connectivityManager.getActiveNetwork();
		NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
		// Null capabilities count as offline, and so does a network whose transports are all
		// outside the three checked below, such as a VPN-only network.
		if (networkCapabilities == null) {
			return false;
		} else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
			return true;
		}
		else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
			return true;
		} else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
			return true;
		}

		return false;
	}

	public static ConnectivityManager getConnectivityManager(Context c) {
		// Resolves the service through the application context, so callers may pass any Context.
		return (ConnectivityManager) c.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static boolean equalsNetworkInfo(NetworkInfo info1, NetworkInfo info2) {
		// Identical references are equal only when non-null, so two nulls compare as unequal.
		if (info1 == info2) {
			return info1 != null;

		} else if (info1 == null || info2 == null) {
			return false;

		} else {
			if (info1.getState() != info2.getState()) return false;
			if (info1.getDetailedState() != info2.getDetailedState()) return false;
			if (info1.getType() != info2.getType()) return false;
			if (info1.getSubtype() != info2.getSubtype()) return false;
			if (info1.isConnected() != info2.isConnected()) return false;
			// Reason and extra info are compared null-safely: both null counts as equal, and only
			// one null counts as different.
			if (info1.getReason() != null ? !info1.getReason().equals(info2.getReason()) : info2.getReason() != null) return false;
			if (info1.getExtraInfo() != null ? !info1.getExtraInfo().equals(info2.getExtraInfo()) : info2.getExtraInfo() != null) return false;
			return true;
		}
	}

	public static boolean isChangingFromMobileToWifi(NetworkInfo oldNetwork, NetworkInfo newNetwork) {
		// Returns true only when both arguments are non-null and connected; neither network's type
		// is read.
		if(oldNetwork != null && oldNetwork.isConnected()) {
			if(newNetwork != null && newNetwork.isConnected()) {
				return true;
			}
		}

		return false;
	}
}
