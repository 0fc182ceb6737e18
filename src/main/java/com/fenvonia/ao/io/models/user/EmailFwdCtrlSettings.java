/*
 * Email forwarding controls split into trusted and non-trusted variants: whether each control is
 * shown and its default indicator, all raw strings. Unknown keys are ignored.
 */
package com.fenvonia.ao.io.models.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailFwdCtrlSettings {

    @JsonProperty("ShowTrustFwdCtrl")
    public String showTrustFwdCtrl;

    @JsonProperty("ShowNonTrustFwdCtrl")
    public String showNonTrustFwdCtrl;

    @JsonProperty("DefTrustFwdInd")
    public String defTrustFwdInd;

    @JsonProperty("DefNonTrustFwdInd")
    public String defNonTrustFwdInd;

}
