/*
 * Converts a ManagedRoles model into one provider insert per role, carrying each role's ident and
 * name into the user roles table.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.fenvonia.ao.io.models.user.ManagedRoles;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

public class ManagedUserRolesHandler extends ContentProviderHandler<ManagedRoles> {

    public ManagedUserRolesHandler(Context context, ContentResolver cr) {
        super(context, "com.alwaysorg.pl.provider", cr);
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(ManagedRoles list, ContentResolver resolver) {
        // No delete is queued here, so roles stored earlier stay in place, and a null model, null
        // list or empty list returns an empty batch.
        final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();

        if(list!=null && list.roles!=null && list.roles.size()>0) {
            for (ManagedRoles.Role role : list.roles) {
                ContentValues values = new ContentValues();
                values.put("user_role_ident", role.roleIdent);
                values.put("user_role_name", role.roleName);
                // Each role gets its own insert, so two roles give a batch of two operations.
                batch.add(ContentProviderOperation.newInsert(AoContract.UserRolesContract.CONTENT_URI)
                        .withValues(values).build());
            }
        }
        return batch;
    }
}
