/*
 * Shows the user's app settings as on/off switches, loads their stored values, and sends each
 * change the user makes to a service call. Two parallel arrays tie each setting key to a switch
 * id. Setup in onViewCreated finds the views and hides rows by OS version, the PIN setting,
 * biometric support and user rights. A posted task then loads the stored values and only
 * afterwards attaches the change listener. Updates arriving as events reload the switches while a
 * flag makes the listener ignore them. The auto-lock and biometric switches are stored locally
 * only and kept out of the map sent to the service.
 */
package com.fenvonia.ao.ui.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricManager;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.PreferencedUpdatedEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.pubnub.models.preference.AppSetting;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.PreferencePrefs;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.PublicPrefsUtils;
import com.fenvonia.ao.utils.Utils;
import com.fenvonia.ao.utils.filters.FiltersStateManager;
import com.fenvonia.ao.utils.notification.NotificationChannelType;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the one checked-change listener for every switch in PREFERENCES_SWITCH_IDS and tells
 * them apart by view id.
 */
public class PreferencesFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "PreferencesFragment";
    // Keys and switch ids are matched by index
    private static final String[] PREFERENCES_KEYS = new String[]{
            "ao_settings_date_format",
            "ao_settings_video_on",
            "ao_settings_presence_updates",
            "ao_settings_sam_in",
            "ao_settings_sam_out",
            "ao_settings_sms_in",
            "ao_settings_vault",
            "ao_settings_sup_in",
            "ao_settings_sup_out",
            "ao_settings_sound_tc_sent",
            "ao_settings_sound_tc_received",
            "ao_settings_sound_email_sent",
            "ao_settings_sound_email_received",
            "ao_settings_sound_file_uploaded",
            "ao_settings_sound_file_received",
            "ao_settings_default_email_encryption",
            "ao_settings_prevent_auto_lock",
            "ao_prompt_on_send",
            "ao_settings_uam_in",
            "ao_settings_biometric_authentication"
    };
    /**
     * Must keep the same length and order as PREFERENCES_KEYS, because the loops take the key and
     * the id at the same index i. Index 9 pairs "ao_settings_sound_tc_sent" with
     * sw_pref_ao_settings_sound_chat_sent, so order matters, not name likeness.
     */
    private static final int[] PREFERENCES_SWITCH_IDS = new int[]{
            R.id.sw_pref_ao_settings_date_format,
            R.id.sw_pref_ao_settings_video_on,
            R.id.sw_display_presence_updates,
            R.id.sw_pref_ao_settings_sam_in,
            R.id.sw_pref_ao_settings_sam_out,
            R.id.sw_pref_ao_settings_sms_in,
            R.id.sw_pref_ao_settings_vault,
            R.id.sw_pref_ao_settings_sup_in,
            R.id.sw_pref_ao_settings_sup_out,
            R.id.sw_pref_ao_settings_sound_chat_sent,
            R.id.sw_pref_ao_settings_sound_chat_received,
            R.id.sw_pref_ao_settings_sound_email_sent,
            R.id.sw_pref_ao_settings_sound_email_received,
            R.id.sw_pref_ao_settings_sound_file_uploaded,
            R.id.sw_pref_ao_settings_sound_file_received,
            R.id.sw_pref_ao_settings_default_email_encryption,
            R.id.sw_pref_ao_settings_prevent_auto_lock,
            R.id.sw_pref_ao_settings_prompt_on_send,
            R.id.sw_pref_ao_settings_forward_user_account_emails,
            R.id.sw_pref_ao_settings_biometric_authentication
    };
    /**
     * Held apart from the other switches because from Android 8 these four are hidden and their
     * rows open system notification channel settings instead.
     */
    private SwitchCompat swSoundChatReceived, swSoundEmailReceived, swSoundFileUploaded, swSoundFileReceived;
    private ConstraintLayout clDataFormat, clVideo, clPresenceUpdate, clForwardInboundEmails, clForwardInboundSms, clVaultActivityNotification, clPreventAutoLock, clForwardInboundSupportEmails, clForwardOutboundSupportEmails, clForwardUserAccountEmails, clBiometricAuthentication;
    private ConstraintLayout clForwardOutboundEmails, clSoundChatSent, clSoundEmailSent;
    private ConstraintLayout clSoundChatReceived, clSoundEmailReceived, clSoundFileUploaded, clSoundFileReceived;
    /**
     * Current switch state per key, without the two local-only keys. initData rebuilds it,
     * onCheckedChanged updates one entry, and saveChanges sends it whole.
     */
    private HashMap<String, Boolean> mSettingsMap;
    private View mRoot;
    /**
     * True only while onPreferencesUpdated reloads the switches, so onCheckedChanged does not save
     * values that came from elsewhere.
     */
    private boolean isUpdatedFromOtherDevice;


    public PreferencesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preferences, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // findViews must run first because every later step reads the fields it sets. At this
        // point initData captures the layout's default checked states; stored values are loaded
        // later from onActivityCreated.
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setListener();
        init();
        initData();
        // The event argument is not read here; colours come from mThemeManager.
        applyTheme(null);
        // Runs last so its GONE rules win over the VISIBLE states set in init.
        applyUserRights();
    }

    private void findViews(@NonNull View view) {
        mRoot = view;

        swSoundChatReceived = view.findViewById(R.id.sw_pref_ao_settings_sound_chat_received);
        swSoundEmailReceived = view.findViewById(R.id.sw_pref_ao_settings_sound_email_received);
        swSoundFileUploaded = view.findViewById(R.id.sw_pref_ao_settings_sound_file_uploaded);
        swSoundFileReceived = view.findViewById(R.id.sw_pref_ao_settings_sound_file_received);

        clDataFormat = view.findViewById(R.id.cl_data_format);
        clVideo = view.findViewById(R.id.cl_video);
        clPresenceUpdate = view.findViewById(R.id.cl_presence_updates);
        clForwardInboundEmails = view.findViewById(R.id.cl_forward_inbound_emails);
        clForwardOutboundEmails = view.findViewById(R.id.cl_forward_outbound_emails);
        clForwardInboundSms = view.findViewById(R.id.cl_forward_inbound_sms);
        clVaultActivityNotification = view.findViewById(R.id.cl_vault_activity_notifications);
        clPreventAutoLock = view.findViewById(R.id.cl_prevent_auto_lock);
        clForwardInboundSupportEmails = view.findViewById(R.id.cl_forward_inbound_support_emails);
        clForwardOutboundSupportEmails = view.findViewById(R.id.cl_forward_outbound_support_emails);
        clForwardUserAccountEmails = view.findViewById(R.id.cl_forward_user_account_emails);
        clBiometricAuthentication = view.findViewById(R.id.cl_biometric_authentication);
        clSoundChatSent = view.findViewById(R.id.cl_sound_chat_sent);
        clSoundEmailSent = view.findViewById(R.id.cl_sound_email_sent);


        clSoundChatReceived = view.findViewById(R.id.cl_sound_chat_received);
        clSoundEmailReceived = view.findViewById(R.id.cl_sound_email_received);
        clSoundFileUploaded = view.findViewById(R.id.cl_sound_file_uploaded);
        clSoundFileReceived = view.findViewById(R.id.cl_sound_file_received);
    }

    private void setListener() {
        // Notification channels exist from API 26. On those versions each tap opens the system
        // page for one channel of this package, where the sound is set. Below 26 no click
        // listeners are added and the switches stay in use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            clSoundChatReceived.setOnClickListener(v -> {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, NotificationChannelType.TEXT_CHAT.getChannelId());
                startActivity(intent);
            });

            clSoundEmailReceived.setOnClickListener(v -> {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, NotificationChannelType.EMAIL.getChannelId());
                startActivity(intent);
            });

            clSoundFileUploaded.setOnClickListener(v -> {

                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, NotificationChannelType.FILE_UPLOAD.getChannelId());
                startActivity(intent);
            });

            clSoundFileReceived.setOnClickListener(v -> {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                // The file-received row opens the VAULT channel.
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, NotificationChannelType.VAULT.getChannelId());
                startActivity(intent);
            });
        }
    }

    private void init() {
        // INVISIBLE keeps the switches' space in the layout, unlike GONE. applyUserRights may still
        // set some of the rows to GONE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            clSoundChatReceived.setVisibility(View.VISIBLE);
            clSoundEmailReceived.setVisibility(View.VISIBLE);
            clSoundFileUploaded.setVisibility(View.VISIBLE);
            clSoundFileReceived.setVisibility(View.VISIBLE);
        } else {//Android 8.x & above
            swSoundChatReceived.setVisibility(View.INVISIBLE);
            swSoundEmailReceived.setVisibility(View.INVISIBLE);
            swSoundFileUploaded.setVisibility(View.INVISIBLE);
            swSoundFileReceived.setVisibility(View.INVISIBLE);
        }


        // The biometric row stays only when the app requires a PIN and canAuthenticate with strong
        // or weak biometrics returns BIOMETRIC_SUCCESS. Any other result hides it.
        if (!PrefsUtils.getAppRequirePin()) {
            clBiometricAuthentication.setVisibility(View.GONE);
        } else {
            BiometricManager biometricManager = BiometricManager.from(getActivity());
            switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
                case BiometricManager.BIOMETRIC_SUCCESS: {
                    clBiometricAuthentication.setVisibility(View.VISIBLE);
                    // Fills the app name into the localised subtitle format.
                    String subtitle = String.format(getLocalisedString(R.string.n_pref_ao_settings_biometric_authentication_subtitle), getString(R.string.app_name));
                    ((TextView) mRoot.findViewById(R.id.tv_biometric_authentication)).setText(subtitle);
                    break;
                }
                default: {
                    clBiometricAuthentication.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    /**
     * Replaces the map with the switches' current checked states. With 20 keys and two skipped, it
     * holds 18 entries.
     */
    private void initData() {
        mSettingsMap = new HashMap<>();
        for (int i = 0; i < PREFERENCES_KEYS.length; i++) {
            int id = PREFERENCES_SWITCH_IDS[i];

            // These two are saved only on the device by onCheckedChanged, so they never go into
            // the map sent by saveChanges.
            if (id == R.id.sw_pref_ao_settings_prevent_auto_lock || id == R.id.sw_pref_ao_settings_biometric_authentication) {//don't update them to user setting system
                continue;
            }
            SwitchCompat switchCompat = mRoot.findViewById(id);
            mSettingsMap.put(PREFERENCES_KEYS[i], switchCompat.isChecked());
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        // Recolours every switch, hidden ones included.
        for (int i = 0; i < PREFERENCES_KEYS.length; i++) {
            SwitchCompat swPreference = mRoot.findViewById(PREFERENCES_SWITCH_IDS[i]);
            Utils.changeSwitchColor(getContext(), swPreference, mThemeManager);
        }
    }

    @Override
    public void applyUserRights() {
        // Each check below only hides rows and never shows one, so a row hidden by any rule stays
        // hidden.
        if (mUserController.isClient()) {
            clVideo.setVisibility(View.GONE);
            clForwardInboundEmails.setVisibility(View.GONE);
            clForwardOutboundEmails.setVisibility(View.GONE);
            clForwardInboundSms.setVisibility(View.GONE);
            clForwardInboundSupportEmails.setVisibility(View.GONE);
            clForwardOutboundSupportEmails.setVisibility(View.GONE);
        }
        if (!mUserController.canDoSystemCalls()) {
            clVideo.setVisibility(View.GONE);
        }

        if (!mUserController.canSendMessage()) {
            clForwardOutboundEmails.setVisibility(View.GONE);
            clSoundEmailSent.setVisibility(View.GONE);
        }
        if (mUserController.isVaultAccessTypeNo()) {
            clVaultActivityNotification.setVisibility(View.GONE);
            clSoundFileReceived.setVisibility(View.GONE);
        }

        if (!mUserController.canDoTextChat()) {
            clSoundChatSent.setVisibility(View.GONE);
            clSoundChatReceived.setVisibility(View.GONE);

        }
        // Hidden only when both conditions hold. A user with no vault access who can still send
        // messages keeps this row.
        if (mUserController.isVaultAccessTypeNo() && !mUserController.canSendMessage()) {
            clSoundFileUploaded.setVisibility(View.GONE);
        }


        // Kept for system admins, or when showUamInUserAppSetting is true for other users.
        if (!mUserController.isSystemAdmin() && !mUserController.showUamInUserAppSetting()) {
            clForwardUserAccountEmails.setVisibility(View.GONE);
        }
        // These four rows are hidden for every user, whatever the checks above decided.
        clForwardOutboundEmails.setVisibility(View.GONE);
        clForwardInboundSms.setVisibility(View.GONE);
        clForwardInboundSupportEmails.setVisibility(View.GONE);
        clForwardOutboundSupportEmails.setVisibility(View.GONE);

        // Only the exact value "Y" counts. This check hides just the switch and leaves the row,
        // while the next check hides the whole row.
        if (!PrefsUtils.getShowPresenceFlag().equals("Y"))//Enable Presence Updates
            mRoot.findViewById(R.id.sw_display_presence_updates).setVisibility(View.GONE);
        if (!PrefsUtils.getShowPresenceIndicatorFlag().equals("Y"))
            clPresenceUpdate.setVisibility(View.GONE);


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The task runs after the current message on the main thread. Switches get their stored
        // values before the listener is attached, so loading does not trigger onCheckedChanged and
        // send the loaded values back.
        mRoot.post(() -> {
            updatePreferenceSwitchItems();
            setListeners();
        });
    }

    private void updatePreferenceSwitchItems() {
        for (int i = 0; i < PREFERENCES_SWITCH_IDS.length; i++) {
            // Reads every key, hidden switches included, so a hidden switch still holds its stored
            // value.
            boolean isChecked = PreferencePrefs.getPreferenceSettingById(PREFERENCES_KEYS[i]);
            SwitchCompat swPreference = mRoot.findViewById(PREFERENCES_SWITCH_IDS[i]);
            swPreference.setChecked(isChecked);
        }
        // Rebuilds the map so it matches the values just loaded instead of the layout defaults.
        initData();
    }

    private void setListeners() {

        // Every switch gets this fragment as its listener, including the hidden ones.
        for (int id : PREFERENCES_SWITCH_IDS) {
            ((SwitchCompat) mRoot.findViewById(id)).setOnCheckedChangeListener(this);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onPreferencesUpdated(PreferencedUpdatedEvent event) {
        // setChecked calls the listener at once during the reload, so the flag must be set before
        // it and cleared after it. Otherwise each reloaded value would be saved and sent again.
        isUpdatedFromOtherDevice = true;
        updatePreferenceSwitchItems();
        isUpdatedFromOtherDevice = false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isUpdatedFromOtherDevice)
            return;

        // Finds the array position of the changed view. It stays -1 for a view not in
        // PREFERENCES_SWITCH_IDS, and that case returns without saving.
        int index = -1;
        for (int i = 0; i < PREFERENCES_SWITCH_IDS.length; i++) {
            if (PREFERENCES_SWITCH_IDS[i] == buttonView.getId()) {
                index = i;
                break;
            }
        }
        if (index == -1)
            return;

        int id = PREFERENCES_SWITCH_IDS[index];
        // Saved locally and applied straight to the hosting activity, which must be a BaseActivity
        // for this cast.
        if (id == R.id.sw_pref_ao_settings_prevent_auto_lock) {
            PreferencePrefs.savePreferenceSettingById(PREFERENCES_KEYS[index], isChecked);
            ((BaseActivity) getActivity()).setPreventAutoLockFlag(isChecked);
        } else if (id == R.id.sw_pref_ao_settings_biometric_authentication) {
            // Saved locally, and the first-asked marker is set so that state is recorded once the
            // user has chosen.
            PreferencePrefs.savePreferenceSettingById(PREFERENCES_KEYS[index], isChecked);
            PublicPrefsUtils.setBiometricFirstAsked();
        } else {
            // The list carries only the changed setting, while the map carries all 18. Turning the
            // vault switch off sends a list with one AppSetting for "ao_settings_vault" set to
            // false, a map with that entry also false, and first calls showFileAccessTotal(false).
            ArrayList<AppSetting> updatedSettingList = new ArrayList<>();
            updatedSettingList.add(new AppSetting(String.valueOf(PREFERENCES_KEYS[index]), isChecked));
            PreferencePrefs.savePreferenceSettingById(PREFERENCES_KEYS[index], isChecked);
            mSettingsMap.put(PREFERENCES_KEYS[index], isChecked);

            if (PREFERENCES_KEYS[index].equals("ao_settings_vault"))
                FiltersStateManager.getInstance().showFileAccessTotal(isChecked);

            saveChanges(updatedSettingList);
        }

    }

    private void saveChanges(ArrayList<AppSetting> updatedSettingList) {
        // Sends the stored user name and auth token with the full map and the changed-settings
        // list.
        AOService.storeUserAppSettings(getActivity(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), mSettingsMap, updatedSettingList);
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }


}
