/*
 * String idents for relationship types, plus two case-insensitive checks that classify an ident.
 */
package com.fenvonia.ao.io.models.relations;

public class RelationshipTypes {

    public static final String ALL = "ALL";
    public static final String SALESCLIENT = "SALESCLIENT";
    public static final String CLIENTGROUP = "CLIENTGROUP";
    public static final String COLLEAGUE = "COLLEAGUE";
    public static final String TEAM = "TEAM";
    public static final String SOLO = "SOLO";

    /**
     * True for SALESCLIENT or CLIENTGROUP in any case, for example "clientgroup". A null ident
     * gives false, because equalsIgnoreCase on the constant returns false for null.
     */
    public static final boolean isClientRelation(String ident) {

        return SALESCLIENT.equalsIgnoreCase(ident) || CLIENTGROUP.equalsIgnoreCase(ident);
    }

    /**
     * CLIENTGROUP passes both checks, while TEAM is a group but not a client relation.
     */
    public static final boolean isGroupRelation(String ident) {

        return CLIENTGROUP.equalsIgnoreCase(ident) || TEAM.equalsIgnoreCase(ident);
    }
}
