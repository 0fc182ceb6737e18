package com.fenvonia.ao.eventbus.userevents;

import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.FieldsToVerify;

/**
 *  Event that is dispatched when the user info was updated, carrying the fields to verify.
 */

public class UserInfoUpdatedEvent {

    /**
     * Public final field; the FieldsToVerify reference is set once at construction.
     */
    public final FieldsToVerify fieldsToVerify;

    public UserInfoUpdatedEvent(FieldsToVerify fieldsToVerify) {
        this.fieldsToVerify = fieldsToVerify;
    }
}
