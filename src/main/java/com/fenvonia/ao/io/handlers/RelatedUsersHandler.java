/*
 * Converts a RelUserList into a batch that replaces the non-managed relationship membership. It
 * first deletes all member rows with managed=0. Then, for each relation and for each of its users,
 * it adds a user-row insert and a member-row insert that links that user to the relation id. The
 * managed=0 flag keeps these rows apart from the managed=1 rows written by the managed handlers,
 * which this delete does not touch.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.fenvonia.ao.io.models.relations.RelUser;
import com.fenvonia.ao.io.models.relations.RelUserList;
import com.fenvonia.ao.io.models.relations.RelUsers;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

public class RelatedUsersHandler extends ContentProviderHandler<RelUserList> {

    public RelatedUsersHandler(Context context, ContentResolver cr) {
        super(context, "com.alwaysorg.pl.provider", cr);
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(RelUserList list, ContentResolver resolver) {
        final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();
        // The delete is queued before any insert, so a null or empty list still clears every
        // non-managed membership.
        batch.add(ContentProviderOperation.newDelete(AoContract.RelationshipMembersContract.CONTENT_URI).withSelection("managed=0", null).build());
        if(list!=null && list.relatedUserList!=null && list.relatedUserList.size()>0) {
            ArrayList<RelUsers> relatedUserList = list.relatedUserList;
            for (int i = 0; i < relatedUserList.size(); i++) {
                RelUsers users = relatedUserList.get(i);
                String relationId = users.relationId;
                // One ContentValues serves a whole relation: relationship_id is set once here,
                // while managed and user_id are put again for each user, overwriting the previous
                // user's id.
                ContentValues membersValues = new ContentValues();
                membersValues.put("relationship_id", relationId);
                // Two relations with three and one users give nine operations: the delete plus two
                // inserts per user.
                for (int j = 0; j < users.relatedUsers.size(); j++) {
                    RelUser usr = users.relatedUsers.get(j);
                    ContentValues values = new ContentValues();
                    values.put("user_name", usr.userName);
                    values.put("personal_name", usr.personalName);
                    values.put("user_role", usr.userRole);
                    values.put("user_role_name", usr.userRoleName);
                    values.put("email", usr.emailAddress);
                    values.put("phone_numbers", usr.mobileNumber);
                    batch.add(ContentProviderOperation.newInsert(AoContract.UsersContract.buildUserUri(usr.userName))
                            .withValues(values).build());
                    membersValues.put("managed",0);
                    membersValues.put("user_id", usr.userName);
                    batch.add(ContentProviderOperation.newInsert(AoContract.RelationshipMembersContract.CONTENT_URI)
                            .withValues(membersValues).build());
                }
            }
        }
        return batch;
    }
}
