/*
 * Holds one shared instance that records in-flight favorite-toggle request Intents and removes
 * each one when it finishes. When a request fails, it writes the opposite of the Intent's favorite
 * value back through the ContentResolver. The extra keys used to read the relationship id and
 * favorite value are fixed by the first getInstance call.
 */
package com.fenvonia.ao.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvonia.ao.provider.AoContract;

import java.util.LinkedList;

/**
 * Keeps track of relationship favorite state (is_favorite field) requests and, when a request
 * fails, reverts the stored favorite state of the relationship to its previous value.
 */
public class RelationshipFavoriteStateRequestHandler {

    private final String TAG = RelationshipFavoriteStateRequestHandler.class.getSimpleName();

    private static RelationshipFavoriteStateRequestHandler sInstance;

    private final String mKeyRelationshipId;
    private final String mKeyFavoriteIndex;
    private final LinkedList<Intent> mRequests;

    private RelationshipFavoriteStateRequestHandler(String keyRelationshipId, String keyFavoriteIndex) {
        mKeyRelationshipId = keyRelationshipId;
        mKeyFavoriteIndex = keyFavoriteIndex;
        mRequests = new LinkedList<>();
    }

    /**
     * Only the first call's keys are stored; later calls return the existing instance and ignore
     * their arguments.
     */
    public static RelationshipFavoriteStateRequestHandler getInstance(String keyRelationshipId, String keyFavoriteIndex) {
        if (sInstance == null) {
            sInstance = new RelationshipFavoriteStateRequestHandler(keyRelationshipId, keyFavoriteIndex);
        }

        return sInstance;
    }

    public void addNewRequest(Intent tag) {
        mRequests.add(tag);
    }

    public void handleFinishedRequest(Context context, Intent tag, Exception exception) {
        // A successful request only drops its tag from the list; a failure also rolls the stored
        // value back, provided the Intent carries a relationship id.
        if (exception != null) {
            // Get relationship id from extras
            String relationshipId = tag.getStringExtra(mKeyRelationshipId);
            if (relationshipId != null) {
                // Get favorite index from extras
                String favoriteIndex = tag.getStringExtra(mKeyFavoriteIndex);

                // Return prev value of 'is_favorite' (cause request failed)
                Uri uri = AoContract.RelationshipsContract.buildFavoriteIndexUri(relationshipId);
                ContentValues contentValues = new ContentValues();

                // Example: an extra of "Y" writes "N"; any other value, including "N", writes "Y".
                contentValues.put("is_favorite",
                        favoriteIndex.equals("Y") ? "N" : "Y");

                context.getContentResolver().update(uri, contentValues, null, null);
            }
        }

        deleteFinishedRequest(tag);
    }

    private void deleteFinishedRequest(Intent tag) {
        // indexOf compares with equals, which Intent does not override, so only the same instance
        // passed to addNewRequest is found; unknown tags are ignored.
        int indexOfRequest = mRequests.indexOf(tag);
        if (indexOfRequest == -1) {
            return;
        }

        mRequests.remove(indexOfRequest);
    }

}
