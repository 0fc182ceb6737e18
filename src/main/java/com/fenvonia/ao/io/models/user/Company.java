/*
 * Company record mapped from JSON, with name, id, type, ident and a helper flag, all strings.
 * Unknown keys are skipped.
 */
package com.fenvonia.ao.io.models.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Company {

    @JsonProperty("Name")
    public String name;

    @JsonProperty("Id")
    public String id;

    @JsonProperty("Type")
    public String type;

    /**
     * This key is camelCase, unlike the capitalised keys around it.
     */
    @JsonProperty("showNoContactsHelper")
    public String flagShowNoContactsHelper;

    @JsonProperty("Ident")
    public String ident;
}
