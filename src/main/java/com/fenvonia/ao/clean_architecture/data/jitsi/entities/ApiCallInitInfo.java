/*
 * Jackson target for the call init settings: feature flags as strings, room and screen-share
 * limits, auth details and the scope users. JitsiEntityMapper passes the flags and limits through
 * unchanged.
 */
package com.fenvonia.ao.clean_architecture.data.jitsi.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ApiCallInitInfo {

    @JsonProperty("AllowScreenShare")
    public String allowScreenShare;

    @JsonProperty("AllowTextChat")
    public String allowTextChat;

    @JsonProperty("ShowEmptyRoomPlaces")
    public String showEmptyRoomPlaces;


    @JsonProperty("ShowUserIdent")
    public String showUserIdent;


    @JsonProperty("MaxNumRoomPlaces")
    public int maxNumRoomPlaces;


    @JsonProperty("MaxNumSharedScreens")
    public int maxNumSharedScreens;

    @JsonProperty("AuthDetails")
    public ApiCallAuthDetails authDetails;

    /**
     * This field is bound to the ScopeUserList key, and the mapper loops over it, so it must be
     * present.
     */
    @JsonProperty("ScopeUserList")
    public ArrayList<ApiCallScopeUser> mApiCallScopeUserList;

}
