/*
 * Jackson wrapper reading RelatedUserList into RelUsers groups, each holding one relation's users.
 */
package com.fenvonia.ao.io.models.relations;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class RelUserList {

    @JsonProperty("RelatedUserList")
    public ArrayList<RelUsers> relatedUserList;
}
