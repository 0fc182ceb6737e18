/*
 * Turns content-provider cursors and Jackson API entities into relationship domain and
 * presentation objects. Each cursor method starts with moveToFirst and walks rows with moveToNext,
 * so it reads from the first row whatever the cursor's earlier position. None of them closes the
 * cursor, so closing stays with the caller. The injected UserShortNameCreator derives each user's
 * short name from the personal name, and it is the only state the mapper keeps.
 */
package com.fenvonia.ao.clean_architecture.data.relationship.entities;

import android.database.Cursor;

import androidx.core.util.Pair;

import com.fenvonia.ao.clean_architecture.data.util.UserShortNameCreator;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.AddedUserToCircle;

import java.util.ArrayList;

public class RelationshipDomainEntityMapper {


    private final UserShortNameCreator mUserShortNameCreator;

    public RelationshipDomainEntityMapper(UserShortNameCreator userShortNameCreator) {
        this.mUserShortNameCreator = userShortNameCreator;
    }

    /**
     * Expects one row per member of a single relationship, each row also carrying the
     * relationship's own columns. The relationship-level values are read once from the first row,
     * and then every row, the first included, becomes a RelationshipUser. A null or empty cursor
     * gives null.
     */
    public RelationshipInfo transformRelationshipInfo(Cursor data) {
        if (data != null && data.moveToFirst()) {
            // Counts online members only, while the total passed at the end is users.size(); rows
            // with is_online "1", "0", "1" give 2 online out of 3.
            int userCount = 0;
            String relationshipId = data.getString(data.getColumnIndex("rel_id"));
            String groupType = data.getString(data.getColumnIndex("type_ident"));
            String relationshipName = data.getString(data.getColumnIndex("display_name"));
            String defaultValue = data.getString(data.getColumnIndex("is_client_default"));
            String userStatus = data.getString(data.getColumnIndex("UserStatusInRel"));
            // Only the exact string "Y" marks the default relationship; "y", "N" or any other
            // value gives false.
            boolean isDefault = defaultValue.equals("Y");
            String statusString = data.getString(data.getColumnIndex("status"));
            // Only the exact string "A" marks the relationship as active.
            boolean isRelationshipActive = statusString.equals("A");
            ArrayList<RelationshipUser> users = new ArrayList<>();
            do {
                String userName = data.getString(data.getColumnIndex("user_name"));
                String personalName = data.getString(data.getColumnIndex("personal_name"));
                String shortName = mUserShortNameCreator.createShortName(personalName);
                // A member counts as online only when the column holds exactly "1".
                boolean isOnline = data.getString(data.getColumnIndex("is_online")).equals("1");
                String email = data.getString(data.getColumnIndex("email"));
                String phoneNumber = data.getString(data.getColumnIndex("phone_numbers"));
                if (isOnline) {
                    userCount++;
                }
                // The first constructor argument is always true for users built from this cursor.
                RelationshipUser relationshipUser = new RelationshipUser(true, isOnline, personalName, shortName, userName, email, phoneNumber);
                users.add(relationshipUser);
            } while (data.moveToNext());
            return new RelationshipInfo(userCount, users.size(), isDefault, relationshipId, relationshipName, groupType, users, isRelationshipActive, userStatus);

        }
        return null;
    }

    /**
     * Copies each API user into an AddedUserToCircle and keeps the list order. A null list gives
     * null and an empty list gives an empty list.
     */
    public ArrayList<AddedUserToCircle> transformAddedUsers(ArrayList<ApiAddedUserToCircle> apiAddedUserToCircleArrayList) {
        if (apiAddedUserToCircleArrayList != null) {
            ArrayList<AddedUserToCircle> addedUserToCircleArrayList = new ArrayList<>();
            for (ApiAddedUserToCircle addedUserToCircle : apiAddedUserToCircleArrayList) {
                // The constructor takes userName, personalName and loginUserName in that order,
                // which is not the field order. All three are strings, so a swapped argument would
                // still compile.
                AddedUserToCircle user = new AddedUserToCircle(addedUserToCircle.userName, addedUserToCircle.personalName, addedUserToCircle.loginUserName);

                addedUserToCircleArrayList.add(user);
            }
            return addedUserToCircleArrayList;
        }
        return null;
    }

    /**
     * Collects one rel_id per row in cursor order, keeping duplicates. A null or empty cursor
     * gives null here, while transformRelationshipNameAndIds gives an empty list.
     */
    public ArrayList<String> transformRelationshipIds(Cursor data) {
        if (data != null && data.moveToFirst()) {
            ArrayList<String> relationshipIds = new ArrayList<>();
            do {
                String relationshipId = data.getString(data.getColumnIndex("rel_id"));
                relationshipIds.add(relationshipId);
            } while (data.moveToNext());
            return relationshipIds;
        }
        return null;
    }

    // <rel display name, rel id>
    public ArrayList<Pair<String, String>> transformRelationshipNameAndIds(Cursor data, ArrayList<String> relationshipNames) {
        // The list is created before the cursor check, so a null or empty cursor yields an empty
        // list rather than null.
        ArrayList<Pair<String, String>> results = new ArrayList<>();
        if (data != null && data.moveToFirst()) {
            do {
                String relationshipId = data.getString(data.getColumnIndex("rel_id"));
                String relName = data.getString(data.getColumnIndex("display_name"));
                // Matches by equals, so the comparison is exact and case-sensitive. A name found
                // on two rows yields two pairs, and a wanted name with no row yields none, so the
                // result can be shorter or longer than relationshipNames.
                if (relationshipNames.contains(relName)) {
                    Pair<String, String> pair = new Pair<>(relName, relationshipId);
                    results.add(pair);
                }
            } while (data.moveToNext());
        }
        return results;
    }

    /**
     * Reads only the first row and ignores any others. A null or empty cursor gives null.
     */
    public RelationshipUser transformUserRelationshipInfo(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            String userName = cursor.getString(cursor.getColumnIndex("user_name"));
            String personalName = cursor.getString(cursor.getColumnIndex("personal_name"));
            String shortName = mUserShortNameCreator.createShortName(personalName);
            boolean isOnline = cursor.getString(cursor.getColumnIndex("is_online")).equals("1");
            String email = cursor.getString(cursor.getColumnIndex("email"));
            String phoneNumber = cursor.getString(cursor.getColumnIndex("phone_numbers"));
            return new RelationshipUser(true, isOnline, personalName, shortName, userName, email, phoneNumber);
        }
        return null;
    }
}
