/*
 * Turns a ManagedRelations model into one batch of provider operations that replaces the stored
 * managed relationships and their member rows. The batch starts with two deletes: every
 * relationship row with is_managed=1 and every member row with managed=1. Then it adds one
 * relationship insert per ApiRelationship and one member insert per user name in it. Because the
 * deletes come first in the same batch, a null or empty list leaves just the deletes and clears
 * the managed data.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.fenvonia.ao.io.models.relations.ApiRelationship;
import com.fenvonia.ao.io.models.relations.ManagedRelations;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

public class ManagedRelationsHandler extends ContentProviderHandler<ManagedRelations> {

    public ManagedRelationsHandler(Context context, ContentResolver cr) {
        super(context, "com.alwaysorg.pl.provider", cr);
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(ManagedRelations list, ContentResolver resolver) {
        final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();
        batch.add(ContentProviderOperation.newDelete(AoContract.RelationshipsContract.CONTENT_URI).withSelection("is_managed=1", null).build());
        // This delete matches every managed=1 member row, including the rows without a
        // relationship id that ManagedUsersHandler writes, so running this batch after that
        // handler's batch removes those rows too.
        batch.add(ContentProviderOperation.newDelete(AoContract.RelationshipMembersContract.CONTENT_URI).withSelection("managed=1", null).build());

        if(list!=null && list.relationsList!=null && list.relationsList.size()>0) {
            for (ApiRelationship apiRelationship : list.relationsList) {
                ContentValues values = new ContentValues();
                values.put("type_ident", apiRelationship.typeIdent);
                values.put("rel_id", apiRelationship.id);
                values.put("display_name", apiRelationship.displayName);
                values.put("status", apiRelationship.status);
                values.put("name_entered", apiRelationship.nameEntered);
                values.put("is_client_default", apiRelationship.isClientDefault);
                values.put("UserStatusInRel", apiRelationship.userStatusInRel);
                values.put("allow_text_chat_flag", apiRelationship.textChatFlag);
                // Marking the row with is_managed=1 is what lets the first delete find and replace
                // it on the next run.
                values.put("is_managed",1);
                batch.add(ContentProviderOperation.newInsert(AoContract.RelationshipsContract.CONTENT_URI).withValues(values).build());

                // A null or empty userNameList adds no member rows; a relation with two user names
                // adds three inserts, its relationship row and two member rows keyed by its id.
                if(!(apiRelationship.userNameList == null || apiRelationship.userNameList.isEmpty())){
                    for (String userName : apiRelationship.userNameList){
                        ContentValues membersValues = new ContentValues();
                        membersValues.put("relationship_id", apiRelationship.id);
                        membersValues.put("user_id", userName);
                        membersValues.put("managed",1);
                        batch.add(ContentProviderOperation.newInsert(AoContract.RelationshipMembersContract.CONTENT_URI)
                                .withValues(membersValues).build());
                    }
                }
            }
        }
        return batch;
    }
}
