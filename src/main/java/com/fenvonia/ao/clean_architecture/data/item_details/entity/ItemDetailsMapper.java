/*
 * Turns content-provider cursors into item-details models: e-sign recipients, a message's e-sign
 * attachment summary and e-mail recipients. Each cursor method reads columns by name through
 * getColumnIndex and treats a null or empty cursor as no data. None of them closes the cursor, so
 * closing it is left to the caller. The class has no fields, so one instance can serve every
 * query.
 */
package com.fenvonia.ao.clean_architecture.data.item_details.entity;

import android.database.Cursor;
import android.text.TextUtils;

import com.fenvonia.ao.clean_architecture.presentation.item_details.e_sign.ESignRecipient;
import com.fenvonia.ao.clean_architecture.presentation.item_details.email.Recipient;
import com.fenvonia.ao.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailsMapper {

    /**
     * Walks all rows and keeps those whose file_id is contained in fileIds, in cursor order. A
     * file with several recipient rows yields several entries, while an id listed twice in fileIds
     * does not duplicate any entry.
     */
    public List<ESignRecipient> transform(Cursor cursor, List<String> fileIds) {
        ArrayList<ESignRecipient> recipients = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // A null file_id still goes through contains, so it matches only if fileIds itself
                // holds null.
                if (fileIds.contains(cursor.getString(cursor.getColumnIndex("file_id")))) {
                    String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
                    String esignUsername = cursor.getString(cursor.getColumnIndex("e_sign_user_name"));
                    String esignDisplayName = cursor.getString(cursor.getColumnIndex("e_sign_display_name"));
                    String esignStatusInd = cursor.getString(cursor.getColumnIndex("e_sign_status_ind"));
                    String esignStatusTimeUtc = cursor.getString(cursor.getColumnIndex("e_sign_status_time_utc"));
                    String esignIpAddress = cursor.getString(cursor.getColumnIndex("e_sign_ip_address"));
                    String esignAccessDesc = cursor.getString(cursor.getColumnIndex("e_sign_access_desc"));
                    String hasDownloadedFlag = cursor.getString(cursor.getColumnIndex("has_downloaded_flag"));

                    recipients.add(new ESignRecipient(fileName, esignUsername, esignDisplayName,
                            esignStatusInd, esignStatusTimeUtc, esignIpAddress, esignAccessDesc, hasDownloadedFlag));
                }
            } while (cursor.moveToNext());
        }
        return recipients;
    }

    /**
     * Reads only the first row: the message id, the role and three comma-separated attachment
     * columns, each split into its own list.
     */
    public EmailESignDetailsItem transform(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            String msgId = cursor.getString(cursor.getColumnIndex("mes_id"));
            String msgRole = cursor.getString(cursor.getColumnIndex("role_ind"));
            String attachedFileIds = cursor.getString(cursor.getColumnIndex("attached_file_ids"));
            String attachedFileReqESignFlag = cursor.getString(cursor.getColumnIndex("attached_file_req_e_sign_flag"));
            String attachedFileEsignStatusInd = cursor.getString(cursor.getColumnIndex("attached_file_e_sign_status_ind"));

            ArrayList<String> fileIds;
            ArrayList<String> fileReqESignFlags;
            ArrayList<String> fileESignStatusInd;

            // A null column becomes an empty list rather than null, so callers can iterate all
            // three lists without null checks.
            if (attachedFileIds != null) {
                fileIds = skipEmptyValues(Constants.COMMA_SEPARATED_SPLITTER
                        .splitToList(attachedFileIds));
            } else {
                fileIds = new ArrayList<>();
            }
            if (attachedFileReqESignFlag != null) {
                fileReqESignFlags = skipEmptyValues(Constants.COMMA_SEPARATED_SPLITTER
                        .splitToList(attachedFileReqESignFlag));
            } else {
                fileReqESignFlags = new ArrayList<>();
            }
            if (attachedFileEsignStatusInd != null) {
                fileESignStatusInd = skipEmptyValues(Constants.COMMA_SEPARATED_SPLITTER
                        .splitToList(attachedFileEsignStatusInd));
            } else {
                fileESignStatusInd = new ArrayList<>();
            }
            EmailESignDetailsItem eSignDetailsItem = new EmailESignDetailsItem(
                    msgRole,
                    msgId,
                    fileIds,
                    fileReqESignFlags,
                    fileESignStatusInd
            );
            return eSignDetailsItem;
        } else {
            // With no row, it returns an item with empty strings and three empty lists, never
            // null.
            return new EmailESignDetailsItem(
                    "",
                    "",
                    new ArrayList<>(),
                    new ArrayList<>(),
                    new ArrayList<>()
            );
        }
    }

    /**
     * Copies the split result into a new mutable list and drops null or empty entries; for
     * example, [f1, "", f2] becomes [f1, f2]. Each column is filtered on its own, so an empty
     * entry in one column moves its later entries to different indexes from the other two lists.
     */
    private ArrayList<String> skipEmptyValues(List<String> list) {
        ArrayList<String> values = new ArrayList<>(list);
        // Walk backwards so removals don't shift the entries still to be checked.
        for (int i = values.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(values.get(i))) {
                values.remove(i);
            }
        }
        return values;
    }

    /**
     * Builds one Recipient for each row, in cursor order, with no filtering.
     */
    public ArrayList<Recipient> transformRecipients(Cursor cursor) {
        ArrayList<Recipient> list = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String userName = cursor.getString(cursor.getColumnIndex("user_name"));
                String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
                String phoneNumber = cursor.getString(cursor.getColumnIndex("phone_number"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                String emailFieldInd = cursor.getString(cursor.getColumnIndex("email_field_ind"));
                Recipient recipient = new Recipient(userName, displayName, phoneNumber, email, emailFieldInd);
                list.add(recipient);
            } while (cursor.moveToNext());
        }
        return list;
    }
}
