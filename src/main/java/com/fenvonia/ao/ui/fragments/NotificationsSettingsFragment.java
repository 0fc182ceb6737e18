/*
 * Holds the notification settings screen, with five switches each paired by index with a
 * preference key. onActivityCreated loads each switch from NotificationPrefs. onDetach compares
 * the switches with the stored values; if any differs, it saves all five locally and sends them as
 * one map through AOService. applyUserRights hides rows the user has no right to, and applyTheme
 * tints icons and switches with the company theme.
 */
package com.fenvonia.ao.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.NotificationPrefs;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.Utils;

import java.util.HashMap;

public class NotificationsSettingsFragment extends BaseFragment {

    /**
     * SETTING_KEYS and SETTING_SWITCH_IDS are parallel arrays, where index i of one pairs with
     * index i of the other, so their order and length must stay in step; index 3, for example,
     * pairs ao_settings_noti_ram with sw_voice_message.
     */
    private static final String[] SETTING_KEYS = new String[]{
            "ao_settings_noti_missed_call",
            "ao_settings_noti_emails",
            "ao_settings_noti_tc",
            "ao_settings_noti_ram",
            "ao_settings_noti_vault"
    };
    private static final int[] SETTING_SWITCH_IDS = new int[]{
            R.id.sw_missed_call,
            R.id.sw_email,
            R.id.sw_text_chat,
            R.id.sw_voice_message,
            R.id.sw_vault
    };
    private View mRoot;

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_notifications_settings, container, false);

        applyTheme(null);
        applyUserRights();

        return mRoot;
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        // Only icons are tinted here, so their order need not match the settings arrays.
        int[] tvIds = new int[]{
                R.id.itv_missed_call_icon,
                R.id.itv_email_icon,
                R.id.itv_text_chat_icon,
                R.id.itv_voice_message_icon,
                R.id.itv_vault_icon
        };

        for (int tvId : tvIds) {
            TextView tv = mRoot.findViewById(tvId);
            mThemeManager.applyThemeTextColor(tv);
        }

        for (int switchId : SETTING_SWITCH_IDS) {
            SwitchCompat switchCompat = mRoot.findViewById(switchId);
            Utils.changeSwitchColor(getContext(), switchCompat, mThemeManager);
        }
    }

    @Override
    public void applyUserRights() {
        // Each missing right hides the row and its divider with GONE. The switch stays in the view
        // tree, so onActivityCreated and onDetach still find it and its value is still saved.
        if (!mUserController.canDoSystemCalls()) {
            LinearLayout llMissedCalls = mRoot.findViewById(R.id.ll_missed_calls);
            View divider = mRoot.findViewById(R.id.view_calls_diveder);
            llMissedCalls.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if(mUserController.isVaultAccessTypeNo()){
            LinearLayout llVault = mRoot.findViewById(R.id.ll_vault);
            View divider = mRoot.findViewById(R.id.view_vault_divider);
            llVault.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if(!mUserController.canDoTextChat()){
            LinearLayout llTextChat = mRoot.findViewById(R.id.ll_text_chat);
            View divider = mRoot.findViewById(R.id.view_chat_divider);
            llTextChat.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (!mUserController.canSendMessage()){
            LinearLayout llEmail = mRoot.findViewById(R.id.ll_email);
            View divider = mRoot.findViewById(R.id.view_email_diveder);
            llEmail.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (!mUserController.canRecordVoiceMsg()){
            LinearLayout llVoiceMessage = mRoot.findViewById(R.id.ll_voice_message);
            View divider = mRoot.findViewById(R.id.view_voice_message_divider);
            llVoiceMessage.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mRoot is already inflated; each switch is set from the key
        // at the same index.
        for (int i = 0; i < SETTING_SWITCH_IDS.length; i++) {
            SwitchCompat switchCompat = mRoot.findViewById(SETTING_SWITCH_IDS[i]);
            switchCompat.setChecked(NotificationPrefs.getNotificationSettingById(SETTING_KEYS[i]));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Settings are stored when the fragment detaches rather than on each toggle, and nothing
        // is saved or sent when every switch matches its stored value.
        if (isNotificationSettingsChanged()) {
            HashMap<String, Boolean> userAppSettings = new HashMap<>();
            for (int i = 0; i < SETTING_KEYS.length; i++) {
                String key = SETTING_KEYS[i];
                SwitchCompat switcher = mRoot.findViewById(SETTING_SWITCH_IDS[i]);
                NotificationPrefs.saveNotificationSettingById(key, switcher.isChecked());
                // The map holds all five keys, not only the changed ones.
                userAppSettings.put(key, switcher.isChecked());
            }
            AOService.storeUserAppSettings(getActivity(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), userAppSettings, null);
        }
    }

    private boolean isNotificationSettingsChanged() {
        for (int i = 0; i < SETTING_SWITCH_IDS.length; i++) {
            SwitchCompat switcher = mRoot.findViewById(SETTING_SWITCH_IDS[i]);
            boolean state = switcher.isChecked();
            // Returns true at the first switch that differs from its stored preference.
            if (state != NotificationPrefs.getNotificationSettingById(SETTING_KEYS[i])) {
                return true;
            }
        }
        return false;
    }
}
