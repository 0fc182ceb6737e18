/*
 * Resolves Android string resources by id. getLocalizedString fetches the resource text first,
 * then passes that text to the localisation manager's getValueIfExists and returns whatever it
 * gives back.
 */
package com.fenvonia.ao.clean_architecture.presentation;

import android.content.Context;

import com.fenvonia.ao.utils.localisation.LocalisationManager;

public class ResourceManager {
    private final Context mContext;
    private final LocalisationManager mLocalisationManager;

    public ResourceManager(Context context, LocalisationManager localisationManager) {
        mContext = context;
        mLocalisationManager = localisationManager;
    }

    public String getString(int stringResId) {
        return mContext.getString(stringResId);
    }

    public String getLocalizedString(int stringResId) {
        return mLocalisationManager.getValueIfExists(getString(stringResId));
    }

}
