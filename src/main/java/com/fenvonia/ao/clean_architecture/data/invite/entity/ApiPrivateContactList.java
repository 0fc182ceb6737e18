/*
 * Jackson wrapper holding the server's private contact entries under the ContactDirList key.
 */
package com.fenvonia.ao.clean_architecture.data.invite.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ApiPrivateContactList {

    @JsonProperty("ContactDirList")
    public List<ApiPrivateContact> contacts;
}
