/*
 * Answers whether a network is available by passing the Context held since construction to
 * NetworkUtils.
 */
package com.fenvonia.ao.clean_architecture.data.net;

import android.content.Context;

import com.fenvonia.ao.utils.network.NetworkUtils;

public class NetworkStateProvider {

    private final Context context;

    public NetworkStateProvider(Context context) {
        this.context = context;
    }

    public boolean isOnline(){
        return NetworkUtils.isNetworkAvailable(context);
    }

}
