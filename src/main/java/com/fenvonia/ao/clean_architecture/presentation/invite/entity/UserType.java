/*
 * Int constants for user kinds, kept in a source-only annotation so it leaves nothing at runtime.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserType {
    int EXISTING = 1000;
    int COLLEAGUE = 1001;
    int CLIENT = 1002;
}
