/*
 * Company type codes; the constant names differ from the strings they hold.
 */
package com.fenvonia.ao.io.models.user;

public interface UserCompany {
    String SECURED_PORTAL = "STANDARD";
    String SYNCED_UP = "PERSONAL";
    String CHATFOSS = "CHATFOSS";
}
