package com.fenvonia.ao.io.models.relations;

/**
 * Two-letter codes for relationship management events. Deactivated is "RI", not "RD", which means
 * deleted.
 */
public interface RelationshipsManageTypes {

    public final static String RELATIONSHIP_CREATED = "RC"; // relationship created
    public final static String RELATIONSHIP_EDITED = "RE"; // relationship edited
    public final static String RELATIONSHIP_DEACTIVATED = "RI"; // relationship deactivated
    public final static String RELATIONSHIP_DELETED = "RD"; // relationship deleted
    public final static String USER_ADDED_TO_RELATIONSHIP = "UA"; // user added to relationship
    public final static String USER_REMOVED_FROM_RELATIONSHIP = "UR"; // user removed from relationship
    public final static String RELATIONSHIP_ACTIVATED = "RA"; // relationship activated
}
