/*
 * Base activity behind the app's screens: it fetches the localisation and theme managers from the
 * application and applies the keep-screen-on preference while it is created. Once creation
 * finishes, it enables Up navigation and paints the action bar through applyTheme. applyTheme is
 * also an event-bus subscriber, registered between onStart and onStop. A fragment attached at
 * android.R.id.content is remembered so Back goes to it first. The snackbar helpers show error,
 * success and connection messages over the content view.
 */
package com.fenvonia.ao.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.PreferencePrefs;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ThemeManager;
import com.fenvonia.ao.utils.localisation.LocalisationManager;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens: localised strings, a light action bar (its controls take the theme
 * colour), snackbar messages, and the flags that screens with unsaved changes share with their
 * fragments.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Only fragments whose container id is android.R.id.content are stored, so onBackPressed asks
     * the screen's main fragment and no other.
     */
    protected Fragment mCurrentFragment;
    protected LocalisationManager mLocalisationManager;
    protected ThemeManager mThemeManager;
    protected boolean mShowSaveToDraftsDialog;
    protected boolean mShowSaveDialog;
    /** Set by a screen when leaving it asked the user to save first. */
    protected boolean mShowExitDialog;
    /**
     * True from onPause until the next onResume, and exposed through isPaused.
     */
    private boolean mPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocalisationManager = AOApplication.getApplication(this).getLocalisationManager();
        // Must be assigned here, because onPostCreate dereferences mThemeManager right after
        // creation.
        mThemeManager = AOApplication.getApplication(this).getThemeManager();
        // Read again on each create, so a changed preference takes effect when a screen is next
        // built.
        setPreventAutoLockFlag(PreferencePrefs.getPreferenceSettingById(PreferencePrefs.PREFERENCE_KEY_PREVENT_AUTO_LOCK));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // MainActivity is left out, so it gets no Up arrow.
        if (actionBar != null && !(this instanceof MainActivity)) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The current settings are applied directly at creation, since bus events only arrive once
        // onStart has registered the activity.
        applyTheme(mThemeManager.getAllSettings());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; keep the two in matching lifecycle callbacks so
        // the activity is registered at most once at a time.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment.getId() == android.R.id.content) {
            mCurrentFragment = fragment;
        }
    }

    /** A screen's fragment may handle Back itself (drafts, folder navigation). */
    @Override
    public void onBackPressed() {
        // Default Back runs when the fragment is not a BaseFragment or its onBackPressed returns
        // false; true means the fragment handled it.
        if (!(mCurrentFragment instanceof BaseFragment) || !((BaseFragment) mCurrentFragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    @Subscribe
    public void applyTheme(GetCompanyThemeResult result) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.background_offwhite)));
        }
    }

    public void setActionBarTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public String getLocalisedString(int resId) {
        return mLocalisationManager.getValueIfExists(resId);
    }

    public String getLocalisedString(String key) {
        return mLocalisationManager.getValueIfExists(key);
    }

    /** Keeps the screen on while the preference is set. */
    public void setPreventAutoLockFlag(boolean preventAutoLock) {
        // FLAG_KEEP_SCREEN_ON only holds the screen on while this window is visible.
        if (preventAutoLock) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void setShowSaveDialog(boolean showSaveDialog) {
        mShowSaveDialog = showSaveDialog;
    }

    public boolean isShowExitDialog() {
        return mShowExitDialog;
    }

    public void setShowSaveToDraftsDialog(boolean showSaveToDraftsDialog) {
        mShowSaveToDraftsDialog = showSaveToDraftsDialog;
    }

    /** A login typed by hand leaves the invite and password-reset links behind. */
    public void clearLoginInfo() {
        // Setting each value to null clears the stored codes, so none of them is applied to a
        // later login.
        PrefsUtils.setPromoCode(null);
        PrefsUtils.setNewPromoCode(null);
        PrefsUtils.setResetPasswordCode(null);
        PrefsUtils.setResetPasswordCompany(null);
    }

    public void exitApplication() {
        // Finishes this activity and every activity below it in the task that shares its affinity.
        finishAffinity();
    }

    public void showErrorWithoutAction(String errorMessage) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.RED);
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
        snackbar.show();
    }

    public void showSuccessMessage(int stringResId) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getLocalisedString(stringResId), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.scheme_color_green));
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
        snackbar.show();
    }

    public void showConnectionError(int textResId) {
        // LENGTH_INDEFINITE keeps the bar up until its action is tapped or it is dismissed in
        // code.
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getLocalisedString(textResId), Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setBackgroundColor(Color.RED);
        snackbar.setActionTextColor(Color.WHITE);
        // The listener opens the system Wi-Fi settings and then dismisses the bar; snackbar is
        // final so the lambda can capture it.
        snackbar.setAction(getLocalisedString(R.string.misc_settings), (View v) -> {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            snackbar.dismiss();
        });
        snackbar.show();
    }
}
