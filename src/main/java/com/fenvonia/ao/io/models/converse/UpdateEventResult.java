/*
 * Plain result object without Jackson annotations, naming one event by type, id and relation. One
 * constructor records a note, the other an index type and its boolean value.
 */
package com.fenvonia.ao.io.models.converse;

public class UpdateEventResult {


    public String eventType;
    public String eventId;
    public String note;
    public String indexType;
    public boolean indexValue;
    public String relationId;

    /**
     * Leaves indexType null and indexValue false.
     */
    public UpdateEventResult(String eventType, String eventId, String note, String relationId) {
        this.eventType = eventType;
        this.eventId = eventId;
        this.note = note;
        this.relationId = relationId;
    }

    /**
     * eventType is passed through ConverseEventType.getEventTypeByItemType and stored as the
     * result's toString text, so the field holds the mapped type, not the argument.
     */
    public UpdateEventResult(String eventType, String eventId, String indexType, boolean indexValue, String relationId) {
        this.eventType = ConverseEventType.getEventTypeByItemType(eventType).toString();
        this.eventId = eventId;
        this.indexType = indexType;
        this.indexValue = indexValue;
        this.relationId = relationId;
    }
}
