/*
 * Declares storing invited-user details and sending an invitation for a new user.
 */
package com.fenvonia.ao.clean_architecture.domain.invite.new_user;

import com.fenvonia.ao.io.models.InvitedUserInfo;

import io.reactivex.Completable;

public interface NewUserInteractor {
    void injectInvitedUserInfo(InvitedUserInfo invitedUserInfo);

    Completable sendInvitation(String commType, String delaySend, InvitedUserInfo invitedUserInfo);
}
