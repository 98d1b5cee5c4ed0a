/*
 * Reads and writes the launcher's screen and screen-item rows through a ContentResolver, using the
 * URIs and column names of ScreenTable and ScreenItemTable. loadScreens and loadItems turn query
 * rows into ScreenInfo and ScreenItem objects. loadItems also links each item to the object it
 * refers to through resolveItemSource, which asks the app, widget, shortcut, drawer and fake-info
 * managers. For writes, ScreenInfo and ScreenItem build their own ContentValues or update
 * operations; this class adds the id selection, null guards and batching.
 */
package com.ralsadex.launcherpro.data.dao;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.app.IconResolver;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.DrawerSource;
import com.ralsadex.launcherpro.common.appmanager.FakeInfoManager;
import com.ralsadex.launcherpro.common.appmanager.ShortcutManager;
import com.ralsadex.launcherpro.common.appmanager.WidgetManager;
import com.ralsadex.launcherpro.data.ScreenInfo;
import com.ralsadex.launcherpro.data.db.tables.ScreenItemTable;
import com.ralsadex.launcherpro.data.db.tables.ScreenTable;
import com.ralsadex.launcherpro.b.item.ScreenItem;
import com.ralsadex.launcherpro.model.FolderInfo;
import com.ralsadex.launcherpro.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public class LauncherDao {
    /**
     * Set once by the constructor and used by every call that reaches the provider; a null
     * resolver makes those calls throw.
     */
    private ContentResolver resolver = null;

    public LauncherDao(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Builds one ScreenItem per screen_item row, in whatever order the provider returns, since no
     * sort order is passed. A null or empty cursor gives an empty list, and the finally block
     * closes the cursor even if a row fails to convert.
     */
    public List<ScreenItem> loadItems(Context context) {
        List<ScreenItem> list = new ArrayList<ScreenItem>();

        Cursor cursor = resolver.query(ScreenItemTable.CONTENT_URI, null, null, null, null);

        try {
            // Pull out the individual content
            if (cursor != null && cursor.moveToFirst()) {
                final int idCol = cursor.getColumnIndex(ScreenItemTable.COLUMN_ID);
                final int itemTypeCol = cursor.getColumnIndex(ScreenItemTable.COLUMN_ITEM_TYPE);
                final int refIdCol = cursor.getColumnIndex(ScreenItemTable.COLUMN_REF_ID);
                final int screenIdCol = cursor.getColumnIndex(ScreenItemTable.COLUMN_SCREEN_ID);
                final int cellXCol = cursor.getColumnIndex(ScreenItemTable.COLUMN_CELL_X);
                final int cellYCol = cursor.getColumnIndex(ScreenItemTable.COLUMN_CELL_Y);
                final int spanXCol = cursor.getColumnIndex(ScreenItemTable.COLUMN_SPAN_X);
                final int spanYCol = cursor.getColumnIndex(ScreenItemTable.COLUMN_SPAN_Y);
                final int isAdCol = cursor.getColumnIndex(ScreenItemTable.COLUMN_IS_AD);
                final int isUserDefCol = cursor.getColumnIndex(ScreenItemTable.COLUMN_IS_USER_DEF);
                final int imgResCol = cursor.getColumnIndex(ScreenItemTable.COLUMN_IMG_RES);
                final int imgpathCol = cursor.getColumnIndex(ScreenItemTable.COLUMN_IMG_PATH);
                final int titleResCol = cursor.getColumnIndex(ScreenItemTable.COLUMN_TITLE_RES);
                final int titleCol = cursor.getColumnIndex(ScreenItemTable.COLUMN_TITLE);

                do {
                    final int id = cursor.getInt(idCol);
                    final int itemType = cursor.getInt(itemTypeCol);
                    final int refId = cursor.getInt(refIdCol);
                    final int screenId = cursor.getInt(screenIdCol);
                    final int cellX = cursor.getInt(cellXCol);
                    final int cellY = cursor.getInt(cellYCol);
                    final int spanX = cursor.getInt(spanXCol);
                    final int spanY = cursor.getInt(spanYCol);
                    // Flags are stored as numbers, and only exactly 1 counts as true; 0 or any
                    // other number gives false.
                    final boolean isAd = cursor.getInt(isAdCol) == 1 ? true : false;
                    final boolean isUserDef = cursor.getInt(isUserDefCol) == 1 ? true : false;
                    final String imgRes = cursor.getString(imgResCol);
                    final String imgpath = cursor.getString(imgpathCol);
                    final String titleRes = cursor.getString(titleResCol);
                    final String title = cursor.getString(titleCol);

                    // The image and title resource fields are stored as strings, and IconResolver
                    // turns them into the int ids the ScreenItem keeps; img_path is kept as
                    // stored.
                    int imgResId = IconResolver.getImgResId(context, imgRes);
                    int titleResId = IconResolver.getTitleResId(context, titleRes);

                    // The source is null when item_type has no mapping, but the ScreenItem is
                    // still built and added.
                    ItemInfo itemSource = resolveItemSource(itemType, refId);
                    ScreenItem screenItem = new ScreenItem(id, screenId, itemSource);
                    screenItem.setCellPosition(cellX, cellY);
                    screenItem.setSpan(spanX, spanY);
                    screenItem.setAd(isAd);
                    screenItem.setUserDef(isUserDef);
                    screenItem.setImgRes(imgResId);
                    screenItem.setImgPath(imgpath);
                    screenItem.setTitleRes(titleResId);

                    // A null or empty stored title is replaced by the folder type's name for a
                    // folder source and by "" otherwise, so setTitle never gets null. For example,
                    // a folder row with a null title shows getFolderTypeName for its type, while a
                    // type 1 row with a null title shows "".
                    String itemTitle = title;
                    if (TextUtils.isEmpty(itemTitle)) {
                        if (itemSource instanceof FolderInfo) {
                            FolderInfo folderInfo = (FolderInfo) itemSource;
                            itemTitle = folderInfo.getFolderTypeName(context, folderInfo.getFolderType());
                        } else {
                            itemTitle = "";
                        }
                    }
                    screenItem.setTitle(itemTitle);

                    list.add(screenItem);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Counts screen_item rows whose item_type is 1 (the type resolveItemSource looks up in
     * AppManager) and whose ref_id equals refid. Only the id column is projected because only the
     * row count is used, and a null cursor counts as 0. For example, the same ref id placed on two
     * screens gives 2.
     */
    public int countItemsByRef(int refid) {
        String[] projection = {ScreenItemTable.COLUMN_ID,};
        String[] selectionArgs = {Integer.toString(1), Integer.toString(refid),
        };
        int count = 0;
        Cursor cursor = resolver.query(ScreenItemTable.CONTENT_URI, projection,
                ScreenItemTable.COLUMN_ITEM_TYPE + " = ? and "
                        + ScreenItemTable.COLUMN_REF_ID + " = ?", selectionArgs, null);

        try {
            if (cursor == null) {
                count = 0;
            } else {
                count = cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Rewrites the row whose id equals item.getId() with the values from item.toContentValues,
     * using the application instance as Context. A null item is ignored, and the updated-row count
     * is discarded, so the caller cannot tell whether a row matched.
     */
    public void updateItem(ScreenItem item) {
        if (item == null) {
            return;
        }
        String[] selectionArgs = {Integer.toString(item.getId()),
        };
        resolver.update(ScreenItemTable.CONTENT_URI,
                item.toContentValues(LauncherApplication.getInstance()), ScreenItemTable.COLUMN_ID
                        + " = ?", selectionArgs);
    }

    /**
     * Returns every screen sorted by idx ascending, so list order is screen order. is_home_screen
     * reads true only when stored as 1, which is how setHomeScreen's boolean value is stored.
     */
    public List<ScreenInfo> loadScreens(Context context) {
        List<ScreenInfo> list = new ArrayList<ScreenInfo>();

        String orderBy = ScreenTable.COLUMN_IDX + " asc";
        Cursor cursor = resolver.query(ScreenTable.CONTENT_URI, null, null, null, orderBy);

        try {
            // Pull out the individual content
            if (cursor != null && cursor.moveToFirst()) {
                final int idCol = cursor.getColumnIndex(ScreenTable.COLUMN_ID);
                final int indexCol = cursor.getColumnIndex(ScreenTable.COLUMN_IDX);
                final int isHomeScreenCol = cursor.getColumnIndex(ScreenTable.COLUMN_IS_HOME_SCREEN);

                do {
                    final int id = cursor.getInt(idCol);
                    final int index = cursor.getInt(indexCol);
                    final boolean isHomeScreen = cursor.getInt(isHomeScreenCol) == 1 ? true : false;

                    ScreenInfo screen = new ScreenInfo(id, index);
                    screen.setHomeScreen(isHomeScreen);
                    list.add(screen);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Inserts the values screen.toContentValues supplies; a null screen is ignored and the new row
     * URI is dropped.
     */
    public void insertScreen(ScreenInfo screen) {
        if (screen == null) {
            return;
        }
        resolver.insert(ScreenTable.CONTENT_URI, screen.toContentValues());
    }

    /**
     * Returns true when at least one screen row with this id was deleted, and false for a null
     * screen or no match. Only the screen table is touched; screen_item rows carrying this
     * screen_id stay.
     */
    public boolean deleteScreen(ScreenInfo screen) {
        boolean result = false;
        if (screen == null) {
            return result;
        }
        String[] selectionArgs = {Integer.toString(screen.getId()),
        };
        result = resolver.delete(ScreenTable.CONTENT_URI, ScreenTable.COLUMN_ID + " = ?",
                selectionArgs) > 0;
        return result;
    }

    /**
     * Sends one update operation per screen, each built by ScreenInfo.toUpdateOperation, in a
     * single applyBatch call to the same authority the CONTENT_URIs use. Any exception is logged
     * and turned into false. An empty list sends an empty batch and returns true; a null list
     * throws at data.size() before the try.
     */
    public boolean updateScreenPositions(List<ScreenInfo> data) {
        boolean result;
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>(data.size());
        for (ScreenInfo bean : data) {
            batch.add(bean.toUpdateOperation());
        }
        try {
            resolver.applyBatch("com.ralsadex.mie.launcherpro.provider.LauncherProvider", batch);
            result = true;
        } catch (Exception e) {
            Log.e(getClass().toString(), "updateScreenListPositions" + e.getMessage(), e);
            result = false;
        }

        return result;
    }

    /**
     * Batches the same way as updateScreenPositions, with each ScreenItem supplying its own update
     * operation. Failures are logged and return false.
     */
    public boolean updateItemPositions(List<ScreenItem> data) {
        boolean result;
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>(data.size());
        for (ScreenItem bean : data) {
            batch.add(bean.toUpdateOperation());
        }
        try {
            resolver.applyBatch("com.ralsadex.mie.launcherpro.provider.LauncherProvider", batch);
            result = true;
        } catch (Exception e) {
            Log.e(getClass().toString(), "updateScreenItemListPositions" + e.getMessage(), e);
            result = false;
        }

        return result;
    }

    /**
     * Returns true when a screen_item row with item.getId() was removed, and false for a null item
     * or no match.
     */
    public boolean deleteItem(ScreenItem item) {
        boolean result = false;
        if (item == null) {
            return result;
        }
        String[] selectionArgs = {Integer.toString(item.getId()),
        };
        result = resolver.delete(ScreenItemTable.CONTENT_URI, ScreenItemTable.COLUMN_ID + " = ?",
                selectionArgs) > 0;
        return result;
    }

    /**
     * Inserts item.toContentValues built with the application instance as Context; a null item is
     * ignored.
     */
    public void insertItem(ScreenItem item) {
        if (item == null) {
            return;
        }
        resolver.insert(ScreenItemTable.CONTENT_URI,
                item.toContentValues(LauncherApplication.getInstance()));
    }

    /**
     * Makes screenId the only home screen with two updates. The first clears is_home_screen on
     * every row (null selection), and the second sets it on the matching id, so swapping their
     * order would leave no home screen. The reused ContentValues has its flag overwritten by the
     * second put. If no row has screenId, no screen keeps the flag.
     */
    public void setHomeScreen(int screenId) {
        ContentValues values = new ContentValues();

        values.put(ScreenTable.COLUMN_IS_HOME_SCREEN, false);
        resolver.update(ScreenTable.CONTENT_URI, values, null, null);

        String[] selectionArgs = {Integer.toString(screenId),
        };
        values.put(ScreenTable.COLUMN_IS_HOME_SCREEN, true);
        resolver.update(ScreenTable.CONTENT_URI, values, ScreenTable.COLUMN_ID + " = ?",
                selectionArgs);
    }

    // Looks up the object an item refers to, by the item's type and reference id
    private ItemInfo resolveItemSource(int itemType, int sourceId) {
        ItemInfo source = null;
        // Codes map to lookups: 1 AppManager, 2 FakeInfoManager, 3 ShortcutManager, 4
        // WidgetManager, 5 DrawerSource. Any other code, such as 0, passes every branch and
        // returns null.
        if (2 == itemType) {
            source = FakeInfoManager.getItem(sourceId);
        } else if (1 == itemType) {
            source = AppManager.getInstance().getAppById(sourceId);
        } else if (4 == itemType) {
            source = WidgetManager.getInstance().findById(sourceId);
        } else if (3 == itemType) {
            source = ShortcutManager.getInstance().getItemById(sourceId);
        } else if (5 == itemType) {
            source = DrawerSource.getInstance().getItemById(sourceId);
        }
        return source;
    }
}
