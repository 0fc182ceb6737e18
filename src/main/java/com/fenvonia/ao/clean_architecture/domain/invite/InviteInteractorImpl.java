/*
 * Loads invite contacts from one of four repository sources, or from a text search, and removes
 * those that match the injected exclude info before emitting the list. The exclude info is mutable
 * state held by the instance. It is read each time the filter predicate runs, so the value present
 * at subscription time decides what is removed.
 */
package com.fenvonia.ao.clean_architecture.domain.invite;

import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContactSourceType;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipUserExcludeInfo;

import io.reactivex.Single;
import io.reactivex.functions.Predicate;

import java.util.List;

public class InviteInteractorImpl implements InviteInteractor {

    /**
     * Null means nothing is filtered out.
     */
    private RelationshipUserExcludeInfo mUserExcludeInfo;
    private final InviteRepository mInviteRepository;

    public InviteInteractorImpl(InviteRepository mInviteRepository) {
        this.mInviteRepository = mInviteRepository;
    }

    @Override
    public void injectRelationshipUserExcludeInfo(RelationshipUserExcludeInfo excludeInfo) {
        // Replaces any earlier exclude info; passing null turns filtering off again.
        this.mUserExcludeInfo = excludeInfo;
    }

    @Override
    public Single<List<InviteContact>> getContacts(InviteContactSourceType contactSourceType, boolean managed, boolean forceRemote) {
        // The chained ternary maps RELATIONS, EXISTING and TELEPHONE to their own calls, and any
        // other value, including PRIVATE_LIST or null, falls through to getPrivateContacts. Only
        // the EXISTING branch uses managed and forceRemote.
        Single<List<InviteContact>> contactsSingle = contactSourceType == InviteContactSourceType.RELATIONS ?
                mInviteRepository.getRelations() : contactSourceType == InviteContactSourceType.EXISTING ?
                mInviteRepository.getExistingContacts(managed, forceRemote) : contactSourceType == InviteContactSourceType.TELEPHONE ?
                mInviteRepository.getTelephoneContacts() : mInviteRepository.getPrivateContacts();

        return filterContacts(contactsSingle);
    }

    @Override
    public Single<List<InviteContact>> searchContacts(String query) {
        return filterContacts(mInviteRepository.searchContacts(query));
    }

    private Single<List<InviteContact>> filterContacts(final Single<List<InviteContact>> contactsSingle) {
        // Flattens the list into single contacts, tests each one, then collects the survivors with
        // toList, which keeps their order and yields an empty list for empty input.
        return contactsSingle.flattenAsObservable(list -> list).filter(new Predicate<InviteContact>() {
            @Override
            public boolean test(InviteContact inviteContact) {
                if(mUserExcludeInfo == null)
                    return true;

                // A contact whose username is in the exclude list is dropped whatever its role.
                if(mUserExcludeInfo.getUserNames().contains(inviteContact.getUsername()))
                    return false;

                // Clients are kept unless client exclusion is on. For example, with it on, a
                // contact with role CLIENT is dropped while a contact with any other role passes.
                return !mUserExcludeInfo.shouldExcludeClients() || !inviteContact.getRole().equals("CLIENT");
            }
        }).toList();
    }
}
