/*
 * Jackson-mapped recording description with the same keys as RecordingListItem, but the id goes to
 * a field named id and there is no ignoreUnknown annotation.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RecordingInfo {

    @JsonProperty("Duration")
    public String duration;

    @JsonProperty("Id")
    public String id;

    @JsonProperty("AccessibleInd")
    public String accessibleInd;

    @JsonProperty("FileName")
    public String fileName;

    @JsonProperty("Type")
    public String type;

}
