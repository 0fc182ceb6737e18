/*
 * Selects which repository source getContacts reads invite contacts from.
 */
package com.fenvonia.ao.clean_architecture.domain.invite.entity;

public enum  InviteContactSourceType {
    EXISTING,
    TELEPHONE,
    PRIVATE_LIST,
    RELATIONS
}
