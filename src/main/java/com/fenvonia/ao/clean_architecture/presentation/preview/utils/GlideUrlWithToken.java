package com.fenvonia.ao.clean_architecture.presentation.preview.utils;

import android.net.Uri;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Server preview URL that Glide loads with the user's current auth token as the AuthToken query
 * parameter, in place of any token the URL was built with. The cache key leaves the token out, so
 * a renewed token does not make cached previews load again.
 */
public class GlideUrlWithToken extends GlideUrl {

    private final String mUrl;

    public GlideUrlWithToken(String url, String authToken) {
        super(Uri.parse(withoutToken(url)).buildUpon().appendQueryParameter("AuthToken", authToken)
                .build().toString());
        mUrl = withoutToken(url);
    }

    /**
     * "a.php?UserName=u&AuthToken=t&FileId=f" gives "a.php?UserName=u&FileId=f".
     */
    private static String withoutToken(String url) {
        return url.replaceAll("([?&])AuthToken=[^&]*&?", "$1").replaceAll("[?&]$", "");
    }

    @Override
    public String getCacheKey() {
        return mUrl;
    }
}
