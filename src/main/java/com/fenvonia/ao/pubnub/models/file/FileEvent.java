/*
 * Jackson-bound file event holding a sender, a type and a details object that wraps a
 * FileDescription; unknown JSON properties are ignored on read.
 */
package com.fenvonia.ao.pubnub.models.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FileEvent {

    @JsonProperty("details")
    public FileDetails details;

    public class FileDetails {
        @JsonProperty("description")
        public FileDescription description;
    }


    @JsonProperty("sender")
    public String sender;
    @JsonProperty("type")
    public String type;
}
