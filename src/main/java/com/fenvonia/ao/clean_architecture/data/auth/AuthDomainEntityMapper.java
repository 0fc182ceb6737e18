/*
 * Turns login and pin-reset API responses into domain results. transform(ApiUserLogin) parses the
 * flag strings into booleans and also builds a UserLoginEvent from the same response. The
 * AuthResult therefore carries both the parsed flags and that event, which the repository later
 * stores through the auth holder.
 */
package com.fenvonia.ao.clean_architecture.data.auth;

import android.util.Pair;

import com.fenvonia.ao.clean_architecture.data.auth.entities.ApiConfigSettingPair;
import com.fenvonia.ao.clean_architecture.data.auth.entities.ApiPinCodeReset;
import com.fenvonia.ao.clean_architecture.data.auth.entities.ApiUserLogin;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.AuthResult;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeResetResult;
import com.fenvonia.ao.eventbus.userevents.UserLoginEvent;
import com.fenvonia.ao.io.models.user.ConfigSettingPair;

import java.util.ArrayList;
import java.util.List;

public class AuthDomainEntityMapper {

    /**
     * The pair's first value means a pin is required and its second means a new pin must be set.
     */
    public AuthResult transform(ApiUserLogin apiUserLogin) {
        // Each flag is true only for exactly "Y", so null, "N" and "y" all give false.
        Pair<Boolean, Boolean> pinCodeRestrictAttrs = new Pair<>(
                "Y".equals(apiUserLogin.reqPinFlag),
                apiUserLogin.setNewPinFlag != null && apiUserLogin.setNewPinFlag.equals("Y")
        );

        // Uses the same exact-"Y" rule as the pin flags.
        boolean askNewSecurityCode = apiUserLogin.askNewCodeFlag != null && apiUserLogin.askNewCodeFlag.equals("Y");
        UserLoginEvent compatUserLoginEvent = transformCompatLoginEvent(apiUserLogin);

        return new AuthResult(apiUserLogin.authToken, apiUserLogin.systemUsername,
                pinCodeRestrictAttrs, compatUserLoginEvent, askNewSecurityCode);
    }

    private UserLoginEvent transformCompatLoginEvent(ApiUserLogin apiUserLogin) {


        // A missing list stays null, while an empty list from the API becomes an empty list, so
        // the two cases stay distinct.
        List<ConfigSettingPair> configSettings = null;
        if (apiUserLogin.configSettings != null) {
            configSettings = new ArrayList<>();
            for (ApiConfigSettingPair pair : apiUserLogin.configSettings) {
                configSettings.add(new ConfigSettingPair(pair.name, pair.value));
            }
        }

        // The raw flag strings are passed through unparsed here, next to the booleans computed in
        // transform. The sixth argument, the empty string and the final false are fixed values.
        return new UserLoginEvent(apiUserLogin.authToken, apiUserLogin.systemUsername, apiUserLogin.pubnubPubKey,
                apiUserLogin.pubnubSubKey, apiUserLogin.pubnubCipherKey, null, apiUserLogin.pubnubPAMOn,
                apiUserLogin.pubnubAuthKey, apiUserLogin.reqPinFlag, apiUserLogin.setNewPinFlag, apiUserLogin.pinResetMins,
                String.valueOf(apiUserLogin.serverTimeUtc), apiUserLogin.termsId, "", configSettings, false);
    }

    public PinCodeResetResult transform(ApiPinCodeReset pinCodeReset) {
        // The info message wins when present. For example, infoMsg "x" gives (true, "x"), and
        // infoMsg null with successMsg "ok" gives (false, "ok").
        return new PinCodeResetResult(pinCodeReset.infoMsg != null, pinCodeReset.infoMsg != null ? pinCodeReset.infoMsg : pinCodeReset.successMsg);
    }
}
