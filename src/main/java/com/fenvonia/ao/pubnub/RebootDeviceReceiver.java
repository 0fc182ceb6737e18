/*
 * Restarts Pubnub for a logged-in user on any broadcast this receiver gets, below API 26 only: it
 * starts the service, subscribes with the stored keys, then requests presence statuses.
 */
package com.fenvonia.ao.pubnub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenvonia.ao.utils.UserController;

public class RebootDeviceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!UserController.isUserLoggedIn()) {
            return;
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            PubnubManager.start();
            PubnubManager.subscribe();
            PubnubManager.obtainCurrentStatuses();
        }
    }

}
