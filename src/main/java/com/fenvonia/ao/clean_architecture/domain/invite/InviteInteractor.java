/*
 * Declares loading and searching invite contacts, with an exclude-info object that later loads and
 * searches filter against.
 */
package com.fenvonia.ao.clean_architecture.domain.invite;

import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContactSourceType;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipUserExcludeInfo;

import io.reactivex.Single;

import java.util.List;

public interface InviteInteractor {
    /**
     * Until this is called with a non-null value, getContacts and searchContacts return every
     * contact the repository gives.
     */
    void injectRelationshipUserExcludeInfo(RelationshipUserExcludeInfo userExcludeInfo);

    Single<List<InviteContact>> getContacts(InviteContactSourceType contactSourceType, boolean managed, boolean forceRemote);

    Single<List<InviteContact>> searchContacts(String query);
}
