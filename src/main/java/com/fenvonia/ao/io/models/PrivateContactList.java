/*
 * Jackson maps the ContactDirList array into a list of PrivateContact entries.
 */
package com.fenvonia.ao.io.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PrivateContactList {
    @JsonProperty("ContactDirList")
    public List<PrivateContact> contactList;
}
