package com.fenvonia.ao.ui;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.utils.PrefsUtils;

/**
 * The app on a device whose server setting points at the server replacement before the app starts,
 * so the Retrofit client built in AOApplication.onCreate reaches it too.
 */
public class StubServerApp extends AOApplication {

    @Override
    public void onCreate() {
        PrefsUtils.initialize(this);
        try {
            AppHost.pointAtStubServer();
            AppHost.newProcess(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
