package com.fenvonia.ao.eventbus.relationshipevents;

/**
 * This event is used, when a relationship is loaded from the
 * network ({@link com.fenvonia.ao.io.models.relations.ApiRelationship})
 * and we have to processed, depending the current activity added.
 */

public class RelationshipRestoredEvent {}
