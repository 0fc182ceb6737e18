/*
 * Jackson-mapped pair of a call id and a relation id, both strings.
 */
package com.fenvonia.ao.io.models.meeting;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiMeetingInfo {

    @JsonProperty("CallId")
    public String callId;

    @JsonProperty("RelationId")
    public String relationId;
}
