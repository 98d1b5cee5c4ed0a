/*
 * Exposes the built-in wallpaper row as a one-item leaf set. getWallpaperItem queries the
 * wallpaper content provider for that row, and createItem turns each returned row into a
 * LocalWallpaperItem under /LW/item, reusing the data manager's cached instance when one exists.
 * The count is fixed and reload never advances the data version, so the set keeps the version
 * taken at construction.
 */
package com.ralsadex.tw.tw.wallpaper.local;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.ralsadex.hawk.provider.WallpaperProvider;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.TWDataManager;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.wallpaper.WallpaperItem;
import com.ralsadex.tw.tw.wallpaper.WallpaperSet;

import java.util.ArrayList;

public class DefaultWallpaperSet extends WallpaperSet {

    private static final String TAG = "LocalWallpaperSet";

    private final TWPath mItemPath;

    private final Uri mBaseUri;

    public DefaultWallpaperSet(TWPath path) {
        super(path, nextVersionNumber());
        // LocalWallpaperSet uses the same /LW/item prefix, so a given wallpaper id maps to the
        // same cached object whichever set built it.
        mItemPath = TWPath.fromString("/LW/item");

        Context context = TWEnvHelp.getApplicationContext();
        mBaseUri = WallpaperProvider.getContentUri(context);
    }

    @Override
    public ArrayList<WallpaperItem> getWallpaperItem(int startIndex, int count) {
        // Only the built-in row with wallpaper_id 0 belongs to this set; paging is ignored.
        Cursor cursor = TWEnvHelp.getContentResolver().query(mBaseUri, null,
                "wallpaper_id=?",
                new String[] { String.valueOf("0") }, "add_time ASC");
        ArrayList<WallpaperItem> items = new ArrayList<WallpaperItem>();
        // A null cursor gives an empty list instead of an error.
        while (cursor != null && cursor.moveToNext()) {
            items.add(createItem(
                    mItemPath.getChild(cursor
                            .getString(cursor
                                    .getColumnIndex("wallpaper_id"))),
                    cursor));
        }
        if (cursor != null) {
            cursor.close();
        }

        return items;
    }

    @Override
    public int getWallpaperItemCount() {
        // Returned without querying; it matches the single default row that the provider's
        // DatabaseHelper inserts when it creates the database.
        return 1;
    }

    private static WallpaperItem createItem(TWPath path, Cursor cursor) {
        TWDataManager manager = TWEnvHelp.getTWDataManager();
        // Holding the shared lock keeps the peek and the create-or-update as one step for any
        // other code that holds the same lock.
        synchronized (TWDataManager.LOCK) {
            LocalWallpaperItem item = (LocalWallpaperItem) manager.peekTWObject(path);
            if (item == null) {
                item = new LocalWallpaperItem(path, cursor);
            } else {
                item.updateContent(cursor);
            }
            Log.d(DefaultWallpaperSet.TAG, "item = " + item + ",path = " + item.getPath());
            return item;
        }
    }

    @Override
    public long reload() {
        // No change notifier is attached, so the version never moves and callers always see this
        // set as unchanged.
        return mDataVersion;
    }

    @Override
    public boolean isLeafAlbum() {
        return true;
    }

}
