/*
 * Jackson target for the prepare-message response; its MsgId becomes preparedId.
 */
package com.fenvonia.ao.clean_architecture.data.quick_email.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiPrepareMessage {

    @JsonProperty("MsgId")
    public String preparedId;

}
