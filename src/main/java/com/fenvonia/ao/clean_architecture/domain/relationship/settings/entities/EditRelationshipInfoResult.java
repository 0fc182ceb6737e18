/*
 * Wraps the per-field changes from one save in the order the requests were combined; the list is
 * kept, not copied.
 */
package com.fenvonia.ao.clean_architecture.domain.relationship.settings.entities;

import java.util.List;

public class EditRelationshipInfoResult {
    private final List<EditRelationshipInfoChange> changes;

    public EditRelationshipInfoResult(List<EditRelationshipInfoChange> changes) {
        this.changes = changes;
    }

    public List<EditRelationshipInfoChange> getChanges() {
        return changes;
    }
}
