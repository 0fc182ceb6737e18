/*
 * Maps the JSON description of an account management change onto public fields, using Jackson key
 * names such as msg_id and rel_id; NewValue nests the changed field name and its new value under
 * the key new.
 */
package com.fenvonia.ao.pubnub.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AccountManageDescription {
    @JsonProperty("msg_id")
    public String message_id;
    @JsonProperty("type")
    public String type;
    @JsonProperty("rel_id")
    public String relationId;
    @JsonProperty("user")
    public String user;
    @JsonProperty("performer")
    public String performer;
    @JsonProperty("sub_type")
    public String subType;
    @JsonProperty("new")
    public NewValue newValue;
    @JsonProperty("status")
    public String status;

    public class NewValue {
        @JsonProperty("value")
        public String value;
        @JsonProperty("field")
        public String field;
    }
}
