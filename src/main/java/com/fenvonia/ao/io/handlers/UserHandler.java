/*
 * Converts a UserInfo model into one insert into the users table, at a URI built from the user
 * name. Lists and maps on the model are flattened for storage. Rights and the non-editable field
 * list are serialised to JSON text, only the first phone number is kept, and company fields are
 * copied when a company is present.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.fenvonia.ao.io.models.user.UserInfo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserHandler extends ContentProviderHandler<UserInfo> {

    public UserHandler(Context context, ContentResolver cr) {
        super(context, "com.alwaysorg.pl.provider", cr);
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(UserInfo userInfo, ContentResolver resolver) {
        final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();
        if(userInfo!=null){
            // 13 is only the starting capacity; with every optional part present the map holds 24
            // keys and grows as needed.
            ContentValues values = new ContentValues(13);
            JSONObject rightsObj = new JSONObject(userInfo.prepareRights());
            // When the list is null the column is left out of the values entirely rather than
            // stored as an empty JSON array.
            if(userInfo.userNonEditFieldList!=null){
                JSONArray nonEditFieldsList = new JSONArray(userInfo.userNonEditFieldList);
                values.put("user_non_edit_field_list",nonEditFieldsList.toString());
            }
            values.put("user_rights", rightsObj.toString());
            values.put("user_name", userInfo.userName);
            values.put("user_role", userInfo.userRole);
            values.put("user_role_name", userInfo.userRoleName);
            values.put("personal_name", userInfo.personalName);
            values.put("email", userInfo.emailAddress);
            values.put("second_email", userInfo.secondEmailAddress);
            values.put("system_email", userInfo.systemEmailAddress);
            values.put("encrypt_options_flag", userInfo.showEmailEncryptOptionsFlag);
            values.put("sign_options_flag", userInfo.showAttachSignOptionsFlag);
            values.put("contact_hours", userInfo.contactHours);
            values.put("address", userInfo.address);
            values.put("req_def_relation_ind", userInfo.reqDefRelationInd);
            values.put("req_code_new_device_flag", userInfo.reqCodeNewDeviceFlag);

            if(userInfo.phoneNumberList!=null){
                String phoneNumber="";
                String countryCode="";
                String countryCodeAlpha="";
                String editNumber="";
                // A non-null but empty list stores empty strings in the four phone columns, while
                // a null list omits them; with two numbers, only the entry at index 0 is stored.
                if(userInfo.phoneNumberList.size()>0){
                    phoneNumber = userInfo.phoneNumberList.get(0).number;
                    countryCode = userInfo.phoneNumberList.get(0).countryCode;
                    countryCodeAlpha = userInfo.phoneNumberList.get(0).countryCodeAlpha;
                    editNumber = userInfo.phoneNumberList.get(0).editNumber;
                }
                values.put("phone_numbers", phoneNumber);
                values.put("country_code", countryCode);
                values.put("country_code_alpha", countryCodeAlpha);
                values.put("edit_number", editNumber);
            }

            if(userInfo.company!=null){
                values.put("complany_id", userInfo.company.id);
                values.put("company_ident", userInfo.company.ident);
                values.put("company_name", userInfo.company.name);
                values.put("company_type", userInfo.company.type);
                // company_flag is put only when the flag is non-null, so a missing flag leaves the
                // column out instead of writing a null.
                if(userInfo.company.flagShowNoContactsHelper!=null) {
                    values.put("company_flag", userInfo.company.flagShowNoContactsHelper);
                }
            }
            // A non-null model always gives exactly one insert; a null model returns an empty
            // batch.
            batch.add(ContentProviderOperation.newInsert(AoContract.UsersContract.buildUserUri(userInfo.userName))
                    .withValues(values).build());
        }
        return batch;
    }
}
