/*
 * Lists the built-in themes by querying the theme provider for rows whose theme_id is "0", oldest
 * add_time first, and turns each row into a LocalThemeItem under "/LT/item/" plus its theme_id. An
 * item already known to the data manager is refreshed from the row and returned instead of being
 * created again.
 */
package com.ralsadex.tw.tw.theme.local;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.ralsadex.hawk.provider.ThemeContentUris;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.TWDataManager;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.theme.ThemeItem;
import com.ralsadex.tw.tw.theme.ThemeSet;

import java.util.ArrayList;

public class DefaultThemeSet extends ThemeSet {
    private final Uri mBaseUri = ThemeContentUris.getBaseUri(TWEnvHelp.getApplicationContext());
    private final TWPath mItemPath;

    public DefaultThemeSet(TWPath path) {
        super(path, nextVersionNumber());
        mItemPath = TWPath.fromString("/LT/item");

    }

    @Override
    public ArrayList<ThemeItem> getThemeItem(int start, int count) {
        ContentResolver resolver = TWEnvHelp.getContentResolver();
        // A null cursor gives an empty list. The selected launcher theme package is read once per
        // call and passed to every item built from the rows.
        Cursor cursor = resolver.query(mBaseUri, null, "theme_id" + "=?",
                new String[]{
                        "0"
                }, "add_time" + " ASC");
        if (cursor == null) {
            return new ArrayList<ThemeItem>();
        }
        String selectTP = LocalTDBHelp.getSelectThemePackageName();
        ArrayList<ThemeItem> result = new ArrayList<ThemeItem>();
        while (cursor.moveToNext()) {
            String themeId = cursor.getString(cursor.getColumnIndex("theme_id"));
            result.add(createThemeItem(selectTP, mItemPath.getChild(themeId), cursor));
        }
        cursor.close();
        return result;
    }

    /**
     * The lookup in the data manager and the create-or-update step both happen while holding
     * TWDataManager.LOCK.
     */
    private static ThemeItem createThemeItem(String selectTP, TWPath path, Cursor cursor) {
        ThemeItem themeObject = null;
        TWDataManager dataManager = TWEnvHelp.getTWDataManager();
        synchronized (TWDataManager.LOCK) {
            LocalThemeItem item = (LocalThemeItem) dataManager.peekTWObject(path);
            if (item == null) {
                themeObject = new LocalThemeItem(selectTP, path, cursor);
            } else {
                item.updateContent(selectTP, cursor);
                themeObject = item;
            }
        }

        return themeObject;
    }

    @Override
    public boolean isLeafAlbum() {
        return true;
    }

    @Override
    public int getThemeItemCount() {
        return 1;
    }

    /**
     * Returns the version taken from nextVersionNumber at construction; nothing in this class
     * changes it.
     */
    @Override
    public long reload() {
        return mDataVersion;
    }
}
