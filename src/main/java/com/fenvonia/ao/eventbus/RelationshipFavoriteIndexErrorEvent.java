package com.fenvonia.ao.eventbus;

public class RelationshipFavoriteIndexErrorEvent {
//	This event is thrown if failure happens when trying to change the 
//	favorite index
	public final NetworkConnectionErrorEvent networkErrorEvent;
	public final FailedResultEvent serverErrorEvent;

	/**
	 * Both fields are stored as given, and neither is checked for null.
	 */
	public RelationshipFavoriteIndexErrorEvent(NetworkConnectionErrorEvent networkErrorEvent, FailedResultEvent serverErrorEvent) {
		this.networkErrorEvent = networkErrorEvent;
		this.serverErrorEvent = serverErrorEvent;
	}
}
