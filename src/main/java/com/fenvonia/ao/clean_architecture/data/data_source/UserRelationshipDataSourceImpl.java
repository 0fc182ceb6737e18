/*
 * Reads and writes relationship, membership, user and log rows through the app's content provider,
 * and turns query cursors into domain objects with RelationshipDomainEntityMapper. A full sync in
 * updateUserRelationships works as mark and sweep. One batch marks every unmanaged relationship
 * row for deletion, clears the mark on rows named in the server data, and inserts the relationship
 * types. Afterwards the rows still marked are looked up, and each one's relationship row and logs
 * are deleted through deleteRelationshipInfo. Each query method closes its cursor once the mapper
 * returns, so the mapper must read all it needs before returning.
 */
package com.fenvonia.ao.clean_architecture.data.data_source;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.fenvonia.ao.clean_architecture.data.relationship.entities.RelationshipDomainEntityMapper;
import com.fenvonia.ao.clean_architecture.domain.data_source.UserRelationshipDataSource;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;
import com.fenvonia.ao.io.models.relations.ApiRelationship;
import com.fenvonia.ao.io.models.relations.RelationType;
import com.fenvonia.ao.io.models.relations.UserRelation;
import com.fenvonia.ao.io.models.relations.UserRelations;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.AONotificationManager;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.UserController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserRelationshipDataSourceImpl implements UserRelationshipDataSource {

    private final Context context;
    private final UserController userController;
    /**
     * Taken from the context once, in the constructor; every query, update, delete and batch in
     * this class goes through this resolver.
     */
    private final ContentResolver contentResolver;
    private final RelationshipDomainEntityMapper relationshipDomainEntityMapper;
    private final AONotificationManager notificationManager;

    public UserRelationshipDataSourceImpl(Context context,
                                          RelationshipDomainEntityMapper relationshipDomainEntityMapper,
                                          UserController userController,
                                          AONotificationManager notificationManager) {
        this.context = context;
        this.relationshipDomainEntityMapper = relationshipDomainEntityMapper;
        this.contentResolver = context.getContentResolver();
        this.userController = userController;
        this.notificationManager = notificationManager;
    }

    @Override
    public RelationshipInfo getRelationshipInfo(String relationshipId) {
        // The name PrefsUtils stores as the system user is bound to user_id != ?, so the result
        // covers the other members of the relationship and leaves that user out.
        String[] selectionArgs = {PrefsUtils.getSystemUserName()};
        Uri uri = AoContract.RelationshipMembersContract.buildRelationMembersUri(relationshipId, false);
        Cursor cursor = contentResolver.query(uri, null, "user_id != ?", selectionArgs, null);
        // The cursor may be null if the query fails, and the mapper must finish reading it before
        // it is closed below.
        RelationshipInfo info = relationshipDomainEntityMapper.transformRelationshipInfo(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return info;
    }

    @Override
    public void deleteRelationshipInfo(String relationshipId) {
        // Removes the relationship row, then six logs keyed by the same id. These are separate
        // delete calls, not one batch, so a failure part way leaves the earlier deletes applied.
        contentResolver.delete(AoContract.RelationshipsContract.buildUri(relationshipId), null, null);
        contentResolver.delete(AoContract.CallLogContract.buildUri(relationshipId), null, null);
        contentResolver.delete(AoContract.MessageLogContract.buildUri(relationshipId), null, null);
        contentResolver.delete(AoContract.FileAccessLogContract.buildUri(relationshipId), null, null);
        contentResolver.delete(AoContract.ConvFileAccessLogContract.buildUri(relationshipId), null, null);
        contentResolver.delete(AoContract.TextChatLogContract.buildUri(relationshipId), null, null);
        contentResolver.delete(AoContract.AccountManageLogContract.buildUri(relationshipId), null, null);
    }

    @Override
    public void deleteUserFromRelationship(String relationshipId, String userName) {
        contentResolver.delete(AoContract.RelationshipMembersContract.buildUserInRelationUri(relationshipId, userName), null, null);
    }

    @Override
    public void updateUserOnlinePresence(String userName, boolean isOnline) {
        Uri uri = AoContract.UsersContract.buildUserUri(userName);
        String queryStr;
        String[] selectionArgs;
        // Only the two company kinds checked here filter going online by relationships. Going
        // offline always takes the plain branch, so an offline state is written whatever the
        // user's relationships are.
        if (isOnline && (userController.isPersonalCompany() || userController.isChatFOSSCompany())) {
            // Arguments bind in order: the first three fill the subquery (type, status, member),
            // and the fourth fills the outer user_name test.
            selectionArgs = new String[]{"COLLEAGUE", "A", userName, userName};
            // SQLite treats the COUNT as a truth value, so the user row is updated only if the
            // user belongs to at least one relationship of the bound type with the bound status.
            // For example, a count of 2 is true and is_online becomes 1, while a count of 0 makes
            // the whole selection false and nothing changes.
            queryStr = "(SELECT COUNT (*) FROM 'relationships' " +
                    "JOIN 'relationships_members' " +
                    "ON rel_id = relationship_id " +
                    "JOIN 'users' " +
                    "ON user_id = user_name " +
                    "WHERE type_ident = ? " +
                    "AND status = ? " +
                    "AND user_id = ?) " +
                    "AND " + "user_name = ?";
        } else {
            selectionArgs = new String[]{userName};
            queryStr = "user_name = ?";
        }
        ContentValues values = new ContentValues();

        // Stored as an integer flag: 1 when online, 0 when offline.
        values.put("is_online", isOnline ? 1 : 0);
        contentResolver.update(uri, values, queryStr, selectionArgs);
    }

    @Override
    public void updateUserRelationships(UserRelations userRelations) throws IOException {
        final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // The mark must be queued before the updates that clear it, because applyBatch runs
        // operations in list order.
        markAllRelationshipsAsDeleted(operations);
        updateOrInsertRelationships(operations, userRelations);
        insertRelationshipTypes(operations, userRelations);
        try {
            // All queued operations go in a single applyBatch call to the provider registered
            // under this authority.
            contentResolver.applyBatch("com.alwaysorg.pl.provider", operations);
        } catch (RemoteException | OperationApplicationException e) {
            // Both provider failures are rethrown as IOException, keeping only the message. This
            // happens before the sweep, so a failed batch deletes no relationship data.
            throw new IOException(e.getMessage());
        }
        // Reached only after the batch succeeded, so it sees the marks as the updates left them.
        removeAllMarkedRelationships();
    }

    /**
     * Rows with is_managed set are excluded here and also by the sweep's selection, so a managed
     * row is never marked and never deleted by a sync.
     */
    private void markAllRelationshipsAsDeleted(ArrayList<ContentProviderOperation> operations) {
        final ContentValues values = new ContentValues();
        values.put("need_delete", 1);

        // Mark all non-managed relationships for deletion; the ones present
        // in the new data are unmarked again by the following updates.
        final String where = "is_managed=0";
        operations.add(ContentProviderOperation.newUpdate(
                AoContract.RelationshipsContract.CONTENT_URI)
                .withSelection(where, null)
                .withValues(values)
                .build());
    }

    /**
     * Queues one update for each ApiRelationship, selected by its rel_id among unmanaged rows,
     * copying the server fields plus the typeIdent of the enclosing UserRelation. Only updates are
     * queued, so a rel_id with no matching unmanaged row gets no row from this batch. Null or
     * empty input, null entries and a null typeRelList are skipped. Empty server data therefore
     * leaves every unmanaged row marked, and the sweep deletes them all.
     */
    private void updateOrInsertRelationships(ArrayList<ContentProviderOperation> operations, UserRelations userRelations) {

        if (userRelations != null && userRelations.userRelationList != null && userRelations.userRelationList.size() > 0) {
            final ArrayList<UserRelation> userRelationArrayList = userRelations.userRelationList;
            for (int j = 0; j < userRelationArrayList.size(); j++) {
                final UserRelation userRelation = userRelationArrayList.get(j);
                if (userRelation != null) {
                    final String typeIdent = userRelation.typeIdent;
                    ArrayList<ApiRelationship> relationshipArrayList = userRelation.typeRelList;

                    if (relationshipArrayList != null) {
                        for (int equalPosition = 0; equalPosition < relationshipArrayList.size(); equalPosition++) {
                            final ApiRelationship relationship = relationshipArrayList.get(equalPosition);
                            final ContentValues values = new ContentValues();
                            values.put("type_ident", typeIdent);
                            values.put("rel_id", relationship.id);
                            values.put("display_name", relationship.displayName);
                            values.put("status", relationship.status);
                            values.put("scope_id", relationship.scopeId);
                            values.put("allow_text_chat_flag", relationship.textChatFlag);
                            values.put("is_favorite", relationship.favoriteInd);
                            values.put("is_client_default", relationship.isClientDefault);
                            values.put("UserStatusInRel", relationship.userStatusInRel);
                            values.put("name_entered", relationship.nameEntered);
                            // Clearing the mark keeps this row out of
                            // removeAllMarkedRelationships. The updates touch only the user's own
                            // row of the rel_id, so its managed copy stays managed.
                            values.put("need_delete", 0);
                            values.put("is_managed", 0);

                            operations.add(ContentProviderOperation
                                    .newUpdate(AoContract.RelationshipsContract.CONTENT_URI)
                                    .withValues(values)
                                    .withSelection("rel_id=? AND is_managed=0", new String[]{relationship.id})
                                    .build());
                        }
                    }
                }
            }
        }
    }

    /**
     * Queues a plain insert for each RelationType with its ident and display name; nothing in this
     * class clears the types table first.
     */
    private void insertRelationshipTypes(ArrayList<ContentProviderOperation> operations, UserRelations userRelations) {
        if (userRelations != null && userRelations.relationTypeList != null && userRelations.relationTypeList.size() > 0) {
            for (int equalPosition = 0; equalPosition < userRelations.relationTypeList.size(); equalPosition++) {
                final RelationType type = userRelations.relationTypeList.get(equalPosition);
                final ContentValues values = new ContentValues();
                values.put("rel_type_ident", type.ident);
                values.put("rel_type_name", type.displayName);

                operations.add(ContentProviderOperation
                        .newInsert(AoContract.RelationshipTypesContract.CONTENT_URI)
                        .withValues(values)
                        .build());
            }
        }
    }

    /**
     * The sweep step reads the rel_ids of rows that are still marked and unmanaged, then deletes
     * each one's data. A null id list from the mapper means nothing is deleted.
     */
    private void removeAllMarkedRelationships() {
        Uri uri = AoContract.RelationshipsContract.CONTENT_URI;
        final String selection = "need_delete=1 AND is_managed=0";

        Cursor cursor = contentResolver.query(uri, null, selection, null, null);
        final ArrayList<String> relationIds = relationshipDomainEntityMapper.transformRelationshipIds(cursor);
        if (cursor != null) {
            cursor.close();
        }
        if (relationIds != null) {
            deleteAllRelationshipsInfo(relationIds);
        }
    }

    private void deleteAllRelationshipsInfo(ArrayList<String> relationIds) {
        for (String relId : relationIds) {
            // If the stored notification belongs to a relationship being removed, the notification
            // is cancelled and the stored id cleared, so the id no longer names a deleted
            // relationship.
            if (!TextUtils.isEmpty(PrefsUtils.getNotificationRelId()) && PrefsUtils.getNotificationRelId().equals(relId)) {
                notificationManager.cancelNotification(AONotificationManager.ID_PUBNUB_EVENT_RECEIVED);
                PrefsUtils.setNotificationRelId(null);
            }
            // Removes the relationship row and its six logs.
            deleteRelationshipInfo(relId);
        }
    }

    @Override
    public ArrayList<Pair<String, String>> getRelationshipNameAndIds(ArrayList<String> namesList) {
        ArrayList<Pair<String, String>> result = null;
        Uri uri = AoContract.RelationshipsContract.CONTENT_ALL_CONTACTS_URI;

        // The selection holds the names as SQL literals and passes no argument array. namesList
        // also goes to the mapper, which builds the name and id pairs from the cursor.
        Cursor cursor = contentResolver.query(uri, null, composeSelectionCondition(namesList), null, null);
        result = relationshipDomainEntityMapper.transformRelationshipNameAndIds(cursor, namesList);

        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Builds one IN clause from the list; for example, Ann and O'Neil become display_name IN (
     * 'Ann', 'O''Neil'). Each separator closes one literal and opens the next, and the fixed
     * opening and closing quotes wrap the first and last names.
     */
    private String composeSelectionCondition(List<String> namesArray) {
        StringBuilder sb = new StringBuilder();
        sb.append("display_name IN ( '");
        for (int i = 0; i < namesArray.size(); i++) {
            String name = namesArray.get(i);
            // Quotes are doubled so a name cannot break out of the SQL literal
            sb.append(name == null ? null : name.replace("'", "''"));
            if (i != namesArray.size() - 1) {
                sb.append("', '");
            }
        }
        sb.append("')");
        return sb.toString();
    }

    @Override
    public RelationshipUser getUserInfo(String userName) {
        // Queries the one user row addressed by name, with no projection or selection, and hands
        // the cursor to the mapper before closing it.
        Uri uri = AoContract.UsersContract.buildUserUri(userName);
        Cursor cursor = contentResolver.query(uri, null, null, null, null);

        RelationshipUser user = relationshipDomainEntityMapper.transformUserRelationshipInfo(cursor);

        if (cursor != null) {
            cursor.close();
        }
        return user;
    }
}
