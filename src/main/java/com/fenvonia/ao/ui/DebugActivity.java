/*
 * Shows five switches for calling-related config flags, reading their state from
 * ConfigSettingsUtils.getConfigSettings and writing the edited list back with setupConfigSettings
 * when the update button is pressed. Values live in mConfigs as name/value string pairs: getValue
 * reads them as booleans and saveConfig replaces matching pairs in place. Only keys already in the
 * list can change.
 */
package com.fenvonia.ao.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.user.ConfigSettingPair;
import com.fenvonia.ao.utils.ConfigSettingsUtils;

import java.util.List;
import java.util.ListIterator;

public class DebugActivity extends AppCompatActivity {

    private SwitchCompat mAllowExternalCalls;
    private SwitchCompat mRecordAllCalls;
    private SwitchCompat mRecordClientCalls;
    private SwitchCompat mAllowCallsRecord;
    private SwitchCompat mAllowClientCallsRecord;

    /**
     * Loaded in onCreate after the click listener is registered; clicks are only delivered after
     * onCreate returns, so the handler sees the list.
     */
    private List<ConfigSettingPair> mConfigs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        findViewById(R.id.btn_update_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveConfig("AO.calling_allow_external", mAllowExternalCalls.isChecked());
                saveConfig("AO.calling_all_rec", mRecordAllCalls.isChecked());
                saveConfig("AO.calling_all_client_rec", mRecordClientCalls.isChecked());
                saveConfig("AO.calling_allow_rec", mAllowCallsRecord.isChecked());
                saveConfig("AO.calling_client_rec_access", mAllowClientCallsRecord.isChecked());
                // The whole list is stored at once after all five updates, then the screen closes.
                ConfigSettingsUtils.setupConfigSettings(DebugActivity.this, mConfigs);
                finish();
            }
        });

        mAllowExternalCalls = findViewById(R.id.switch_allow_external_calls);
        mRecordAllCalls = findViewById(R.id.switch_record_all_calls);
        mRecordClientCalls = findViewById(R.id.switch_record_client_calls);
        mAllowCallsRecord = findViewById(R.id.switch_allow_call_record);
        mAllowClientCallsRecord = findViewById(R.id.switch_allow_client_call_record);

        mConfigs = ConfigSettingsUtils.getConfigSettings(this);

        mAllowExternalCalls.setChecked(getValue("AO.calling_allow_external"));
        mRecordAllCalls.setChecked(getValue("AO.calling_all_rec"));
        mRecordClientCalls.setChecked(getValue("AO.calling_all_client_rec"));
        mAllowCallsRecord.setChecked(getValue("AO.calling_allow_rec"));
        mAllowClientCallsRecord.setChecked(getValue("AO.calling_client_rec_access"));
    }

    /**
     * Case-insensitive match on the first pair with this name; "TRUE" gives true, any other text
     * gives false, and a missing key gives false.
     */
    private boolean getValue(String name) {
        for (ConfigSettingPair configSettingPair : mConfigs) {
            if (name.equalsIgnoreCase(configSettingPair.name))
                return Boolean.parseBoolean(configSettingPair.value);
        }
        return false;
    }

    /**
     * Every pair matching the name case-insensitively is replaced through the iterator, so the
     * list is not modified behind the loop; if no pair matches, nothing is added.
     */
    private void saveConfig(String name, boolean value) {
        for (ListIterator<ConfigSettingPair> it = mConfigs.listIterator(); it.hasNext();) {
            ConfigSettingPair setting = it.next();
            if (name.equalsIgnoreCase(setting.name)) {
                it.set(new ConfigSettingPair(name, Boolean.toString(value)));
            }
        }
    }
}
