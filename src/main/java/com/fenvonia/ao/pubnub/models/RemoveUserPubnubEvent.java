/*
 * Immutable event carrying only the relation id of a user removal.
 */
package com.fenvonia.ao.pubnub.models;

public class RemoveUserPubnubEvent {
    private final String relId;

    public RemoveUserPubnubEvent(String relId) {
        this.relId = relId;
    }

    public String getRelId() {
        return relId;
    }

}
