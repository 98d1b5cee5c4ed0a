/*
 * Pages through the local wallpapers, meaning every row except the built-in one with wallpaper_id
 * 0, newest first. Each row becomes a LocalWallpaperItem under /LW/item, reused from the data
 * manager's cache when present. A ChangeNotifier on the provider's collection Uri drives reload:
 * when it reports dirty, the data version advances and the cached count is discarded, so the next
 * getWallpaperItemCount queries again.
 */
package com.ralsadex.tw.tw.wallpaper.local;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ralsadex.hawk.provider.WallpaperProvider;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.TWDataManager;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.wallpaper.ChangeNotifier;
import com.ralsadex.tw.tw.wallpaper.WallpaperItem;
import com.ralsadex.tw.tw.wallpaper.WallpaperSet;

import java.util.ArrayList;

public class LocalWallpaperSet extends WallpaperSet {

    /**
     * Marks the count as unknown; a real count is zero or more.
     */
    private static final int INVALID_COUNT = -1;

    private final TWPath mItemPath;

    private final Uri mBaseUri;

    private final ChangeNotifier mNotifier;

    /**
     * Filled lazily by getWallpaperItemCount and reset only in reload, so inserts and deletes
     * appear in the count only after reload sees the notifier dirty.
     */
    private int mCachedCount = INVALID_COUNT;

    public LocalWallpaperSet(TWPath path) {
        super(path, nextVersionNumber());
        mItemPath = TWPath.fromString("/LW/item");

        final Context context = TWEnvHelp.getApplicationContext();
        mBaseUri = WallpaperProvider.getContentUri(context);

        mNotifier = new ChangeNotifier(this, mBaseUri);
    }

    @Override
    public ArrayList<WallpaperItem> getWallpaperItem(int startIndex, int count) {
        // The provider turns the "limit" parameter into an SQL "offset,count" limit.
        Uri uri = mBaseUri.buildUpon().appendQueryParameter("limit", startIndex + "," + count)
                .build();
        // For example, startIndex 20 and count 10 produce limit=20,10, which returns the 21st to
        // 30th rows in add_time DESC order.
        Cursor cursor = TWEnvHelp.getContentResolver().query(uri, null,
                "wallpaper_id!=?",
                new String[] { String.valueOf("0") }, "add_time DESC");
        ArrayList<WallpaperItem> items = new ArrayList<WallpaperItem>();
        // A null cursor gives an empty list.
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
        Cursor cursor = null;
        if (mCachedCount == INVALID_COUNT) {
            try {
                cursor = TWEnvHelp.getContentResolver().query(
                        mBaseUri,
                        null,
                        "wallpaper_id!=?",
                        new String[] { String.valueOf("0") }, null);
                if (cursor == null) {
                    // A null cursor returns 0 without caching it, so the next call queries again.
                    return 0;
                }
                // The count is stored before the finally block closes the cursor.
                mCachedCount = cursor.getCount();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return mCachedCount;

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
            return item;
        }

    }

    @Override
    public long reload() {
        // Until the notifier reports a change, the version stays the same and the cached count
        // stays in use.
        if (mNotifier.isDirty()) {
            mDataVersion = nextVersionNumber();
            mCachedCount = INVALID_COUNT;
        }
        return mDataVersion;
    }

    @Override
    public boolean isLeafAlbum() {
        return true;
    }

}
