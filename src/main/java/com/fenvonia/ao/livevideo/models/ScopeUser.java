package com.fenvonia.ao.livevideo.models;

/**
 * A user within the scope of a call, filled by CallMapper.
 */
public class ScopeUser {

    private int id;
    private String ident;
    private String personalName;

    public void setId(int id) {
        this.id = id;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setPersonalName(String personalName) {
        this.personalName = personalName;
    }
}
