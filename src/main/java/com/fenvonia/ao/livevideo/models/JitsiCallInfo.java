/*
 * Plain holder for the settings of one video call, filled by CallMapper from the API data plus the
 * caller's user role and read back through its getters. The flags are kept as the strings the API
 * sent, with no conversion. The getters return the stored objects themselves, so changes made
 * through them show up here.
 */
package com.fenvonia.ao.livevideo.models;

import com.fenvonia.ao.clean_architecture.presentation.call.entities.CallAuthDetails;

import java.util.ArrayList;

public class JitsiCallInfo {
    /**
     * Set by CallMapper from its userRole argument, not from the API data.
     */
    private String userRole;
    /**
     * Copied unchanged by CallMapper; this class applies no range check.
     */
    private int maxNumRoomPlaces;
    private int maxNumSharedScreens;
    /**
     * Flags kept as strings exactly as received, so callers must read their values themselves.
     */
    private String allowScreenShare;
    private String allowTextChat;
    private String showEmptyRoomPlaces;
    private String showUserIdent;
    /**
     * Exposed through getCallAuthDetails and setCallAuthDetails, which differ from the field's
     * name.
     */
    private CallAuthDetails authDetails;
    /**
     * The same list that was set; CallMapper passes in a newly built list.
     */
    private ArrayList<ScopeUser> mScopeUserList;

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public int getMaxNumRoomPlaces() {
        return maxNumRoomPlaces;
    }

    public void setMaxNumRoomPlaces(int maxNumRoomPlaces) {
        this.maxNumRoomPlaces = maxNumRoomPlaces;
    }

    public int getMaxNumSharedScreens() {
        return maxNumSharedScreens;
    }

    public void setMaxNumSharedScreens(int maxNumSharedScreens) {
        this.maxNumSharedScreens = maxNumSharedScreens;
    }

    public String getAllowScreenShare() {
        return allowScreenShare;
    }

    public void setAllowScreenShare(String allowScreenShare) {
        this.allowScreenShare = allowScreenShare;
    }

    public String getAllowTextChat() {
        return allowTextChat;
    }

    public void setAllowTextChat(String allowTextChat) {
        this.allowTextChat = allowTextChat;
    }

    public String getShowEmptyRoomPlaces() {
        return showEmptyRoomPlaces;
    }

    public void setShowEmptyRoomPlaces(String showEmptyRoomPlaces) {
        this.showEmptyRoomPlaces = showEmptyRoomPlaces;
    }

    public String getShowUserIdent() {
        return showUserIdent;
    }

    public void setShowUserIdent(String showUserIdent) {
        this.showUserIdent = showUserIdent;
    }

    public CallAuthDetails getCallAuthDetails() {
        return authDetails;
    }

    public void setCallAuthDetails(CallAuthDetails callAuthDetails) {
        this.authDetails = callAuthDetails;
    }

    public ArrayList<ScopeUser> getScopeUserList() {
        return mScopeUserList;
    }

    public void setScopeUserList(ArrayList<ScopeUser> scopeUserList) {
        mScopeUserList = scopeUserList;
    }
}
