/*
 * Carries a deployment base URL and a customer PHP URL, whether an app update caused the change,
 * and temporary security-code credentials. All four fields are public and final.
 */
package com.fenvonia.ao.eventbus;

import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.SecurityCodeTempCredentials;

public class ApiDeployBaseUrlEvent {

    public final String url, customerPhpUrl;
    public final boolean becauseOfAppUpdate;
    public final SecurityCodeTempCredentials securityCodeTempCredentials;

    public ApiDeployBaseUrlEvent(String url, String customerPhpUrl, boolean becauseOfAppUpdate, SecurityCodeTempCredentials securityCodeTempCredentials) {
        this.url = url;
        this.customerPhpUrl = customerPhpUrl;
        this.becauseOfAppUpdate = becauseOfAppUpdate;
        this.securityCodeTempCredentials = securityCodeTempCredentials;
    }
}
