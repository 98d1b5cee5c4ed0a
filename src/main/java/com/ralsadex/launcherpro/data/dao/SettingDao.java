/*
 * Loads and saves launcher settings as ParamInfo objects kept in LauncherSettingTable, where each
 * row has a name, module, type and value. querySettingMap and querySettingList read the same full
 * table: the map is keyed by name, and the list keeps rows in provider order. updateSetting
 * matches an existing row by name, and insertSetting adds a new row.
 */
package com.ralsadex.launcherpro.data.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.ralsadex.launcherpro.data.ParamInfo;
import com.ralsadex.launcherpro.data.db.tables.LauncherSettingTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingDao {

    private ContentResolver resolver = null;

    public SettingDao(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * query setting map
     */
    public Map<String, ParamInfo> querySettingMap(Context context) {

        // Keyed by name, so when two rows share a name, the one read later replaces the earlier
        // one.
        Map<String, ParamInfo> settingMap = new HashMap<String, ParamInfo>();
        Cursor cursor = resolver.query(LauncherSettingTable.CONTENT_URI, null, null, null, null);
        if (null != cursor) {
            try {
                // A null or empty cursor gives an empty map.
                if (cursor.moveToFirst()) {
                    int indexName = cursor.getColumnIndex("name");
                    int indexModule = cursor.getColumnIndex("module");
                    int indexType = cursor.getColumnIndex("type");
                    int indexValue = cursor.getColumnIndex("value");

                    do {
                        String name = cursor.getString(indexName);
                        int module = cursor.getInt(indexModule);
                        int type = cursor.getInt(indexType);
                        String value = cursor.getString(indexValue);
                        // Every row becomes a ParamInfo. The value stays the raw string from the
                        // column and is not converted by type here.
                        ParamInfo paramInfo = new ParamInfo(name, module, type, value);
                        settingMap.put(name, paramInfo);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

        return settingMap;
    }

    /**
     * Reads the same rows as querySettingMap but keeps every one, duplicate names included, in the
     * order the cursor returns them.
     */
    public List<ParamInfo> querySettingList(Context context) {

        // A null or empty cursor gives an empty list.
        List<ParamInfo> settingList = new ArrayList<ParamInfo>();
        Cursor cursor = resolver.query(LauncherSettingTable.CONTENT_URI, null, null, null, null);
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    int indexName = cursor.getColumnIndex("name");
                    int indexModule = cursor.getColumnIndex("module");
                    int indexType = cursor.getColumnIndex("type");
                    int indexValue = cursor.getColumnIndex("value");

                    do {
                        String name = cursor.getString(indexName);
                        int module = cursor.getInt(indexModule);
                        int type = cursor.getInt(indexType);
                        String value = cursor.getString(indexValue);
                        ParamInfo paramInfo = new ParamInfo(name, module, type, value);
                        settingList.add(paramInfo);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

        return settingList;
    }

    /**
     * update setting
     */
    public int updateSetting(ParamInfo paramInfo) {
        int effect = 0;
        if (null != paramInfo) {
            String[] selectionArgs = new String[1];
            selectionArgs[0] = paramInfo.getName();
            // Matches the row by setting name. The result is 0 when paramInfo is null or no row
            // has that name, which a caller can use to tell that insertSetting is needed.
            effect = resolver.update(LauncherSettingTable.CONTENT_URI, paramInfo.toContentValues(),
                    "name = ?", selectionArgs);
        }
        return effect;
    }

    /**
     * insert setting
     */
    public void insertSetting(ParamInfo paramInfo) {
        // paramInfo must not be null, since toContentValues is called on it directly.
        resolver.insert(LauncherSettingTable.CONTENT_URI, paramInfo.toContentValues());
    }
}
