/*
 * Converts call setup data from the API models into the app's own models. transformJitsiCallInfo
 * copies the room settings and then delegates to transformAuthDetails and transformScopeUserList
 * for the nested objects, so one call maps the whole structure. The user role is not part of the
 * API data and must be supplied by the caller.
 */
package com.fenvonia.ao.livevideo;

import com.fenvonia.ao.clean_architecture.data.jitsi.entities.ApiCallAuthDetails;
import com.fenvonia.ao.clean_architecture.data.jitsi.entities.ApiCallInitInfo;
import com.fenvonia.ao.clean_architecture.data.jitsi.entities.ApiCallScopeUser;
import com.fenvonia.ao.clean_architecture.presentation.call.entities.CallAuthDetails;
import com.fenvonia.ao.livevideo.models.JitsiCallInfo;
import com.fenvonia.ao.livevideo.models.ScopeUser;

import java.util.ArrayList;

public class CallMapper {
    /**
     * Requires apiCallInitInfo and its authDetails and user list to be non-null, since the helper
     * methods read their fields directly; the string flags are copied unchanged, with no parsing.
     */
    public JitsiCallInfo transformJitsiCallInfo(ApiCallInitInfo apiCallInitInfo, String userRole) {
        JitsiCallInfo jitsiCallInfo = new JitsiCallInfo();
        jitsiCallInfo.setAllowScreenShare(apiCallInitInfo.allowScreenShare);
        jitsiCallInfo.setAllowTextChat(apiCallInitInfo.allowTextChat);
        jitsiCallInfo.setMaxNumRoomPlaces(apiCallInitInfo.maxNumRoomPlaces);
        jitsiCallInfo.setMaxNumSharedScreens(apiCallInitInfo.maxNumSharedScreens);
        jitsiCallInfo.setShowEmptyRoomPlaces(apiCallInitInfo.showEmptyRoomPlaces);
        jitsiCallInfo.setShowUserIdent(apiCallInitInfo.showUserIdent);
        jitsiCallInfo.setCallAuthDetails(transformAuthDetails(apiCallInitInfo.authDetails));
        jitsiCallInfo.setScopeUserList(transformScopeUserList(apiCallInitInfo.mApiCallScopeUserList));
        jitsiCallInfo.setUserRole(userRole);

        return jitsiCallInfo;
    }

    /**
     * Copies the six auth fields one to one into a new CallAuthDetails; the argument must not be
     * null.
     */
    public CallAuthDetails transformAuthDetails(ApiCallAuthDetails apiCallAuthDetails) {
        CallAuthDetails authDetails = new CallAuthDetails();
        authDetails.setApplicationId(apiCallAuthDetails.applicationId);
        authDetails.setExpiresTimestamp(apiCallAuthDetails.expiresTimestamp);
        authDetails.setSalt(apiCallAuthDetails.salt);
        authDetails.setSignature(apiCallAuthDetails.signature);
        authDetails.setUserId(apiCallAuthDetails.userId);
        authDetails.setScopeId(apiCallAuthDetails.scopeId);

        return authDetails;
    }

    /**
     * Builds a new list in the same order as the input, copying only id, ident and personalName of
     * each user; an empty input gives an empty list, while a null input throws when the loop
     * starts.
     */
    public ArrayList<ScopeUser> transformScopeUserList(ArrayList<ApiCallScopeUser> scopeUserList) {
        ArrayList<ScopeUser> users = new ArrayList<>();

        for (ApiCallScopeUser user : scopeUserList) {
            ScopeUser scopeUser = new ScopeUser();
            scopeUser.setId(user.id);
            scopeUser.setIdent(user.ident);
            scopeUser.setPersonalName(user.personalName);
            users.add(scopeUser);
        }

        return users;
    }
}
