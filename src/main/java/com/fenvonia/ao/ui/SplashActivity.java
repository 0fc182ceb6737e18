/*
 * Shows the splash image for half a second and decodes any ACTION_VIEW deep link, then starts
 * LoginActivity with a launch request code: 0 for a plain start, 1 for an invite or promo link, 2
 * for a password reset. Reset links only store the code and company in preferences. Invite links
 * store the promo code and trigger a company preload through AOService. For those, the timer does
 * not launch login; the preload success or failure event does. The request code also picks the
 * task flags, so a deep-link start clears the existing task.
 */
package com.fenvonia.ao.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.userevents.CompanyPreloadProcessedForInviteLink;
import com.fenvonia.ao.io.AOProxyUrl;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.utils.PrefsUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * Activity for displaying the logo.
 * Also handles deep links for the mobile app.
 */
public class SplashActivity extends BaseActivity {
    private final static String TAG = "SplashActivity";

    /**
     * Delay in milliseconds before the timer callback runs.
     */
    private final static long SHOW_TIME = 500;

    /**
     * Stays 0 unless a handled link sets 1 (invite or promo) or 2 (password reset); sent to
     * LoginActivity as "launch_request_code".
     */
    private int mLaunchRequestCode;

    //Will be true if user open deep link Promo Code.
    private boolean isInviteLink;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        isInviteLink = false;

        final Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            final Uri uri = intent.getData();
            processDeepLink(uri);
        }

        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // For invite links the timer does nothing, and navigation waits for the preload
                // result event, which may arrive later than the 500 ms.
                if (!isInviteLink) {
                    finish();
                    startNextActivity();
                }
                return true;
            }
        }).sendEmptyMessageDelayed(0, SHOW_TIME);

        final ImageView image = findViewById(R.id.iv_splash_logo);

        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            image.setImageResource(R.drawable.land_splash_screen);
        } else {
            image.setImageResource(R.drawable.splash_screen);
        }
    }

    private void processDeepLink(Uri uri) {
        // Links are routed by substring checks on the path, in order, so a path containing "/ao/"
        // is handled by the first branch even if it also contains a later keyword.
        final String path = uri.getPath();
        final String passwordResetCode = uri.getQueryParameter("reset");
        final String passwordResetCompany = uri.getQueryParameter("companyIdent");
        final String promoCode = uri.getQueryParameter("invite");
        final String promoQueryCode = uri.getQueryParameter("promo");

        // Only the path is logged, the query may hold a password reset code
        if (path.contains("/ao/")) {
            // Under "/ao/" an invite parameter takes priority over reset parameters; a reset needs
            // both "reset" and "companyIdent".
            if (promoCode != null) {
                handleInviteLink(uri, promoCode);
            } else if (passwordResetCode != null && passwordResetCompany != null) {
                handlePasswordResetLink(uri, passwordResetCode, passwordResetCompany);
            } else {
                Log.w(TAG, "Cannot process teleport uri. Path = " + uri.getPath());
            }

            // 'Teleport' link
        } else if (path.contains("teleport.html")) {
            if (promoQueryCode != null) {
                handleInviteLink(uri, promoQueryCode);
            } else {
                Log.w(TAG, "Cannot process teleport uri. Path = " + uri.getPath());
            }

            // Password reset link
        } else if (path.contains("pwdreset.html")) {
            if (passwordResetCode != null && passwordResetCompany != null) {
                handlePasswordResetLink(uri, passwordResetCode, passwordResetCompany);
            } else {
                Log.w(TAG, "Cannot process teleport uri. Path = " + uri.getPath());
            }
            // Promo code link
        } else if (path.contains("Promo")) {
            // For a path ending in the segment "Promo=ABC", removing "Promo=" leaves "ABC"; this
            // only happens when a "promo" query parameter is present, although the value saved
            // comes from the path.
            final String promoCodeFromUri = uri.getLastPathSegment();
            final String parsedPromoCode = promoCodeFromUri.replace("Promo=", "");

            if (promoQueryCode != null) {
                isInviteLink = true;
                savePromoCode(parsedPromoCode);
            } else {
                Log.w(TAG, "Cannot process teleport uri. Path = " + uri.getPath());
            }
        } else {
            Log.w(TAG, "Cannot process teleport uri. Path = " + uri.getPath());
        }
    }

    private void handleInviteLink(Uri uri, String promoCode) {
        isInviteLink = true;
        savePromoCode(promoCode);
        // save teleport link
        AOProxyUrl.saveTeleportLinkHostUrl(uri.toString());
    }

    private void handlePasswordResetLink(Uri uri, String code, String company) {
        PrefsUtils.setResetPasswordCode(code);
        PrefsUtils.setResetPasswordCompany(company);
        mLaunchRequestCode = 2;
        // save teleport link
        AOProxyUrl.saveTeleportLinkHostUrl(uri.toString());
    }

    private void savePromoCode(String parsedPromoCode) {
        // This flag stays set until the preload result event arrives and clears it.
        PrefsUtils.setCallCompanyPreloadFromSplash(true);
        // When the link's code differs from the stored promo code and a system username is stored,
        // it is kept as a separate new promo code and the stored one is left alone; otherwise it
        // replaces the stored promo code.
        if (!parsedPromoCode.equals(PrefsUtils.getPromoCode()) &&
                PrefsUtils.getSystemUserName() != null) {
            PrefsUtils.setNewPromoCode(parsedPromoCode);
            AOService.processCompanyPreload(this, PrefsUtils.getNewPromoCode());
        } else {
            PrefsUtils.setPromoCode(parsedPromoCode);
            AOService.processCompanyPreload(this, PrefsUtils.getPromoCode());
        }
        mLaunchRequestCode = 1;
    }

    private void startNextActivity() {
        final Intent intent = new Intent(this, LoginActivity.class);
        // If intent start from a deep link
        if (mLaunchRequestCode != 0) {
            // With a deep-link code, CLEAR_TASK replaces the whole task, which also removes this
            // splash screen without an explicit finish.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("launch_request_code", mLaunchRequestCode);
        startActivity(intent);
    }

    //On this event will start LoginActivity with some request code.
    @Subscribe
    public void onCompanyPreloadProcessedForInviteLink(CompanyPreloadProcessedForInviteLink event) {
        // Login is started before the flag is cleared and the bus registration dropped, so no
        // further preload events reach this screen.
        startNextActivity();
        PrefsUtils.setCallCompanyPreloadFromSplash(false);
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onRequestFailed(final FailedResultEvent event) {
        BusProvider.getInstance().removeStickyEvent(event);
        showErrorWithoutAction(event.getErrorMessage());
        // Both promo codes are cleared and the code reset to 0, so login opens as a plain start
        // with CLEAR_TOP, and this screen is finished explicitly.
        PrefsUtils.setNewPromoCode(null);
        PrefsUtils.setPromoCode(null);
        mLaunchRequestCode = 0;
        startNextActivity();
        finish();
        BusProvider.getInstance().unregister(this);
    }
}
