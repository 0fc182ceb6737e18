/*
 * Receives content shared into the app and lets the user pick a relationship to share it with.
 * onCreate first asks ShareAvailabilityResolver whether sharing is allowed. If it is, it makes
 * sure the Pubnub service is running and subscribed, then hosts ShareWithRelationshipFragment with
 * a ShareInfo built from the intent. If it is not, it shows an error dialog whose dismissal
 * finishes the task. A subscription to the pre-logout subject shows an unauthorized error if
 * logout is about to happen, and onDestroy disposes of it. Every exit path uses
 * finishAndRemoveTask, so this share task does not stay in recents.
 */
package com.fenvonia.ao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.io.models.ShareInfo;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.pubnub.PubnubService;
import com.fenvonia.ao.ui.fragments.ShareWithRelationshipFragment;
import com.fenvonia.ao.ui.handlers.ShareAvailabilityResolver;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ShareWithRelationshipActivity extends BaseActivity {

    /**
     * Created in onCreate and disposed in onDestroy, so logout notifications stop reaching a
     * destroyed activity.
     */
    private Disposable preLogoutActionDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitleAndIcon();


        UserController userController = AOApplication.getApplication(this).getUserController();
        ShareAvailabilityResolver shareAvailabilityResolver = new ShareAvailabilityResolver();

        if (shareAvailabilityResolver.isAvailable(this, userController)) {

            // The setup runs only when no fragment exists yet, so recreation does not restart
            // Pubnub or add a duplicate fragment.
            if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
                if (!Utils.isServiceRunning(PubnubService.class, this)) {
                    PubnubManager.start();
                }
                PubnubManager.subscribe();

                final ShareWithRelationshipFragment fragment = new ShareWithRelationshipFragment();
                final Bundle arguments = parseIntentToArguments(getIntent());
                fragment.setArguments(arguments);

                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, fragment)
                        .commit();
            }
        } else {
            showErrorDialog(
                    shareAvailabilityResolver.getErrorMessage(mLocalisationManager, this)
            );
        }

        preLogoutActionDisposable = AOApplication.getApplication(this).getCompatDIModule().getPreLogoutActionPublishSubject().subscribe(
                (action) -> {
                    // If an error dialog already exists, whether it came from the availability
                    // check or an earlier logout notice, no second dialog is stacked on it.
                    if (errorDialog != null) return;

                    String errorMessage = shareAvailabilityResolver.getUnauthorizedErrorMessage(
                            mLocalisationManager,
                            this
                    );

                    showErrorDialog(errorMessage);
                }
        );
    }

    private void setActionBarTitleAndIcon() {
        final ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle(mLocalisationManager.getValueIfExists(R.string.n_title_select_relation_to_share));
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_cancel);

    }

    /**
     * Non-null once any error dialog has been shown; the logout handler and onDestroy both depend
     * on this.
     */
    private AlertDialog errorDialog;

    private void showErrorDialog(String errorMessage) {
        errorDialog = new AlertDialog.Builder(this)
                .setTitle(getLocalisedString(R.string.n_share_error_dialog_title))
                .setMessage(errorMessage)
                .setPositiveButton(getLocalisedString(R.string.misc_ok), (dialog, which) -> {
                })
                .setOnDismissListener(dialog -> {
                    // Any dismissal, whether by the OK button, back or touching outside, closes
                    // the whole share task.
                    finishAndRemoveTask();
                })
                .show();
    }



    private Bundle parseIntentToArguments(Intent intent) {
        String mime = intent.getType();
        String action = intent.getAction();


        String sharedText = null;
        // The app's own "shared_text" extra takes priority over the standard EXTRA_TEXT, so
        // internal launches win over external shares.
        if ((sharedText = intent.getStringExtra("shared_text")) != null) {
            sharedText = intent.getStringExtra("shared_text");
        } else if (intent.hasExtra(Intent.EXTRA_TEXT)) {
            sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        }
        ArrayList<String> sharedFiles = null;
        // File paths from the app's own extra are used as they are; only an external EXTRA_STREAM
        // has to be resolved to paths through IOUtils.
        if (intent.getStringArrayListExtra("ARG_SHARED_FILE_PATHS") != null) {
            sharedFiles = intent.getStringArrayListExtra("ARG_SHARED_FILE_PATHS");
        } else if (intent.hasExtra(Intent.EXTRA_STREAM)) {
            sharedFiles = new ArrayList<>(IOUtils.getMultiplePaths(this, intent));
        }

        final Bundle arguments = new Bundle();
        // Text and files can both be null when the intent carried neither; ShareInfo still
        // receives the MIME type and action.
        ShareInfo shareInfo = new ShareInfo(mime, sharedText, action, sharedFiles);
        arguments.putSerializable("ARG_SHARE_INFO", shareInfo);
        return arguments;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        preLogoutActionDisposable.dispose();
        // An open dialog is dismissed before the activity goes away so that its window is not
        // leaked, and the field is cleared.
        if (errorDialog != null) {
            if(errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            errorDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // If a picked relationship was saved aside, its id and name are restored as the
                // current pick and the saved copies are cleared, so leaving without sharing keeps
                // the earlier selection.
                if(PrefsUtils.getSavePickedRelationshipId()!=null){
                    PrefsUtils.setPickedRelationshipId(PrefsUtils.getSavePickedRelationshipId());
                    PrefsUtils.setPickedRelationshipName(PrefsUtils.getSavePickedRelationshipName());
                    PrefsUtils.setSavePickedRelationshipId(null);
                    PrefsUtils.setSavePickedRelationshipName(null);
                }
                finishAndRemoveTask();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }



    @Override
    public void onBackPressed() {
        // Same restore as the home button, so back and home leave the same preference state.
        if(PrefsUtils.getSavePickedRelationshipId()!=null){
            PrefsUtils.setPickedRelationshipId(PrefsUtils.getSavePickedRelationshipId());
            PrefsUtils.setPickedRelationshipName(PrefsUtils.getSavePickedRelationshipName());
            PrefsUtils.setSavePickedRelationshipId(null);
            PrefsUtils.setSavePickedRelationshipName(null);
        }
        finishAndRemoveTask();
    }


    @Subscribe
    public void onPinCodeClosed(PinCodeAction.CompatibilityClosedPinCode pinCodeClosed) {
        // Closing the PIN-code screen ends this share task as well.
        finishAndRemoveTask();
    }
}
