package com.fenvonia.ao.eventbus.relationshipevents;

/**
 * This event is used, when a relationship is created from the
 * network and we have to processed, depending the current activity added.
 */
public class RelationshipCreated {}
