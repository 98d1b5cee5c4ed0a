/*
 * Reads and writes shortcut rows in ShortcutTable through a ContentResolver. queryShortcuts
 * rebuilds each ShortcutInfo from its stored package and class names, intent URI string, title,
 * image path and screen_item_id, and attaches the Context it is given. insertShortcut adds one
 * row, and deleteShortcut removes one row matched by id.
 */
package com.ralsadex.launcherpro.data.dao;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.ralsadex.launcherpro.data.db.tables.ShortcutTable;
import com.ralsadex.launcherpro.model.ShortcutInfo;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class ShortcutDao {

    private ContentResolver resolver = null;

    public ShortcutDao(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * query shortcut list
     */
    public List<ShortcutInfo> queryShortcuts(Context context) {
        // shortcut list
        List<ShortcutInfo> shortcutList = new ArrayList<ShortcutInfo>();

        // No selection or sort order is given, so every shortcut row is returned in provider
        // order.
        Cursor cursor = resolver.query(ShortcutTable.CONTENT_URI, null, null, null, null);
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    int indexScreenItemId = cursor.getColumnIndex("screen_item_id");
                    int indexId = cursor.getColumnIndex("id");
                    int indexPkgName = cursor.getColumnIndex("package_name");
                    int indexClsName = cursor.getColumnIndex("class_name");
                    int indexIntent = cursor.getColumnIndex("intent");
                    int indexTitle = cursor.getColumnIndex("title");
                    int indexImgPath = cursor.getColumnIndex("img_path");
                    do {
                        int screenItemId = cursor.getInt(indexScreenItemId);
                        int id = cursor.getInt(indexId);
                        String pkgName = cursor.getString(indexPkgName);
                        String clsName = cursor.getString(indexClsName);
                        String intentUri = cursor.getString(indexIntent);
                        String title = cursor.getString(indexTitle);
                        String imgPath = cursor.getString(indexImgPath);

                        ComponentName cmpName = null;
                        // A component is built only when both the package and the class name are
                        // present; otherwise the shortcut keeps a null component.
                        if (null != pkgName && null != clsName) {
                            cmpName = new ComponentName(pkgName, clsName);
                        }

                        Intent intent = null;
                        // The intent is stored as a URI string, and a null column gives a null
                        // intent.
                        if (null == intentUri) {
                            intent = null;
                        } else {
                            try {
                                // parseUri with flags 0 rebuilds the Intent. On URISyntaxException
                                // the error is logged, intent stays null, and the shortcut is
                                // still added.
                                intent = Intent.parseUri(intentUri, 0);
                            } catch (URISyntaxException e) {
                                Log.e(getClass().toString(),
                                        "queryShortcutListParse shortcut intent Uri error, please check!", e);
                            }
                        }

                        // No row is skipped here, unlike the dock and folder queries: each row
                        // yields one ShortcutInfo, even with a null component and a null intent.
                        ShortcutInfo shortcut = new ShortcutInfo(id, cmpName);
                        shortcut.setContext(context);
                        shortcut.setScreenItemId(screenItemId);
                        shortcut.setTitle(title);
                        shortcut.setImgPath(imgPath);
                        shortcut.setIntent(intent);
                        shortcutList.add(shortcut);

                    } while (cursor.moveToNext());
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

        return shortcutList;
    }

    /**
     * insert shortcut
     */
    public void insertShortcut(ShortcutInfo shortcut) {
        if (null != shortcut) {
            // The Uri returned by insert is discarded; a null shortcut makes no provider call.
            resolver.insert(ShortcutTable.CONTENT_URI, shortcut.toContentValues());
        }
    }

    /**
     * delete shortcut
     */
    public boolean deleteShortcut(ShortcutInfo info) {
        boolean ret = false;
        if (null != info) {
            String[] selectionArgs = new String[1];
            selectionArgs[0] = Integer.toString(info.getId());
            // Returns true only if a row with this id was deleted; a null info returns false
            // without a call.
            ret = resolver.delete(ShortcutTable.CONTENT_URI, "id = ?", selectionArgs) > 0;
        }
        return ret;
    }
}
