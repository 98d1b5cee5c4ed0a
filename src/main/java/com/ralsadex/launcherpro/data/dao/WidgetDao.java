/*
 * Loads widget rows, and inserts one widget at a time, through a ContentResolver given at
 * construction. queryAppWidgets reads every row and picks the widget class by whether widget_type
 * is null. It then copies the screen item id, configure flag and image path onto the widget.
 * insertWidget writes the values the widget builds for itself.
 */
package com.ralsadex.launcherpro.data.dao;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.database.Cursor;

import com.ralsadex.launcherpro.data.db.tables.WidgetItemTable;
import com.ralsadex.launcherpro.model.AppWidgetInfo;
import com.ralsadex.launcherpro.model.ProWidgetInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes widget rows through the content resolver. A row with a widget_type is one of
 * the launcher's own widgets (ProWidgetInfo), one without is a system app widget.
 */
public class WidgetDao {

    private ContentResolver resolver = null;

    public WidgetDao(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public List<AppWidgetInfo> queryAppWidgets() {
        List<AppWidgetInfo> list = new ArrayList<AppWidgetInfo>();
        // Asks for all columns of all rows in the provider's order, and a null cursor gives an
        // empty list.
        Cursor cursor = resolver.query(WidgetItemTable.CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return list;
        }
        try {
            int typeCol = cursor.getColumnIndex(WidgetItemTable.COLUMN_WIDGET_TYPE);
            int screenItemCol = cursor.getColumnIndex(WidgetItemTable.COLUMN_SCREEN_ITEM_ID);
            int widgetIdCol = cursor.getColumnIndex(WidgetItemTable.COLUMN_WIDGET_ID);
            int configureCol = cursor.getColumnIndex(WidgetItemTable.COLUMN_HAS_CONFIGURE);
            int pkgCol = cursor.getColumnIndex(WidgetItemTable.COLUMN_PACKAGE_NAME);
            int clsCol = cursor.getColumnIndex(WidgetItemTable.COLUMN_CLASS_NAME);
            int imgCol = cursor.getColumnIndex(WidgetItemTable.COLUMN_IMG_PATH);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(widgetIdCol);
                ComponentName cn = new ComponentName(cursor.getString(pkgCol), cursor.getString(clsCol));
                AppWidgetInfo widget;
                // A null type gives a plain AppWidgetInfo, while any stored value, 0 included,
                // gives a ProWidgetInfo with that number; a row with widget_type 3, for example,
                // becomes a ProWidgetInfo whose widgetType is 3.
                if (cursor.isNull(typeCol)) {
                    widget = new AppWidgetInfo(id, cn);
                } else {
                    ProWidgetInfo pro = new ProWidgetInfo(id, cn);
                    pro.widgetType = cursor.getInt(typeCol);
                    widget = pro;
                }
                widget.setScreenItemId(cursor.getInt(screenItemCol));
                // Only a stored 1 counts as having a configure step; 0 or any other value gives
                // false.
                widget.setHasConfigure(cursor.getInt(configureCol) == 1);
                widget.setImgPath(cursor.getString(imgCol));
                list.add(widget);
            }
        } finally {
            // Closed in finally, so a failing row read still releases the cursor.
            cursor.close();
        }
        return list;
    }

    public void insertWidget(AppWidgetInfo widget) {
        resolver.insert(WidgetItemTable.CONTENT_URI, widget.toContentValues());
    }
}
