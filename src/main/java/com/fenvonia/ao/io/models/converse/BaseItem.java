/*
 * Abstract base for item payloads, holding the fields every kind shares: the linked relationship
 * and the flagged, missed and read indicators.
 */
package com.fenvonia.ao.io.models.converse;

import com.fenvonia.ao.io.models.relations.ApiRelationship;
import com.fasterxml.jackson.annotation.JsonProperty;

public  abstract class BaseItem {
    @JsonProperty("Relationship")
    public ApiRelationship mApiRelationship;
    @JsonProperty("FlaggedInd")
    public String flaggedInd;
    @JsonProperty("MissedInd")
    public String missedInd;
    @JsonProperty("ItemReadInd")
    public String readInd;

}
