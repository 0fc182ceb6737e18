/*
 * Turns a relationship's type code, the edit and default-relationship indexes, the company type
 * and ownership into a RelationshipEditRules holding five flags. The setters must run before
 * resolve, because resolve reads the stored indexes and invitation flag. resolve stores nothing
 * itself, so one resolver can serve several relationships.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities;

import com.fenvonia.ao.io.models.relations.RelationshipTypes;
import com.fenvonia.ao.utils.Utils;

public class RelationshipEditRulesResolver {
    private final String companyType;
    private String editRelationshipIndex;
    private String reqDefaultRelationshipIndex;
    private boolean canSendInvitation;

    public RelationshipEditRulesResolver(String companyType) {
        this.companyType = companyType;
    }

    public void setEditRelationshipIndex(String editRelationshipIndex) {
        // A null index becomes "N", which is neither "Y" nor "P", so resolve then returns every
        // flag false. If this setter is never called, the field stays null and resolve throws at
        // the first equals.
        this.editRelationshipIndex = editRelationshipIndex == null ? "N" : editRelationshipIndex;
    }

    public void setReqDefaultRelationshipIndex(String reqDefaultRelationshipIndex) {
        this.reqDefaultRelationshipIndex = reqDefaultRelationshipIndex;
    }

    public void setCanSendInvitation(boolean canSendInvitation) {
        this.canSendInvitation = canSendInvitation;
    }

    public RelationshipEditRules resolve(String relationshipTypeCode, boolean hasDefaultClient, boolean isOwner) {
        boolean isGroup = RelationshipTypes.isGroupRelation(relationshipTypeCode);

        boolean canEditName = false;
        boolean canSetDefaultClient = false;
        boolean canAddUser = false;
        boolean shouldShowDefaultClient = false;
        boolean shouldExcludeClient = false;

        // Only an owner with index "Y" or "P" gets any rights. Every other case falls to the final
        // branch, where all five flags are false.
        boolean isEditRelationShipIndexYorP = editRelationshipIndex.equals("Y") || editRelationshipIndex.equals("P");
        if (isEditRelationShipIndexYorP && isOwner) {
            if (!companyType.equals("PERSONAL")) {

                if (isGroup) {
                    canEditName = true;
                } else {
                    // For a non-group relation this value is final, because every later change to
                    // canAddUser sits inside an isGroup check.
                    canAddUser = canSendInvitation;
                }

                // reqDefaultRelationshipIndex must be non-null here. Under "Y", a CLIENTGROUP
                // without a default client only allows adding users, while any other group also
                // excludes clients. Any value other than "N" or "Y" excludes clients and allows
                // adding, unless the relation is a CLIENTGROUP that already has a default client.
                if (!reqDefaultRelationshipIndex.equals("N")) {
                    if (reqDefaultRelationshipIndex.equals("Y")) {

                        if (isGroup) {

                            if (relationshipTypeCode.equals("CLIENTGROUP") && !hasDefaultClient) {
                                canAddUser = true;
                            } else {
                                shouldExcludeClient = true;
                                canAddUser = true;
                            }
                        }
                    } else {

                        if (isGroup) {

                            if (!relationshipTypeCode.equals("CLIENTGROUP") || !hasDefaultClient) {
                                shouldExcludeClient = true;
                                canAddUser = true;
                            }

                        }
                    }
                } else {

                    if (isGroup) {
                        canAddUser = true;
                    }

                    if (relationshipTypeCode.equals("TEAM")) {
                        shouldExcludeClient = true;
                    }

                }

                // Index "P" only shows the default-client status, while "Y" also lets the owner
                // set the default client.
                if (!reqDefaultRelationshipIndex.equals("N") && RelationshipTypes.isClientRelation(relationshipTypeCode)) {
                    if (!editRelationshipIndex.equals("Y")) {
                        shouldShowDefaultClient = true;
                    } else {
                        canSetDefaultClient = true;
                        shouldShowDefaultClient = true;
                    }
                }
            } else {
                // An owner in a PERSONAL company may only rename, so the user and default-client
                // flags stay false.
                canEditName = true;
            }
        } else {
            canEditName = false;
            canSetDefaultClient = false;
            canAddUser = false;
            shouldShowDefaultClient = false;
            shouldExcludeClient = false;
        }

        return new RelationshipEditRules(canEditName, canSetDefaultClient, canAddUser, shouldShowDefaultClient, shouldExcludeClient);
    }
}
