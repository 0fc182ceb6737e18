/*
 * Jackson-mapped entry of a recording list. Every value, duration included, stays a string, and
 * keys not declared here are skipped on reading.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordingListItem {

    @JsonProperty("Duration")
    public String duration;

    /**
     * The Id key lands in fileId, so the same key has different field names here and in
     * RecordingInfo.
     */
    @JsonProperty("Id")
    public String fileId;

    @JsonProperty("AccessibleInd")
    public String accessibleInd;

    @JsonProperty("FileName")
    public String fileName;

    @JsonProperty("Type")
    public String type;
}
