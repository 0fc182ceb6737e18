/*
 * Shows and toggles a relationship's favorite star in the options menu. A cursor loader reads the
 * "is_favorite" value from the content provider and enables the item; a tap flips the value
 * locally at once, updates the icon, writes the database asynchronously and sends the change to
 * the server. An error event from the bus flips everything back and hands the error to the
 * fragment. The expected call order is onCreate, then onOptionsMenuCreated, then onDestroy, since
 * the other methods need the fragment set by onCreate.
 */
package com.fenvonia.ao.ui.delegate;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.RelationshipFavoriteIndexErrorEvent;
import com.fenvonia.ao.eventbus.relationshipevents.RelationshipFavoriteIndexEvent;
import com.fenvonia.ao.provider.AoAsyncQueryHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ThemeManager;

import org.greenrobot.eventbus.Subscribe;

public class RelationshipFavoriteIndexDelegate implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id used both to start and to destroy the favorite-index loader.
     */
    private static final int LOADER_RELATIONSHIP_FAVORITE_INDEX = -1000;

    /**
     * Values stored in the "is_favorite" column and sent to the server.
     */
    private static final String FAVORITE = "Y";
    private static final String UNFAVORITE = "N";
    private final String mRelationshipId;
    private BaseFragment mFragment;
    private MenuItem mMiFavorite;

    private Drawable IC_STAR_FAVORITE;
    private Drawable IC_STAR_UNFAVORITE;
    private String mFavoriteIndex;

    public RelationshipFavoriteIndexDelegate(final String relationshipId) {
        this.mRelationshipId = relationshipId;
    }

    public void onCreate(final BaseFragment fragment) {
        this.mFragment = fragment;
        BusProvider.getInstance().register(this);
    }

    public void onOptionsMenuCreated(final MenuItem item, final ThemeManager manager) {
        mMiFavorite = item;
        initIcons(manager);
        mMiFavorite.setIcon(IC_STAR_UNFAVORITE);
        // The star stays disabled until the loader delivers a value, so a tap cannot reach
        // reverseFavoriteIndex while mFavoriteIndex is still null.
        mMiFavorite.setEnabled(false);
        // restartLoader makes a recreated menu read the value again.
        mFragment.getLoaderManager().restartLoader(LOADER_RELATIONSHIP_FAVORITE_INDEX, null, this);
    }

    private void initIcons(final ThemeManager manager) {
        // The same color is passed for both selector states, so only the drawable differs between
        // favorite and unfavorite.
        final int color = mFragment.getResources().getColor(R.color.favorite);
        IC_STAR_FAVORITE = Drawing.createDrawableSelector(mFragment.getActivity(),
                                                          R.drawable.ic_star_favorite,
                                                          color,
                                                          color);
        IC_STAR_UNFAVORITE = Drawing.createDrawableSelector(mFragment.getActivity(),
                                                            R.drawable.ic_star_unfavorite,
                                                            color,
                                                            color);
    }

    public void onDestroy() {
        // The loader is destroyed before the fragment reference is cleared, because the loader
        // manager is reached through it.
        mFragment.getLoaderManager().destroyLoader(LOADER_RELATIONSHIP_FAVORITE_INDEX);
        mFragment = null;
        mMiFavorite = null;
        BusProvider.getInstance().unregister(this);
    }

    public void onFavoriteMenuItemSelected() {
        reverseFavoriteIndex();
        setFavoriteIcon(mFavoriteIndex);
        updateFavoriteIndexInDatabase(mFavoriteIndex);
        AOService.changeRelationshipFavouriteState(mFragment.getActivity(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), mRelationshipId, mFavoriteIndex);
    }

    private void reverseFavoriteIndex() {
        // Any value other than "Y" becomes "Y"; for example "N" becomes "Y" and "Y" becomes "N".
        mFavoriteIndex = mFavoriteIndex.equals(FAVORITE) ? UNFAVORITE : FAVORITE;
    }

    private void setFavoriteIcon(final String favoriteIndex) {
        if (favoriteIndex.equals(FAVORITE)) {
            mMiFavorite.setIcon(IC_STAR_FAVORITE);
        } else {
            mMiFavorite.setIcon(IC_STAR_UNFAVORITE);
        }
    }

    private void updateFavoriteIndexInDatabase(final String favoriteIndex) {
        final Uri uri = AoContract.RelationshipsContract.buildFavoriteIndexUri(mRelationshipId);
        final ContentValues values = new ContentValues();
        values.put("is_favorite", favoriteIndex);
        (new AoAsyncQueryHandler(mFragment.getActivity().getContentResolver())).startUpdate(uri, values);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        final Uri uri = AoContract.RelationshipsContract.buildFavoriteIndexUri(mRelationshipId);
        return new CursorLoader(mFragment.getActivity(), uri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        // Only the first row is read; an empty cursor leaves the star disabled and the index
        // unchanged.
        if (cursor.moveToNext()) {
            mFavoriteIndex = cursor.getString(cursor.getColumnIndex("is_favorite"));
            mMiFavorite.setEnabled(true);
            setFavoriteIcon(mFavoriteIndex);
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
    }

    @Subscribe
    public void onRelationshipFavoriteIndexChangedEvent(final RelationshipFavoriteIndexEvent event) {
    }

    @Subscribe
    public void onRelationshipFavoriteIndexErrorEvent(final RelationshipFavoriteIndexErrorEvent event) {
        // the request failed, so roll the optimistic toggle back
        reverseFavoriteIndex();
        // The rollback restores both the icon and the stored value.
        setFavoriteIcon(mFavoriteIndex);
        updateFavoriteIndexInDatabase(mFavoriteIndex);
        // A network error is reported when present; otherwise the server error is passed on.
        if (event.networkErrorEvent != null) {
            mFragment.onNetworkConnectionError(event.networkErrorEvent);
        } else {
            mFragment.onRequestFailed(event.serverErrorEvent);
        }
    }
}
