package com.fenvonia.ao.eventbus.userevents;

import com.fenvonia.ao.io.models.user.UserInfo;

/**
 *  Event that is dispatched to the main App, to inform Fragment or Activity, that the
 *  a new updated version of user info was loaded on the SessionManager, to Memory and can now
 *  use
 */

public class UserInfoLoadedEvent {

    private final UserInfo mUserInfo;
    private final String mUserRole;

    public UserInfoLoadedEvent(UserInfo userInfo) {
        mUserInfo = userInfo;
        // Reads userRole now, so a null userInfo throws here, and a later reassignment of
        // userInfo.userRole is not reflected by getUserRole.
        mUserRole = userInfo.userRole;
    }

    public String getUserRole() {
        return mUserRole;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

}
