/*
 * Base class for the app's screens: a Fragment that pulls shared services from the application in
 * onCreate and listens on the event bus only between onStart and onStop. It routes
 * runtime-permission results to the concrete subclass through instanceof checks. It also shows the
 * error, success, permission and connection snackbars and the alert dialogs that the subclasses
 * share. Connection changes reach either a snackbar or an InternetStateBar, depending on
 * isSupportingInternetStateBar. An app-version check, capped per day, may raise an update dialog,
 * and its URL is kept in mAppUrl until onActivityResult consumes it. A pubnub remove-user stream
 * is subscribed in onResume and cleared in onStop.
 */
package com.fenvonia.ao.ui.fragments.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.exceptions.AccountInactiveException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.DefaultException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.NoInternetException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.SubscriptionLimitException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UrlNotFoundException;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContactSourceType;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.incoming.IncomingCallFragment;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.email.SendMessageFragment;
import com.fenvonia.ao.clean_architecture.presentation.email.entities.SendEmailEvent;
import com.fenvonia.ao.clean_architecture.presentation.memo.create.CreateMemoFragment;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewFragment;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailFragment;
import com.fenvonia.ao.clean_architecture.presentation.registration.RegistrationActivity;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.RelationshipSettingsFragment;
import com.fenvonia.ao.clean_architecture.presentation.subscription.SubscriptionActivity;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list.VaultVersionedListFragment;
import com.fenvonia.ao.eventbus.AppVersionInfoReceivedEvent;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.NetworkConnectionErrorEvent;
import com.fenvonia.ao.eventbus.UrlNotFoundEvent;
import com.fenvonia.ao.eventbus.historyevents.ConvHistoryLoadedEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.userevents.UserAppSettingsStored;
import com.fenvonia.ao.io.models.user.LogoutReason;
import com.fenvonia.ao.io.models.user.LogoutType;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.pubnub.models.RemoveUserPubnubEvent;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.LoginActivity;
import com.fenvonia.ao.ui.MainActivity;
import com.fenvonia.ao.ui.PinCodeActivity;
import com.fenvonia.ao.ui.fragments.ContactActionsFragment;
import com.fenvonia.ao.ui.fragments.DeprecatedInviteFragment;
import com.fenvonia.ao.ui.fragments.ItemDetailsFragment;
import com.fenvonia.ao.ui.fragments.MakeCallFragment;
import com.fenvonia.ao.ui.fragments.SettingsFragment;
import com.fenvonia.ao.ui.views.internetstatebar.InternetStateBar;
import com.fenvonia.ao.ui.views.internetstatebar.InternetStateBarOwner;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.AoVersionUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.RetryApiRequestHelper;
import com.fenvonia.ao.utils.ThemeManager;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.ValidationHelper;
import com.fenvonia.ao.utils.localisation.LocalisationManager;
import com.fenvonia.ao.utils.network.NetworkUtils;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses must implement applyTheme. They may override the hooks isSupportingInternetStateBar,
 * onConnectedState, onDisconnectedState, applyUserRights, onBackPressed, getAppVersionCheckPeriod
 * and isChildInfluenceOnShownTimes. Results are delivered through casts, so a subclass that asks
 * for a permission, or that reacts to relationship removal, must also be listed in the matching
 * instanceof chains below.
 */
public abstract class BaseFragment extends Fragment implements InternetStateBarOwner {

    private static final String TAG = "BaseFragment";

    public static final int PERMISSION_EXPLANATION_SNACKBAR_DISPLAY_TIME = 3000; //ms

    /**
     * Passed to Snackbar.make in showError as a custom duration in milliseconds, so a retryable
     * error stays up for 5 seconds.
     */
    public static final int NETWORK_ERROR_SNACK_BAR_DISPLAY_TIME = 5000; //ms

    /**
     * Upper bound on version requests within one check period when isChildInfluenceOnShownTimes is
     * true; checkVersion compares the stored shown-times count against it.
     */
    private static final int MAX_TIMES_TO_CHECK_VERSION = 3;

    /**
     * Holds only the latest snackbar from showConnectionError, so a later connected state can
     * dismiss it. Each call replaces it, and any older snackbar is no longer referenced here.
     */
    private Snackbar mSbNoInternet;
    protected LocalisationManager mLocalisationManager;
    protected ThemeManager mThemeManager;
    protected UserController mUserController;
    protected Router mRouter;
    /**
     * Created once in onCreate and only cleared afterwards. clear() disposes the current
     * subscriptions but still accepts new ones, unlike dispose(), so it can be reused on every
     * onResume.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Shared stream from the application's DI module. addPubnubSubjectListener subscribes to it,
     * and each fragment instance gets its own subscription.
     */
    private Observable<RemoveUserPubnubEvent> mPubnubRemoveRelationPublishSubject;
    /**
     * Written by appVersionInfoReceived when the update dialog is shown. onActivityResult reads it
     * when that dialog returns OK, then sets it back to null.
     */
    private String mAppUrl;
    /**
     * Null until createInternetStateBarIfNeeded runs, which happens only on the path where
     * isSupportingInternetStateBar returns true.
     */
    protected InternetStateBar mInternetStateBar;
    protected boolean mProceedPermissionAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onResume, because onResume calls clear() on it; onCreate always runs
        // first in the fragment lifecycle.
        mCompositeDisposable = new CompositeDisposable();
        mPubnubRemoveRelationPublishSubject = AOApplication.getApplication(getContext())
                .getCompatDIModule().getPubnubRemoveRelationPublishSubject();
        // The four managers below are used by getLocalisedString and by the dialog builders, so no
        // helper in this class may be called before onCreate has run.
        mLocalisationManager = AOApplication.getApplication(getActivity()).getLocalisationManager();
        mThemeManager = AOApplication.getApplication(getActivity()).getThemeManager();
        mUserController = AOApplication.getApplication(getActivity()).getUserController();
        mRouter = AOApplication.getApplication(getActivity()).getRouter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is matched by the unregister in onStop. Every @Subscribe method here,
        // including the subclass's applyTheme, fires only while the fragment is started.
        BusProvider.getInstance().register(this);

        if (isSupportingInternetStateBar()) {
            // The network is read now, while onStart runs, but delivery is deferred. Example: with
            // no network, state becomes "D", and onInternetStateChanged("D") runs later as a
            // posted message.
            final String state;
            if (!NetworkUtils.isNetworkAvailable(getActivity()))
                state = "D";
            else
                state = "C";

            // A Handler built without a Looper binds to the current thread's Looper, the main
            // thread here. The runnable therefore runs after the current lifecycle dispatch has
            // returned, not inside onStart.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    onInternetStateChanged(state);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any subscription left from an earlier resume is cleared first. This one is disposed by
        // the clear() in onStop.
        mCompositeDisposable.clear();
        // Subscribes only when the host is none of MainActivity, PinCodeActivity or LoginActivity;
        // see addPubnubSubjectListener.
        addPubnubSubjectListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the pubnub subscription made in onResume, so handleUserRemovedPubnubEvent cannot
        // touch views of a stopped fragment.
        mCompositeDisposable.clear();
        // After this, sticky events posted while stopped wait on the bus and are delivered on the
        // next register in onStart.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Dispatches first on the request code, then on the concrete subclass. On denial,
     * shouldShowRequestPermissionRationale picks the snackbar. When it returns true the plain
     * explanation snack is shown. When it returns false, as after "don't ask again", the red snack
     * offers a Settings shortcut. Codes not listed fall to default and are dropped without calling
     * super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // This one flag decides the granted or denied branch for every case below; the permissions
        // array itself is not read.
        boolean isPermissionGranted = RequestPermissionHelper.isPermissionsAfterRequestGranted(grantResults);
        boolean isExplanation;

        switch (requestCode) {
            // ItemDetailsFragment and VaultFragment get permissionGranted whether the request was
            // granted or not, so they must check the grant themselves. No snackbar is shown for
            // them here.
            case RequestPermissionHelper.REQUEST_CONTACTS_INVITE:
                if (this instanceof ItemDetailsFragment) {
                    ((ItemDetailsFragment) this).permissionGranted(requestCode);
                } else if (this instanceof VaultFragment) {
                    ((VaultFragment) this).permissionGranted(requestCode);
                } else {
                    if (isPermissionGranted) {
                        if (this instanceof DeprecatedInviteFragment) {
                            ((DeprecatedInviteFragment) this).startSelectContactsActivity(InviteContactSourceType.TELEPHONE);
                        } else if (this instanceof QuickEmailFragment) {
                            ((QuickEmailFragment) this).permissionGranted(requestCode);
                        }
                    } else {
                        // Only READ_CONTACTS is asked about for rationale, regardless of which
                        // permissions the request listed.
                        isExplanation = shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);

                        if (isExplanation) {
                            showPermissionExplanationSnack(getLocalisedString(R.string.n_permission_explanation_contacts));
                        } else {
                            showPermissionDeniedSnack(getLocalisedString(R.string.n_permission_denied_contacts));
                        }
                    }
                }
                break;
            // The make-call and accept-call codes share one branch. On denial no rationale check
            // is made: the Settings snackbar is always shown.
            case RequestPermissionHelper.REQUEST_MAKE_CALL:
            case RequestPermissionHelper.REQUEST_ACCEPT_CALL:
                if (isPermissionGranted) {
                    if (this instanceof MakeCallFragment) {
                        ((MakeCallFragment) this).permissionEnabled();
                    } else if (this instanceof ContactActionsFragment) {
                        ((ContactActionsFragment) this).callPermissionEnabled();
                    } else if (this instanceof ItemDetailsFragment) {
                        ((ItemDetailsFragment) this).callPermissionEnabled();
                    } else if (this instanceof IncomingCallFragment) {
                        ((IncomingCallFragment) this).permissionEnabled();
                    }
                } else {
                    showPermissionDeniedSnack(getLocalisedString(R.string.n_permission_denied_call));
                }
                break;
            case RequestPermissionHelper.REQUEST_CAMERA_PHOTO:
                // Only a VaultFragment may request with this code, because the cast throws
                // ClassCastException for any other subclass. The same holds for
                // REQUEST_CAMERA_VIDEO and REQUEST_RECORD_AUDIO.
                if (isPermissionGranted) {
                    ((VaultFragment) this).permissionGranted(requestCode);
                } else {
                    // The rationale is checked against CAMERA, for photo requests only; the video
                    // case below repeats the same pattern with its own explanation text.
                    isExplanation = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);

                    if (isExplanation) {
                        showPermissionExplanationSnack(getLocalisedString(R.string.n_permission_explanation_camera_picture));
                    } else {
                        showPermissionDeniedSnack(getLocalisedString(R.string.n_permission_denied_storage));
                    }
                }
                break;
            case RequestPermissionHelper.REQUEST_CAMERA_VIDEO:
                if (isPermissionGranted) {
                    ((VaultFragment) this).permissionGranted(requestCode);
                } else {
                    isExplanation = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);

                    if (isExplanation) {
                        showPermissionExplanationSnack(getLocalisedString(R.string.n_permission_explanation_camera_video));
                    } else {
                        showPermissionDeniedSnack(getLocalisedString(R.string.n_permission_denied_storage));
                    }
                }
                break;
            case RequestPermissionHelper.REQUEST_RECORD_AUDIO:
                if (isPermissionGranted) {
                    ((VaultFragment) this).permissionGranted(requestCode);
                } else {
                    // The audio-recording rationale is checked against RECORD_AUDIO, and a grant
                    // goes to VaultFragment just as for the camera codes.
                    isExplanation = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);

                    if (isExplanation) {
                        showPermissionExplanationSnack(getLocalisedString(R.string.n_permission_explanation_microphone));
                    } else {
                        showPermissionDeniedSnack(getLocalisedString(R.string.n_permission_denied_storage));
                    }
                }
                break;
            // Both visualizer codes share this branch. Grants reach ChatFragment, VaultFragment or
            // PreviewFragment, in that order of checks. Any other subclass gets nothing, but a
            // denial still shows the microphone snackbars.
            case RequestPermissionHelper.REQUEST_INIT_VISUALIZER:
            case RequestPermissionHelper.REQUEST_INIT_VISUALIZER_VIDEO:
                if (isPermissionGranted) {
                    if (this instanceof ChatFragment) {
                        ((ChatFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof VaultFragment) {
                        ((VaultFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof PreviewFragment) {
                        ((PreviewFragment) this).permissionGranted(requestCode);
                    }
                } else {
                    isExplanation = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);

                    if (isExplanation) {
                        showPermissionExplanationSnack(getLocalisedString(R.string.n_permission_explanation_init_visualizer));
                    } else {
                        showPermissionDeniedSnack(getLocalisedString(R.string.n_permission_denied_microphone));
                    }
                }
                break;
            // The grant is cast straight to ChatFragment with no instanceof check, so only a
            // ChatFragment may request with this code.
            case RequestPermissionHelper.REQUEST_TC_DOWNLOAD:
                if (isPermissionGranted) {
                    ((ChatFragment) this).permissionGranted(requestCode);
                } else {
                    isExplanation = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (isExplanation) {
                        showPermissionExplanationSnack(getLocalisedString(R.string.n_permission_explanation_storage));
                    } else {
                        showPermissionDeniedSnack(getLocalisedString(R.string.n_permission_denied_storage));
                    }
                }
                break;
            // Upload grants reach VaultFragment, VaultVersionedListFragment or CreateMemoFragment.
            // The denial path asks about WRITE_EXTERNAL_STORAGE.
            case RequestPermissionHelper.REQUEST_UPLOAD_FILE:
                if (isPermissionGranted) {
                    if (this instanceof VaultFragment) {
                        ((VaultFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof VaultVersionedListFragment) {
                        ((VaultVersionedListFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof CreateMemoFragment) {
                        ((CreateMemoFragment) this).permissionGranted(requestCode);
                    }
                } else {
                    isExplanation = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (isExplanation) {
                        showPermissionExplanationSnack(getLocalisedString(R.string.n_permission_explanation_storage));
                    } else {
                        showPermissionDeniedSnack(getLocalisedString(R.string.n_permission_denied_storage));
                    }
                }
                break;
            // Same denial handling as upload. A grant is delivered only to the two vault list
            // types.
            case RequestPermissionHelper.REQUEST_SAVE_FILE:
                if (isPermissionGranted) {
                    if (this instanceof VaultFragment) {
                        ((VaultFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof VaultVersionedListFragment) {
                        ((VaultVersionedListFragment) this).permissionGranted(requestCode);
                    }
                } else {
                    isExplanation = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (isExplanation) {
                        showPermissionExplanationSnack(getLocalisedString(R.string.n_permission_explanation_storage));
                    } else {
                        showPermissionDeniedSnack(getLocalisedString(R.string.n_permission_denied_storage));
                    }
                }
                break;
            // The three codes share one branch. The first matching type in the chain wins; the
            // rationale check always uses WRITE_EXTERNAL_STORAGE for all three.
            case RequestPermissionHelper.REQUEST_VAULT_DOWNLOAD_FILE:
            case RequestPermissionHelper.REQUEST_DOWNLOAD_FILE:
            case RequestPermissionHelper.REQUEST_READ_EXTERNAL_STORAGE:
                if (isPermissionGranted) {
                    if (this instanceof VaultFragment) {
                        ((VaultFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof SendMessageFragment) {
                        ((SendMessageFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof ItemDetailsFragment) {
                        ((ItemDetailsFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof ChatFragment) {
                        ((ChatFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof SettingsFragment) {
                        ((SettingsFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof VaultVersionedListFragment) {
                        ((VaultVersionedListFragment) this).permissionGranted(requestCode);
                    }
                } else {
                    isExplanation = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (isExplanation) {
                        showPermissionExplanationSnack(getLocalisedString(R.string.n_permission_explanation_storage));
                    } else {
                        showPermissionDeniedSnack(getLocalisedString(R.string.n_permission_denied_storage));
                    }
                }
                break;
            // Preview requests differ in their denial path: the subclass is told first, and then
            // the preview-specific snackbars run. Those can close the hosting activity of a
            // PreviewFragment once they time out.
            case RequestPermissionHelper.REQUEST_PREVIEW:
                if (isPermissionGranted) {
                    if (this instanceof VaultFragment) {
                        ((VaultFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof PreviewFragment) {
                        ((PreviewFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof SendMessageFragment) {
                        ((SendMessageFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof ItemDetailsFragment) {
                        ((ItemDetailsFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof ChatFragment) {
                        ((ChatFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof SettingsFragment) {
                        ((SettingsFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof QuickEmailFragment) {
                        ((QuickEmailFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof CreateMemoFragment) {
                        ((CreateMemoFragment) this).permissionGranted(requestCode);
                    } else if (this instanceof VaultVersionedListFragment) {
                        ((VaultVersionedListFragment) this).permissionGranted(requestCode);
                    }
                } else {
                    // Runs before the snackbar, so CreateMemoFragment or
                    // VaultVersionedListFragment can reset their own state even if the snackbar
                    // never shows.
                    if (this instanceof CreateMemoFragment) {
                        ((CreateMemoFragment) this).previewPermissionDenied();
                    } else if (this instanceof VaultVersionedListFragment) {
                        ((VaultVersionedListFragment) this).previewPermissionDenied();
                    }

                    isExplanation = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (isExplanation) {
                        showStoragePermissionExplanationSnackPreview(getLocalisedString(R.string.n_permission_explanation_storage));
                    } else {
                        showStoragePermissionDeniedSnackPreview(getLocalisedString(R.string.n_permission_denied_storage));
                    }
                }
                break;
            // Unknown request codes are ignored here. Subclasses that use other codes must
            // override this method and handle them themselves.
            default:
                break;
        }
    }

    /**
     * Call only while the fragment has a view, since the snackbar is anchored on getView(). The
     * long-length red snack carries a Settings action for permissions the system will no longer
     * prompt for.
     */
    protected void showPermissionDeniedSnack(String explanation) {
        Snackbar permissionDeniedSnack = Snackbar.make(getView(), explanation, Snackbar.LENGTH_LONG);
        permissionDeniedSnack.getView().setBackgroundColor(Color.RED);
        permissionDeniedSnack.setActionTextColor(Color.WHITE);

        // snackbar_text is the Material snackbar's message view. Its typeface is changed and it is
        // allowed up to five lines, so long localised texts stay readable.
        TextView textView = permissionDeniedSnack.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
        textView.setMaxLines(5);

        permissionDeniedSnack.setAction(getLocalisedString(R.string.misc_settings), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI for this app opens its
                // system App info page, where the user can grant the permission by hand.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                getActivity().startActivity(intent);
            }
        });

        permissionDeniedSnack.show();
    }

    /**
     * A copy of showPermissionDeniedSnack for preview requests, plus a dismiss callback that
     * applies only when this is a PreviewFragment.
     */
    protected void showStoragePermissionDeniedSnackPreview(String explanation) {
        Snackbar permissionDeniedSnack = Snackbar.make(getView(), explanation, Snackbar.LENGTH_LONG);
        permissionDeniedSnack.getView().setBackgroundColor(Color.RED);
        permissionDeniedSnack.setActionTextColor(Color.WHITE);

        TextView textView = permissionDeniedSnack.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
        textView.setMaxLines(5);

        permissionDeniedSnack.setAction(getLocalisedString(R.string.misc_settings), v -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            getActivity().startActivity(intent);
        });

        permissionDeniedSnack.show();

        // The callback is attached after show() and reacts only to DISMISS_EVENT_TIMEOUT. Example:
        // if the user taps Settings, the event is DISMISS_EVENT_ACTION, so the preview activity
        // stays open for the user's return.
        if (this instanceof PreviewFragment) {
            permissionDeniedSnack.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);

                    if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT) {
                        finishPreviewActivity();
                    }
                }
            });
        }
    }

    /**
     * Shown when the system will still ask again, so it has no action. The user only needs to
     * retry the feature.
     */
    protected void showPermissionExplanationSnack(String explanation) {
        Snackbar permissionExplanationSnack = Snackbar.make(getView(), explanation, Snackbar.LENGTH_LONG);
        permissionExplanationSnack.getView().setBackgroundColor(Color.RED);

        TextView textView = permissionExplanationSnack.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
        textView.setMaxLines(5);

        permissionExplanationSnack.show();
    }

    /**
     * The explanation variant for preview requests; on timeout it closes the PreviewFragment's
     * activity, as in the denied variant.
     */
    protected void showStoragePermissionExplanationSnackPreview(String explanation) {
        Snackbar permissionExplanationSnack = Snackbar.make(getView(), explanation, Snackbar.LENGTH_LONG);
        permissionExplanationSnack.getView().setBackgroundColor(Color.RED);

        TextView textView = permissionExplanationSnack.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
        textView.setMaxLines(5);

        permissionExplanationSnack.show();

        if (this instanceof PreviewFragment) {
            permissionExplanationSnack.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);

                    if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT) {
                        finishPreviewActivity();
                    }
                }
            });
        }
    }

    /**
     * Reached only from the callbacks above, which are registered only after an instanceof
     * PreviewFragment check, so the cast holds.
     */
    private void finishPreviewActivity() {
        ((PreviewFragment) this).finishActivity();
    }

    /**
     * Requires the host activity to be a BaseActivity; any other host makes the cast throw.
     */
    public void setActionbarTitle(String title) {
        ((BaseActivity) getActivity()).setActionBarTitle(title);
    }

    /**
     * On every stored-settings event it first posts ConvHistoryLoadedEvent(true). With preferences
     * present, they are pushed to pubnub along with the stored user names and an empty final
     * argument, and no message is shown. The success snackbar appears only when the event carries
     * no preferences.
     */
    @Subscribe
    public void onUserAppSettingsStored(UserAppSettingsStored event) {
        BusProvider.getInstance().post(new ConvHistoryLoadedEvent(true));

        if (event.getPreferences() != null)
            PubnubManager.updateAppSettings(event.getPreferences(),
                    PrefsUtils.getSystemUserName(),
                    PrefsUtils.getUserPersonalName(), "");
        else
            showSuccessMessage(getLocalisedString(R.string.n_pref_ao_settings_updated));
    }

    /**
     * Read from stored prefs, not from this fragment. Example: with no picked type it returns
     * true; with "RELATIONSHIP_TYPE_NOTIFICATIONS" it returns true; with any other type it returns
     * false.
     */
    public boolean isDashboardFragment() {
        if (PrefsUtils.getPickedRelationshipType() == null) {
            return true;
        }

        return PrefsUtils.getPickedRelationshipType().equals("RELATIONSHIP_TYPE_NOTIFICATIONS");
    }

    /**
     * Does nothing before the view exists. Otherwise the toolbar found in this fragment's layout
     * becomes the BaseActivity's action bar, with the up arrow shown.
     */
    protected void setCustomActionBar(int toolbarResId) {
        if (getView() != null) {
            Toolbar toolbar = getView().findViewById(toolbarResId);
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
            ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showError(@StringRes int errorTextResId) {
        showError(getLocalisedString(errorTextResId));
    }

    /**
     * Anchored on getView(), so it needs a view. The retry action is left off when
     * RetryApiRequestHelper marks the last request as a file upload. Those errors therefore show
     * only the 5-second message.
     */
    public void showError(String errorMessage) {
        final Snackbar snackbar = Snackbar.make(getView(), errorMessage, NETWORK_ERROR_SNACK_BAR_DISPLAY_TIME);
        snackbar.getView().setBackgroundColor(Color.RED);
        snackbar.setActionTextColor(Color.WHITE);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        if (!RetryApiRequestHelper.getInstance().isUploadFileRequest()) {
            snackbar.setAction(getString(R.string.retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog is shown only when the helper reports that it resent a
                    // request. The snackbar is dismissed in both cases.
                    if (RetryApiRequestHelper.getInstance().retryLastApiRequest(getActivity())) {
                        ProgressManager.show(getActivity());
                    }
                    snackbar.dismiss();
                }
            });
        }
        snackbar.show();
    }

    /**
     * Anchored on the activity's android.R.id.content rather than on the fragment view, so it
     * still shows when this fragment has no view. It does need an attached activity.
     */
    public void showErrorWithoutAction(String errorMessage) {
        Snackbar snackbar = Snackbar
                .make(getActivity().findViewById(android.R.id.content), errorMessage,
                        Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.RED);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        snackbar.show();
    }

    public void showErrorWithoutAction(@StringRes int errorTextResId) {
        showErrorWithoutAction(getLocalisedString(errorTextResId));
    }

    public void showSuccessMessage(@StringRes int stringResId) {
        showSuccessMessage(getLocalisedString(stringResId));
    }

    /**
     * Returns silently when there is no view, so it is harmless to call after onDestroyView; the
     * background uses the scheme's green colour.
     */
    public void showSuccessMessage(String message) {
        if (getView() == null) {
            return;
        }
        Snackbar successSnackBar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
        successSnackBar.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.scheme_color_green));
        TextView textView = successSnackBar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        successSnackBar.show();
    }

    /**
     * LENGTH_INDEFINITE keeps it up until it is dismissed: by tapping its body, by the Settings
     * action (which opens Wi-Fi settings), or by onInternetStateChanged on reconnect.
     */
    public void showConnectionError(int textResId) {
        mSbNoInternet = Snackbar.make(getView(), getLocalisedString(textResId), Snackbar.LENGTH_INDEFINITE);
        mSbNoInternet.getView().setBackgroundColor(Color.RED);
        mSbNoInternet.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSbNoInternet.dismiss();
            }
        });
        mSbNoInternet.setActionTextColor(Color.WHITE);

        mSbNoInternet.setAction(getLocalisedString(R.string.misc_settings), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                mSbNoInternet.dismiss();
            }
        });
        mSbNoInternet.show();
    }

    @Subscribe
    public abstract void applyTheme(GetCompanyThemeResult result);

    /**
     * An empty hook by default; subclasses override it to apply per-user rights.
     */
    public void applyUserRights() {

    }

    /**
     * Sticky events are removed before handling, so a sticky event is handled at most once. A
     * fragment that registers later will not re-run it. The progress dialog is dismissed even when
     * this fragment is not visible.
     */
    @Subscribe(sticky = true)
    public void onNetworkConnectionError(NetworkConnectionErrorEvent networkEvent) {
        BusProvider.getInstance().removeStickyEvent(networkEvent);
        ProgressManager.dismiss();

        // Only a fragment that is both visible and marked user-visible switches to the
        // disconnected state, so hidden pages do not stack error snackbars.
        if (isVisible() && getUserVisibleHint()) {
            onInternetStateChanged("D");
        }
    }

    @Subscribe(sticky = true)
    public void onRequestFailed(FailedResultEvent failedResultEvent) {
        // Every started fragment may receive the event. Removal happens first, so later
        // registrations do not see it again.
        BusProvider.getInstance().removeStickyEvent(failedResultEvent);
        ProgressManager.dismiss();
        showErrorWithoutAction(failedResultEvent.getErrorMessage());
    }

    @Subscribe(sticky = true)
    public void onUrlNotFoundError(UrlNotFoundEvent event) {
        // Progress is dismissed unconditionally; the dialog itself is guarded by visibility inside
        // showUrlNotFoundDialog.
        BusProvider.getInstance().removeStickyEvent(event);
        ProgressManager.dismiss();

        showUrlNotFoundDialog();
    }

    /**
     * Shown only when visible. The tag lookup stops a second dialog while one is still present.
     * Example: two failures in a row give one dialog.
     */
    protected void showUrlNotFoundDialog() {
        if (isVisible() && getUserVisibleHint()) {
            String tag = "UrlNotFoundDialog";
            Fragment f = getFragmentManager().findFragmentByTag(tag);
            if (f != null) {
                return;
            }

            DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
            builder.setTitle(R.string.msg_connection_error)
                    .setMessage(R.string.n_dialog_url_not_found_message)
                    .setPositiveButtonMessage(R.string.misc_ok);

            AlertDialogFragment altDialog = new AlertDialogFragment();
            altDialog.setArguments(builder.getArguments());
            // Request code -1 matches no case in onActivityResult, so any result from this dialog
            // falls to super there.
            altDialog.setTargetFragment(this, -1);
            altDialog.show(getFragmentManager(), tag);
        }
    }

    /**
     * Default false: connection changes use the snackbar path. Returning true switches this
     * fragment to the InternetStateBar path in onInternetStateChanged.
     */
    @Override
    public boolean isSupportingInternetStateBar() {
        return false;
    }

    /**
     * Two paths are chosen by isSupportingInternetStateBar. Both run the
     * onConnectedState/onDisconnectedState hooks through connectionStateChanged. Snackbar path:
     * "D" or "S" shows a new connection-error snackbar, and the branch guarded by "C" dismisses a
     * shown one. Bar path: the bar handles the state.
     */
    public void onInternetStateChanged(String connectionState) {
        if (!isSupportingInternetStateBar()) {
            connectionStateChanged(connectionState);

            if (connectionState == "C") {
                if (mSbNoInternet != null && mSbNoInternet.isShown()) {
                    mSbNoInternet.dismiss();
                }
            } else if (connectionState.equals("D")
                    || connectionState.equals("S")) {
                showConnectionError(R.string.n_check_connection_msg);
            }
        } else {
            // With no activity, for example when the posted runnable from onStart arrives after
            // detach, the state is only logged. Neither the hooks nor the bar run.
            if (getActivity() == null)
                Log.d(TAG, "onInternetStateChanged: getActivity == null; currentFragment: " + toString());
            else {
                createInternetStateBarIfNeeded();
                connectionStateChanged(connectionState);
                // PreviewViewerActivity hosts its own bar and uses a separate handler method;
                // other hosts use the bar created on this fragment's view.
                if (getActivity() instanceof PreviewViewerActivity) {
                    mInternetStateBar.handleStateForPreview(connectionState);
                } else {
                    mInternetStateBar.handleState(connectionState);
                }
            }
        }
    }

    /**
     * connectionState must not be null, because a switch on a null String throws
     * NullPointerException. "S" and other values fall to default and trigger no hook.
     */
    private void connectionStateChanged(String connectionState) {
        switch (connectionState) {
            case "C":
                onConnectedState();
                break;

            case "D":
                onDisconnectedState();
                break;

            default:
                break;
        }
    }

    /**
     * Created once per fragment instance. For a PreviewViewerActivity host the activity's shared
     * instance is reused; otherwise the bar is built on getView(), so this must run after the view
     * exists.
     */
    private void createInternetStateBarIfNeeded() {
        if (mInternetStateBar == null) {
            if (getActivity() instanceof PreviewViewerActivity) {
                mInternetStateBar = ((PreviewViewerActivity) getActivity()).getInternetStateBarInstance();
            } else {
                mInternetStateBar = InternetStateBar.make(getView());
            }
        }
    }

    protected void onDisconnectedState() {

    }

    protected void onConnectedState() {

    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * The resource is first turned into its default text with getString. That text is then used as
     * the lookup key in LocalisationManager, so mLocalisationManager must already be set by
     * onCreate.
     */
    public String getLocalisedString(int resId) {
        return mLocalisationManager.getValueIfExists(getString(resId));
    }

    public String getLocalisedString(String resource) {
        return mLocalisationManager.getValueIfExists(resource);
    }

    /**
     * In milliseconds, because checkVersion compares it with a difference of currentTimeMillis
     * values: 86,400,000 ms is 24 hours. Subclasses may override it.
     */
    protected int getAppVersionCheckPeriod() {
        return 86400000;
    }

    /**
     * When true, version checks are counted and capped per period. When false, every checkVersion
     * call that passes its preconditions sends a request and leaves the counter alone.
     */
    protected boolean isChildInfluenceOnShownTimes() {
        return true;
    }

    /**
     * Sends the request with the stored user name and auth token. It bumps the shown-times counter
     * before any answer arrives, so the counter tracks requests made, not dialogs shown.
     */
    private void runVersionCheckRequest() {
        AOService.getAppVersion(getContext(),
                PrefsUtils.getSystemUserName(),
                PrefsUtils.getUserAuthToken());
        if (isChildInfluenceOnShownTimes()) {
            PrefsUtils.setAppVersionShownTimes(PrefsUtils.getAppVersionShownTimes() + 1);
        }
    }

    /**
     * Excluded hosts get no subscription. observeOn(mainThread) moves delivery to the main thread,
     * because the handler touches views.
     */
    private void addPubnubSubjectListener() {
        if (!(getActivity() instanceof MainActivity) &&
                !(getActivity() instanceof PinCodeActivity) &&
                !(getActivity() instanceof LoginActivity)) {
            mCompositeDisposable.add(mPubnubRemoveRelationPublishSubject.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleUserRemovedPubnubEvent));
        }
    }

    /**
     * Ignored when there is no view. A null relation id shows a generic group-member error. A
     * non-null one is passed only to ContactActionsFragment or RelationshipSettingsFragment, and
     * other subclasses ignore it.
     */
    private void handleUserRemovedPubnubEvent(RemoveUserPubnubEvent event) {
        if (getView() != null) {
            if (event.getRelId() == null) {
                showErrorWithoutAction(getLocalisedString(R.string.n_group_one_member_text));
            } else {
                if (this instanceof ContactActionsFragment) {
                    ((ContactActionsFragment) this).checkRelForUpdate(event.getRelId());
                } else if (this instanceof RelationshipSettingsFragment) {
                    ((RelationshipSettingsFragment) this).checkRelForUpdate(event.getRelId());
                }
            }
        }
    }

    /**
     * Receives the results of the dialogs this class shows: the request code is the one given to
     * setTargetFragment. Example: showAccountInactiveDialog uses 83, so a resultCode of 1 there
     * opens SubscriptionActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ActivityUtils.REQUEST_CODE_DIALOG_UPDATE_APP:
                // Only an OK result opens the URL, and mAppUrl is cleared only then. A cancelled
                // dialog leaves the previous URL in place.
                if (resultCode == AlertDialogFragment.RESULT_OK) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(mAppUrl));
                    // resolveActivity checks that some app can handle the VIEW intent;
                    // startActivity would throw ActivityNotFoundException without that check.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        Log.e(TAG, "No Activity found to handle ACTION_VIEW:" + mAppUrl);
                    }
                    mAppUrl = null;
                }
                break;

            case ActivityUtils.REQUEST_CODE_FEEDBACK_SUBMITTING:
                // Runs for any resultCode. CLEAR_TOP with SINGLE_TOP brings back an existing
                // MainActivity and removes the activities above it; this host is then finished.
                Intent i = new Intent(getActivity(), MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                getActivity().finish();
                break;
            // Result of showAccountInactiveDialog; resultCode 1 opens the subscription screen.
            case 83:
                if (resultCode == 1) {
                    startActivity(new Intent(getActivity(), SubscriptionActivity.class));
                }
                break;
            // Result of showRegistrationNowDialog. Unlike the other dialog cases, this one also
            // passes the result to super.
            case 201:
                if (resultCode == 1) {
                    Intent registrationIntent = new Intent(getActivity(), RegistrationActivity.class);
                    registrationIntent.putExtra("ARG_OPEN_FROM_SETTINGS", false);
                    startActivity(registrationIntent);
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            // Result of showSubscriptionLimitDialog; it is handled the same way as 83.
            case 84:
                if (resultCode == 1) {
                    startActivity(new Intent(getActivity(), SubscriptionActivity.class));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every started fragment is registered, so hidden or non-user-visible ones return early and
     * only the shown page raises the dialog. The server's version is compared with the fixed
     * string "8.3.6" through AoVersionUtils.isNewVersion.
     */
    @Subscribe
    public void appVersionInfoReceived(AppVersionInfoReceivedEvent event) {
        if (event != null) {
            if (!getUserVisibleHint() || isHidden()) {
                return;
            }

            if (AoVersionUtils.isNewVersion("8.3.6", event.mInfo.getAppVersion())) {
                // Saved for onActivityResult, which opens it when the dialog with request code
                // REQUEST_CODE_DIALOG_UPDATE_APP returns OK.
                mAppUrl = event.mInfo.getAppUrl();
                DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);

                builder.setTitle(R.string.n_update_app_dialog_title)
                        .setMessage(event.mInfo.getAppInstructions())
                        .setPositiveButtonMessage(R.string.n_update_app_update_button);

                //show cancel button for optional update
                if (!event.mInfo.getForceUpdateFlag().equals("Y")) {
                    builder.setNegativeButtonMessage(R.string.misc_cancel);
                }
                AlertDialogFragment altDialog = new AlertDialogFragment();
                altDialog.setArguments(builder.getArguments());
                altDialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_UPDATE_APP);
                // Shown on the activity's fragment manager, not the child or parent one, with the
                // shared AlertDialogFragment tag.
                altDialog.show(getActivity().getSupportFragmentManager(), AlertDialogFragment.TAG);

                updateNewVersionShownTimes(event.mInfo.getAppVersion());
            }
        }
    }

    /**
     * When isNewVersion(storedPrev, newAppVersion) is true, the new version is stored and the
     * shown-times count resets to 0, so a newer release gets a fresh set of checks. If nothing is
     * stored yet, the version is recorded and the count is kept.
     */
    private void updateNewVersionShownTimes(String newAppVersion) {
        if (AoVersionUtils.isNewVersion(PrefsUtils.getAppVersionPrevValue(), newAppVersion)) {
            PrefsUtils.setAppVersionPrevValue(newAppVersion);
            PrefsUtils.setAppVersionShownTimes(0);
        } else if (ValidationHelper.isNullOrEmpty(PrefsUtils.getAppVersionPrevValue())) {
            PrefsUtils.setAppVersionPrevValue(newAppVersion);
        }
    }

    /**
     * Needs an attached activity, a network and a logged-in user. A start intent whose extras
     * carry ARG_IS_CALL_ACTION "Y" skips the check, so call screens are not interrupted by an
     * update dialog.
     */
    public void checkVersion() {
        if (getActivity() == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())
                && UserController.isUserLoggedIn()) {
            Intent startIntent = getActivity().getIntent();
            if (startIntent != null && !ValidationHelper.isNullOrEmpty(startIntent.getExtras())
                    && "Y".equals(startIntent.getExtras().getString("ARG_IS_CALL_ACTION"))){
                return;
            }
            if (isChildInfluenceOnShownTimes()) {
                //start a new check period once the previous one has elapsed
                if (System.currentTimeMillis() - PrefsUtils.getAppVersionFirstCheckTimestamp()
                        > getAppVersionCheckPeriod()) {
                    PrefsUtils.setAppVersionFirstCheckTimestamp(System.currentTimeMillis());
                    PrefsUtils.setAppVersionShownTimes(0);
                    runVersionCheckRequest();
                } else if (PrefsUtils.getAppVersionShownTimes() < MAX_TIMES_TO_CHECK_VERSION) {
                    runVersionCheckRequest();
                }
            } else {
                // Subclasses returning false from isChildInfluenceOnShownTimes skip the period and
                // the cap entirely.
                runVersionCheckRequest();
            }
        }
    }

    /**
     * Fires the logout service call and a pubnub logout event stamped with the current time, both
     * using the stored user. Nothing here waits for or checks either outcome.
     */
    protected void signOutElsewhere(Context context, LogoutType logoutType, LogoutReason logoutReason) {
        AOService.logoutElsewhere(context, PrefsUtils.getUserAuthToken(), PrefsUtils.getSystemUserName(),
                logoutType, logoutReason);
        PubnubManager.sendLogoutEvent(System.currentTimeMillis(),
                PrefsUtils.getSystemUserName(), PrefsUtils.getUserPersonalName());
    }

    /**
     * The dialog targets this fragment with request code 83, which onActivityResult maps to
     * SubscriptionActivity on result 1.
     */
    public void showAccountInactiveDialog() {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setTitle(getLocalisedString(R.string.subscription_account_inactive_title))
                .setMessage(getLocalisedString(R.string.subscription_account_inactive))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);
        AlertDialogFragment altDialog = new AlertDialogFragment();
        altDialog.setArguments(builder.getArguments());
        altDialog.setTargetFragment(this, 83);
        altDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    /**
     * The stored registration fee is formatted into the localised template with String.format.
     * Outside touches do not cancel the dialog, and its result arrives as request code 201.
     */
    public void showRegistrationNowDialog() {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setMessage(String.format(getLocalisedString(R.string.n_registration_as_an_unregistered_user)
                        , PrefsUtils.getRegistrationFee()))
                .setPositiveButtonMessage(R.string.n_registration_register_now)
                .setNegativeButtonMessage(R.string.n_registration_register_later)
                .setCanceledOnTouchOutside(false);
        AlertDialogFragment altDialog = new AlertDialogFragment();
        altDialog.setArguments(builder.getArguments());
        altDialog.setTargetFragment(this, 201);
        altDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    /**
     * Requires a BaseActivity host; nothing is shown while it reports paused. Failures branch on
     * the throwable's type: account inactive, subscription limit, then everything else through
     * showErrorMessage.
     */
    @Subscribe
    public void sendEmail(final SendEmailEvent event) {
        if (((BaseActivity) getActivity()).isPaused()) {
            return;
        }
        if (event.isSuccess()) {
            showSuccessMessage(R.string.n_quick_email_success);
        } else {
            if (event.getThrowable() instanceof AccountInactiveException) {
                showAccountInactiveDialog();
            } else if (event.getThrowable() instanceof SubscriptionLimitException) {
                showSubscriptionLimitDialog(((SubscriptionLimitException) event.getThrowable()).getDetails());
            } else {
                showErrorMessage(event.getThrowable());
            }
        }
    }

    /**
     * Details, when present, are appended after three line breaks below the localised limit text.
     * The result arrives as request code 84.
     */
    private void showSubscriptionLimitDialog(String details) {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager);
        builder.setTitle(getLocalisedString(R.string.subscription_account_sl_title))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);
        if (details != null) {
            builder.setMessage(getLocalisedString(R.string.subscription_account_sl_exceeded) + "\n\n\n" + details);
        } else {
            builder.setMessage(getLocalisedString(R.string.subscription_account_sl_exceeded));
        }
        AlertDialogFragment altDialog = new AlertDialogFragment();
        altDialog.setArguments(builder.getArguments());
        altDialog.setTargetFragment(this, 84);
        altDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    /**
     * UrlNotFoundException and NoInternetException are tested only after instanceof
     * DefaultException passes, so they match only as DefaultException subtypes. Any other
     * DefaultException shows its details, and non-DefaultException throwables show getMessage().
     */
    private void showErrorMessage(Throwable throwable) {
        if (throwable instanceof DefaultException) {
            if (throwable instanceof UrlNotFoundException) {
                showUrlNotFoundDialog();
            } else if (throwable instanceof NoInternetException) {
                showConnectionError(R.string.n_check_connection_msg);
            } else {
                showErrorWithoutAction(((DefaultException) throwable).getDetails());
            }
        } else {
            showErrorWithoutAction(throwable.getMessage());
        }
    }
}
