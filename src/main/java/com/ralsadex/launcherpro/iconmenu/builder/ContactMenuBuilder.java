/*
 * Builds the app drawer icon's menu: it inflates the drawer menu layout in the context of the
 * given IconMenuView and fills it with up to eight component names from the app use record table.
 * Rows are ordered by start count and then by latest start time. Each build call runs the query
 * again, so the menu reflects the table as it stands at that moment.
 */
package com.ralsadex.launcherpro.iconmenu.builder;

import android.content.ComponentName;
import android.database.Cursor;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.data.db.tables.AppUseRecordTable;
import com.ralsadex.launcherpro.iconmenu.IconMenuView;
import com.ralsadex.launcherpro.iconmenu.view.DrawerIconMenuView;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of the app drawer icon: the apps started most often (app_use_record), two rows of
 * four. It reads the database, so IconMenuView builds it off the UI thread.
 */
public class ContactMenuBuilder {

    /**
     * The loop stops reading rows once the list holds this many names.
     */
    private static final int MAX_APPS = 8;

    private final IconMenuView menuView;

    public ContactMenuBuilder(IconMenuView menuView) {
        this.menuView = menuView;
    }

    public GLView build() {
        DrawerIconMenuView view = (DrawerIconMenuView) GLLayoutInflater.from(menuView.getContext())
                .inflate(R.layout.icon_menu_drawer, menuView, false);
        view.addItems(loadMostUsed());
        return view;
    }

    private List<ComponentName> loadMostUsed() {
        List<ComponentName> apps = new ArrayList<ComponentName>();
        // The sort key is start count, with ties broken by the most recent start time. Only two
        // columns are projected, so index 0 is the package and index 1 the class.
        Cursor cursor = menuView.getContext().getContentResolver().query(AppUseRecordTable.CONTENT_URI,
                new String[] {AppUseRecordTable.COLUMN_PACKAGE_NAME, AppUseRecordTable.COLUMN_CLASS_NAME},
                null, null, AppUseRecordTable.COLUMN_START_TIMES + " DESC, " + AppUseRecordTable.COLUMN_START_TIME + " DESC");
        // A null cursor gives an empty list, and so a menu with no items.
        if (cursor != null) {
            try {
                // moveToNext runs before the size check, so after the eighth name one more row is
                // stepped over, but nothing is read from it.
                while (cursor.moveToNext() && apps.size() < MAX_APPS) {
                    apps.add(new ComponentName(cursor.getString(0), cursor.getString(1)));
                }
            } finally {
                // Closed in finally, so an exception from getString or from the ComponentName
                // constructor still releases the cursor.
                cursor.close();
            }
        }
        return apps;
    }
}
