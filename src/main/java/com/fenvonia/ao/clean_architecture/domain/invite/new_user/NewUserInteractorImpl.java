/*
 * Sends new-user invitations through the invite repository and offers boolean field checks for
 * email, mobile and user name. sendInvitation does not call these checks and passes its three
 * arguments on unchanged, so callers must validate before sending.
 */
package com.fenvonia.ao.clean_architecture.domain.invite.new_user;

import android.text.TextUtils;
import android.util.Patterns;

import com.fenvonia.ao.clean_architecture.domain.invite.InviteRepository;
import com.fenvonia.ao.io.models.InvitedUserInfo;

import io.reactivex.Completable;

public class NewUserInteractorImpl implements NewUserInteractor {

    private InviteRepository inviteRepository;

    public NewUserInteractorImpl(InviteRepository inviteRepository) {
        this.inviteRepository = inviteRepository;
    }

    private InvitedUserInfo mInvitedUserInfo;

    @Override
    public void injectInvitedUserInfo(InvitedUserInfo invitedUserInfo) {
        this.mInvitedUserInfo = invitedUserInfo;
    }

    public boolean isEmailValid(String email) {
        // The emptiness test runs first, so matches is never called on a null string. The whole
        // string must then match Android's email pattern, not just a part of it.
        return !TextUtils.isEmpty(email)
                && email.matches(android.util.Patterns.EMAIL_ADDRESS.pattern());
    }

    public boolean isMobileValid(String mobile) {
        // Works like the email check, but matches the full string against Android's phone pattern.
        return !TextUtils.isEmpty(mobile)
                && mobile.matches(Patterns.PHONE.pattern());
    }

    public boolean isUserNameValid(String userName) {
        return !TextUtils.isEmpty(userName);
    }

    @Override
    public Completable sendInvitation(String commType, String delaySend, InvitedUserInfo invitedUserInfo) {
        return inviteRepository.sendInvitation(commType, delaySend, invitedUserInfo);
    }
}
