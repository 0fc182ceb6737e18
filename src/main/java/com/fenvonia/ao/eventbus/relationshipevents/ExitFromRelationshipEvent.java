package com.fenvonia.ao.eventbus.relationshipevents;

import com.fenvonia.ao.io.models.relations.ApiRelationship;

import java.util.ArrayList;

/**
 * This custom and simple class is used to dispatch to the system the exit from relationship, of every
 * relation definition.
 */
public class ExitFromRelationshipEvent {

	private ArrayList<ApiRelationship> mRelationList;

	/**
	 * Keeps the caller's list reference, not a copy, so later changes to that list show through
	 * the getter.
	 */
	public ExitFromRelationshipEvent(ArrayList<ApiRelationship> relationList) {
		mRelationList = relationList;
	}

	public ArrayList<ApiRelationship> getRelationList() {
		return mRelationList;
	}
}
