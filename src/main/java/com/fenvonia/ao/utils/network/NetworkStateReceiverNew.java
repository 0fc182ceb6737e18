/*
 * Turns default-network changes into InternetStateChangedEvent posts on the shared bus: state "C"
 * when a default network becomes available and "D" when it is lost. The constructor only stores
 * the Context; registerNetworkCallback must be called before any event is posted.
 */
package com.fenvonia.ao.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.network.InternetStateChangedEvent;

public class NetworkStateReceiverNew {

    private Context context;

    public NetworkStateReceiverNew(Context context) {
        this.context = context;
    }

    public void registerNetworkCallback(){
        try {
            ConnectivityManager cm =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Each call registers a further callback, so calling this twice posts every change
            // twice.
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    InternetStateChangedEvent event = new InternetStateChangedEvent();
                    event.state = "C";
                    BusProvider.getInstance().post(event);
                }

                @Override
                public void onLost(Network network) {
                    InternetStateChangedEvent event = new InternetStateChangedEvent();
                    event.state = "D";
                    BusProvider.getInstance().post(event);

                }
            });
        }catch (Exception e){
            // registration failures are ignored
        }
    }

}
