/*
 * Converts a ManagedUsers model into a batch that rewrites the managed users. After one delete of
 * the managed member rows that have no relationship id, each user adds a user-row insert and a
 * member-row insert. The member rows carry managed=1 and no relationship_id, which is exactly what
 * that leading delete matches, so each run replaces the rows from the previous run.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.fenvonia.ao.io.models.relations.ManagedUsers;
import com.fenvonia.ao.io.models.relations.RelUser;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

public class ManagedUsersHandler extends ContentProviderHandler<ManagedUsers> {

    public ManagedUsersHandler(Context context, ContentResolver cr) {
        super(context, "com.alwaysorg.pl.provider", cr);
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(ManagedUsers list, ContentResolver resolver) {
        final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();
        // Clears the managed user rows (those without a relationship id) before the new rows are
        // inserted. With a null or empty list, only this delete runs.
        batch.add(ContentProviderOperation.newDelete(AoContract.RelationshipMembersContract.CONTENT_URI).withSelection("managed=1 AND relationship_id IS NULL", null).build());

        if(list!=null && list.usersList!=null && list.usersList.size()>0) {
            for (RelUser user : list.usersList) {
                ContentValues values = new ContentValues();
                values.put("user_name", user.userName);
                values.put("user_role", user.userRole);
                values.put("user_role_name", user.userRoleName);
                values.put("personal_name", user.personalName);
                // The user row goes to a URI built from the user name, and that same name becomes
                // the user_id of the member row below.
                batch.add(ContentProviderOperation.newInsert(AoContract.UsersContract.buildUserUri(user.userName))
                        .withValues(values).build());

                // Three users, for example, produce seven operations: the delete plus two inserts
                // for each user.
                ContentValues membersValues = new ContentValues();
                membersValues.put("managed",1);
                membersValues.put("user_id", user.userName);
                batch.add(ContentProviderOperation.newInsert(AoContract.RelationshipMembersContract.CONTENT_URI)
                        .withValues(membersValues).build());
            }
        }
        return batch;
    }
}
