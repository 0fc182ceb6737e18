/*
 * One-letter update type codes, held as interface constants so any class can read them without an
 * instance.
 */
package com.fenvonia.ao.pubnub.models;

public interface AccountManageUpdateType {
    String HIGH = "H";
    String MEDIUM = "M";
    String LOW = "L";
    String IMMEDIATE = "I";
    String KILL = "K";
}
