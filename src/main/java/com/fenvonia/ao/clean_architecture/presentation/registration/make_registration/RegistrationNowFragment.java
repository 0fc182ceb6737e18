/*
 * Loads the company's registration web page in a WebView and links it to the app in both
 * directions. When a page on the expected host finishes loading, an injected script calls the
 * page's InitialiseFromNative with labels, the stored registration fee, and user and session
 * values. The page answers through appInterface.postMessage, and "Success" closes the activity
 * with RESULT_OK. A user-info event stream, listened to between onStart and onStop, does the same
 * when the skip-credit-card-check flag is "Y", and a reconnect after a lost connection reloads the
 * page.
 */
package com.fenvonia.ao.clean_architecture.presentation.registration.make_registration;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.userevents.UserInfoEvent;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

public class RegistrationNowFragment extends BaseFragment {

    private WebView wvRegistrationNow;
    private Observable<UserInfoEvent> userInfoEventObservable;
    private CompositeDisposable compositeDisposable;
    /**
     * Starts false, so any onConnectedState call that follows creation or a disconnect reloads the
     * page.
     */
    private boolean isInternetConnected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeDisposable = new CompositeDisposable();
        userInfoEventObservable = AOApplication.getApplication(getContext()).getCompatDIModule().getUserInfoEventPublishSubject();
    }

    private void initObservable() {
        // Subscribed in onStart and cleared in onStop, so events are received while the screen is
        // started. The results are delivered on the main thread before the activity is
        // finished.
        compositeDisposable.add(userInfoEventObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoEvent -> {
                    if (PrefsUtils.getRegistrationSkipCreditCardCheckFlag().equals("Y")) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration_now, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wvRegistrationNow = view.findViewById(R.id.wv_registration_now);
        // JavaScript must be enabled for the injected script and the appInterface bridge to run;
        // the name passed to addJavascriptInterface is the object the page calls.
        wvRegistrationNow.getSettings().setJavaScriptEnabled(true);
        wvRegistrationNow.getSettings().setDomStorageEnabled(true);
        wvRegistrationNow.addJavascriptInterface(new WebAppInterface(), "appInterface");
        wvRegistrationNow.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("RegistrationNowActivity", "onPageFinished");
                // onPageFinished also fires for redirects and for pages outside the portal, so the
                // script is injected only on the registration host.
                if (isRegistrationPage(url)) {
                    onPageLoaded();
                }
            }
        });
        wvRegistrationNow.loadUrl(composeBaseUrl());
    }

    private String composeBaseUrl() {
        return "https://" + PrefsUtils.getCompanyIdent() +
                ".regportal.example/ao/native_registration";
    }

    private boolean isRegistrationPage(String url) {
        if (url == null) {
            return false;
        }
        Uri loaded = Uri.parse(url);
        Uri expected = Uri.parse(composeBaseUrl());
        return "https".equalsIgnoreCase(loaded.getScheme())
                && expected.getHost() != null
                && expected.getHost().equalsIgnoreCase(loaded.getHost());
    }

    // Builds the call that hands labels and session data to the loaded registration page.
    private String composeScript() {
        StringBuilder builder = new StringBuilder();
        // setTimeout runs the InitialiseFromNative call 2500 ms after the script is evaluated, not
        // immediately.
        builder.append("javascript:" +
                "setTimeout(function() {" +
                "    InitialiseFromNative(");
        // The fee text is whatever CurrencyInfoDelegate last stored, and BASE_URL falls back to a
        // fixed API address when none is stored.
        builder.append("{" +
                "\"labels\": {" +
                "        \"RegistrationTitle\":\"Please verify your identity by entering your credit card details.\"," +
                "        \"RegistrationDetail\": \"You will not be charged now. After registration, you will be directed to Google Pay to pay your annual registration fee of " +
                PrefsUtils.getRegistrationFee() + ".\"," +
                "        \"RegistrationCardSuccessful\": \"Your credit card check was successful\"," +
                "        \"RegistrationFailure\": \"Registration failure<br>Your registration request has failed.\"" +
                "    }," +
                "    \"DisplayName\": \"" + escapeForJs(PrefsUtils.getUserPersonalName()) + "\"," +
                "    \"AOWS_ADMIN_CHANNEL\": \"" + getMiscChannelName() + "\"," +
                "    \"PlatformInd\": \"A\"," +
                "    \"BASE_URL\": \"" + (PrefsUtils.getApiBaseDeployUrl() != null ? PrefsUtils.getApiBaseDeployUrl() : "https://api.service-host.example/ao_ws/api/") + "\",");
        builder.append(" \"AuthToken\" : \"" + PrefsUtils.getUserAuthToken() + "\"," +
                "    \"SystemUserName\": \"" + PrefsUtils.getSystemUserName() + "\",");
        builder.append(" \"PubNubSubKey\" : \"" + PrefsUtils.getPubnubSubscribeKey() + "\",");
        builder.append(" \"PubNubPubKey\" : \"" + PrefsUtils.getPubnubPublishKey() + "\",");
        builder.append(" \"PubNubCipherKey\" : \"" + PrefsUtils.getPubnubCipherKey() + "\"" +
                "}) }, 2500);");
        return builder.toString();
    }

    // Escapes a value so it stays inside a double-quoted JavaScript string.
    private static String escapeForJs(String value) {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again; for example the name Jo "J" becomes Jo \"J\". A null value yields the
        // text null, which the surrounding quotes turn into the string "null".
        if (value == null) {
            return "null";
        }
        return value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * For example, ident "ACME" and user "jdoe" give "ao_acme_jdoe_misc"; a null ident gives
     * "ao__jdoe_misc". Lowercasing is locale-independent.
     */
    private String getMiscChannelName() {
        String companyIdent = PrefsUtils.getCompanyIdent();
        String userName = PrefsUtils.getSystemUserName();
        // A null user name is formatted as the text null, so ident ACME gives ao_acme_null_misc.
        return String.format("ao_%s_%s_misc",
                companyIdent != null ? companyIdent.toLowerCase(Locale.ROOT) : "",
                userName);
    }

    public class WebAppInterface {

        @JavascriptInterface
        public void postMessage(String message) {
            Log.d("RegistrationNowActivity", "message ----" + message);
            // Any message other than exactly Success is only logged. The activity is finished on
            // the UI thread, and a null getActivity means the fragment has detached, so nothing is
            // done.
            if (message.equals("Success")) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    });
                }
            }
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult companyThemeResult) {

    }

    @Override
    public void onStart() {
        super.onStart();
        initObservable();
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear disposes the current subscription but leaves the container usable, so the next
        // onStart can add a new one.
        compositeDisposable.clear();
    }

    @Override
    protected void onDisconnectedState() {
        isInternetConnected = false;
    }

    @Override
    protected void onConnectedState() {
        // Reloads only on the change from disconnected to connected, not on repeated connected
        // notifications.
        if (!isInternetConnected) {
            wvRegistrationNow.loadUrl(composeBaseUrl());
        }
        isInternetConnected = true;
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    private void onPageLoaded() {
        // The script's return value is only logged; the page reports results through postMessage
        // instead.
        wvRegistrationNow.evaluateJavascript(composeScript(), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String scriptResult) {
                        Log.d("RegistrationNowActivity", "LogName " + scriptResult);
                    }
                }
        );
    }
}
