/*
 * Sets the User-Agent on every outgoing request to one string built in the constructor. It is made
 * of the app name resource, a fixed version string, the Android release and the device name.
 */
package com.fenvonia.ao.clean_architecture.data.util;

import android.content.Context;
import android.os.Build;

import com.fenvonia.ao.R;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    private Context context;

    private final String deviceInfo;

    public UserAgentInterceptor(Context context) {
        this.context = context;
        this.deviceInfo = createDeviceInfo();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any User-Agent already present instead of adding a second one.
        Request requestWithUserAgent = request.newBuilder()
                .header("User-Agent", deviceInfo)
                .build();
        return chain.proceed(requestWithUserAgent);

    }

    private String createDeviceInfo() {
        String androidReleaseVersion = Build.VERSION.RELEASE;
        String deviceName = getDeviceName();
        return String.format("%s/%s (Android %s; %s)", context.getString(R.string.app_name), "8.3.6", androidReleaseVersion, deviceName);
    }

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The comparison is case-sensitive. Manufacturer "acme" with model "X1" gives "Acme X1",
        // while model "acme X1" is returned unchanged.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            StringBuilder sb = new StringBuilder(manufacturer);
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
            sb.append(" ").append(model);
            return sb.toString();
        }
    }
}
