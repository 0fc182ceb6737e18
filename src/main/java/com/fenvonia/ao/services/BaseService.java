/*
 * Abstract Android Service base whose onCreate only calls the Service implementation.
 */
package com.fenvonia.ao.services;

import android.app.Service;

public abstract class BaseService extends Service {

    public void onCreate() {
        super.onCreate();
    }
}
