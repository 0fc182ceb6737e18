/*
 * Declares the data-source contract for invite contacts: four list sources, a text search and
 * sending an invitation, all returned as Rx types.
 */
package com.fenvonia.ao.clean_architecture.domain.invite;

import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.io.models.InvitedUserInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface InviteRepository {
    Single<List<InviteContact>> getTelephoneContacts();

    Single<List<InviteContact>> getPrivateContacts();

    Completable sendInvitation(String commType, String delaySend, InvitedUserInfo invitedUserInfo);

    Single<List<InviteContact>> searchContacts(String query);

    /**
     * InviteInteractorImpl passes managed and forceRemote through unchanged from getContacts.
     */
    Single<List<InviteContact>> getExistingContacts(boolean managed, boolean forceRemote);

    Single<List<InviteContact>> getRelations();
}
