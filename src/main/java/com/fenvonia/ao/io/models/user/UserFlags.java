/*
 * Send-email, send-SMS and external-call switches, kept as raw strings from the JSON.
 */
package com.fenvonia.ao.io.models.user;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserFlags {

    @JsonProperty("SendEmailOn")
    public String sendEmailOn;

    @JsonProperty("SendSMSOn")
    public String sendSMSOn;
    
    @JsonProperty("ExternalCallOn")
    public String externalCallOn;
    
}
