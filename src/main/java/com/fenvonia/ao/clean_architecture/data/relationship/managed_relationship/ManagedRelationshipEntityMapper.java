/*
 * Maps managed-user cursor rows and relationship API responses into the edit-relationship
 * presentation entities. The mapper is stateless, and ManagedRelationshipRepositoryImpl calls it
 * after each content-provider query or API response.
 */
package com.fenvonia.ao.clean_architecture.data.relationship.managed_relationship;

import android.database.Cursor;

import com.fenvonia.ao.clean_architecture.data.relationship.entities.ApiEditRelationshipOperationResult;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.CreatedRelationship;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipOperationResult;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipUser;
import com.fenvonia.ao.io.models.relations.ApiRelationship;
import com.fenvonia.ao.io.models.relations.ApiRelationshipGroupAddedResult;

import java.util.ArrayList;

public class ManagedRelationshipEntityMapper {

    public ArrayList<EditRelationshipUser> transformManagedUsers(Cursor data) {
        // The list is created before the cursor check, so the result is never null; a null or
        // empty cursor gives an empty list. The cursor is not closed here.
        ArrayList<EditRelationshipUser> users = new ArrayList<>();
        if (data != null && data.moveToFirst()) {
            do {
                String userName = data.getString(data.getColumnIndex("user_name"));
                String personalName = data.getString(data.getColumnIndex("personal_name"));
                String role = data.getString(data.getColumnIndex("user_role"));
                // Every user mapped here gets false as the last constructor argument.
                EditRelationshipUser user = new EditRelationshipUser(userName, personalName, role, false);
                users.add(user);
            } while (data.moveToNext());
        }
        return users;
    }

    public ArrayList<CreatedRelationship> transformCreatedRelationship(ApiRelationshipGroupAddedResult apiRelationshipGroupAddedResult) {
        ArrayList<CreatedRelationship> addedRelationships = new ArrayList<>();
        // Each entry of newApiRelationshipList becomes one CreatedRelationship, kept in response
        // order.
        for (ApiRelationship apiRelationship : apiRelationshipGroupAddedResult.newApiRelationshipList) {
            CreatedRelationship relationship = new CreatedRelationship(apiRelationship.id, apiRelationship.displayName, apiRelationship.status, apiRelationship.typeIdent, apiRelationship.relationId);
            addedRelationships.add(relationship);
        }

        return addedRelationships;

    }

    public EditRelationshipOperationResult transformOperationResult(ApiEditRelationshipOperationResult apiEditRelationshipOperationResult) {
        // Only successMsg is carried over to the presentation result.
        return new EditRelationshipOperationResult(apiEditRelationshipOperationResult.successMsg);
    }
}
