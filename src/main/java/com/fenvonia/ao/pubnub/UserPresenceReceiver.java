/*
 * Passes presence broadcasts to the online presence repository. For the presence action it reads a
 * user uuid and a joined flag from the extras and records them. Intents with any other action are
 * ignored, though injection still runs first.
 */
package com.fenvonia.ao.pubnub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.clean_architecture.domain.online_presence.OnlinePresenceRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.module.online_presence.OnlinePresenceModule;

import javax.inject.Inject;

public class UserPresenceReceiver extends BroadcastReceiver {
    private static final String TAG = UserPresenceReceiver.class.getSimpleName();

    public static final String ACTION_PRESENCE_MESS_RECEIVED = "com.alwaysorg.pl.pubnub.NEW_PRESENCE_EVENT";
    public static final String USER_UUID = "uuid";
    public static final String USER_JOINED = "joined_status";
    @Inject
    OnlinePresenceRepository repository;
    @Override
    public void onReceive(Context context, Intent intent) {
        // The repository is injected on the first receive through the application component. This
        // cast requires the application context to be an AOApplication.
        if(repository == null){
            ((AOApplication)context.getApplicationContext()).getApplicationComponent().plusOnlinePresenceComponent(new OnlinePresenceModule()).inject(this);
        }
        if (ACTION_PRESENCE_MESS_RECEIVED.equals(intent.getAction())) {
            String uuid = intent.getStringExtra(USER_UUID);
            // A missing joined flag counts as false, and a missing uuid is passed on as null.
            boolean status = intent.getBooleanExtra(USER_JOINED, false);

            repository.updateOnlinePresence(uuid, status);
        }
    }
}
