/*
 * Records that a vault has been loaded by turning a vault id into one insert, which the base
 * handler then applies to the provider authority as a batch.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

public class AllVaultLoadedInfoHandler extends ContentProviderHandler<String> {

    public AllVaultLoadedInfoHandler(Context context, ContentResolver resolver) {
        super(context, "com.alwaysorg.pl.provider", resolver);
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(final String vaultId, ContentResolver resolver) {
        final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();

        final ContentValues values = new ContentValues();
        values.put("vault_id", vaultId);

        batch.add(ContentProviderOperation.newInsert(
                AoContract.VaultLoadedContract.buildUri()).withValues(values).build());

        return batch;
    }
}
