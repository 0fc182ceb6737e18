/*
 * Jackson-bound record of a file: status, relation id, file id, current and previous type, with
 * unknown JSON properties ignored so extra fields don't break parsing.
 */
package com.fenvonia.ao.pubnub.models.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FileDescription {
    @JsonProperty("status")
    public String status;
    @JsonProperty("rel_id")
    public String  relationId;
    @JsonProperty("type")
    public String type;
    @JsonProperty("file_id")
    public String fileId;
    @JsonProperty("prev_type")
    public String prevType;
}
