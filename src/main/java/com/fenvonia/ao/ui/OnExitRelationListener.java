/*
 * Callback that reports a relationship being exited, identified by its name, id and type.
 */
package com.fenvonia.ao.ui;

public interface OnExitRelationListener {
    void onExitRelation(String relationshipName, String relationshipId, String relationshipType);
}
