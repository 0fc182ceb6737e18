package com.fenvonia.ao.eventbus.relationshipevents;

/**
 * This event is used to dispatch to all the system changes on the favorite order of the users,
 * so all the other activity can reload all their lists.
 */

public class RelationshipFavoriteIndexEvent {}
