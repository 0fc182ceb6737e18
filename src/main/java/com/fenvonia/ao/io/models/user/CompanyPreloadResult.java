/*
 * Company preload response: it inherits every UserLogin mapping and adds the company id and ident,
 * an error message, and password, meeting, target and relation fields as raw strings. Unknown keys
 * are skipped.
 */
package com.fenvonia.ao.io.models.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CompanyPreloadResult extends UserLogin {

    @JsonProperty("CompanyId")
    public String companyId;

    @JsonProperty("CompanyIdent")
    public String companyIdent;

    @JsonProperty("ErrorMsg")
    public String errorMessage;

    @JsonProperty("PwdReqFlag")
    public String pwdReqFlag;

    @JsonProperty("MeetingFlag")
    public String meetingFlag;

    @JsonProperty("TargetInd")
    public String targetInd;

    @JsonProperty("RelationId")
    public String relationId;
}
