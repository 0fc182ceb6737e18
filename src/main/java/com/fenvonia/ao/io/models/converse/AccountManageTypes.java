/*
 * Codes that tell whether users or relationships were managed.
 */
package com.fenvonia.ao.io.models.converse;

public interface AccountManageTypes {
    String USERS_MANAGED = "UM";
    String RELATIONSHIPS_MANAGED = "RM";
}
