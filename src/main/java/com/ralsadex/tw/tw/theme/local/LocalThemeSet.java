/*
 * Backs the "/LT/all" set with the local theme content provider, skipping rows whose theme_id is
 * 0. Items are read page by page, newest first, and reused from the data manager when already
 * present. The count is cached until reload sees a change through the notifier; at that point the
 * version number advances and the count is queried again.
 */
package com.ralsadex.tw.tw.theme.local;

import android.database.Cursor;
import android.net.Uri;

import com.ralsadex.hawk.provider.ThemeContentUris;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.TWDataManager;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.theme.ContentChangeNotifier;
import com.ralsadex.tw.tw.theme.ThemeItem;
import com.ralsadex.tw.tw.theme.ThemeSet;

import java.util.ArrayList;

public class LocalThemeSet extends ThemeSet {
    private static final int INVALID_COUNT = -1;

    private int mCachedCount = INVALID_COUNT;
    private final Uri mBaseUri = ThemeContentUris.getLocalThemeUri(TWEnvHelp.getApplicationContext());
    private final TWPath mItemPath = TWPath.fromString("/LT/item");
    private final ContentChangeNotifier mNotifier = new ContentChangeNotifier(this, new Uri[]{mBaseUri, LocalTDBHelp.getLauncherThemeContentUri()});

    public LocalThemeSet(TWPath path) {
        super(path, nextVersionNumber());
    }

    @Override
    public ArrayList<ThemeItem> getThemeItem(int start, int count) {
        // Paging goes through a limit query parameter; for example, start 20 and count 10 give
        // limit=20,10.
        Uri uri = mBaseUri.buildUpon().appendQueryParameter("limit", start + "," + count).build();
        Cursor cursor = TWEnvHelp.getContentResolver().query(uri, null, "theme_id!=?", new String[]{"0"}, "add_time DESC");
        if (cursor == null) {
            return new ArrayList<ThemeItem>();
        }
        String currentTheme = LocalTDBHelp.getSelectThemePackageName();
        ArrayList<ThemeItem> items = new ArrayList<ThemeItem>();
        while (cursor.moveToNext()) {
            // Each row becomes the child of /LT/item named by its theme_id.
            items.add(createItem(currentTheme, mItemPath.getChild(cursor.getString(cursor.getColumnIndex("theme_id"))), cursor));
        }
        cursor.close();
        return items;
    }

    private static ThemeItem createItem(String currentTheme, TWPath path, Cursor cursor) {
        TWDataManager dataManager = TWEnvHelp.getTWDataManager();
        // Under the data manager lock, an existing object for the path is updated rather than
        // duplicated, so each path keeps a single item.
        synchronized (TWDataManager.LOCK) {
            LocalThemeItem item = (LocalThemeItem) dataManager.peekTWObject(path);
            if (item == null) {
                item = new LocalThemeItem(currentTheme, path, cursor);
            } else {
                item.updateContent(currentTheme, cursor);
            }
            return item;
        }
    }

    @Override
    public int getThemeItemCount() {
        if (mCachedCount == INVALID_COUNT) {
            Uri uri = mBaseUri;
            Cursor cursor = TWEnvHelp.getContentResolver().query(uri, null, "theme_id!=?", new String[]{"0"}, null);
            // A null cursor returns 0 without caching it, so the next call queries again.
            if (cursor == null) {
                return 0;
            }
            mCachedCount = cursor.getCount();
            cursor.close();
        }
        return mCachedCount;
    }

    @Override
    public long reload() {
        // When the notifier, which watches both the local theme URI and the launcher theme URI,
        // reports a change, the version advances and the count is dropped.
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
