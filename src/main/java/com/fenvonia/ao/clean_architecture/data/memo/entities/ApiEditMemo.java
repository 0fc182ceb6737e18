/*
 * Jackson-mapped response that carries a message id under the "MsgId" JSON key.
 */
package com.fenvonia.ao.clean_architecture.data.memo.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiEditMemo {

    @JsonProperty("MsgId")
    public String msgId;
}
