/*
 * Records one launch of an app's activity. record reads the package, class and current time on the
 * calling thread, then hands TaskRunner a task that looks up the matching app_use_record row. If
 * the row exists, the task raises its start count and start time; if not, it inserts a first row.
 * The shared WHERE clause keys rows by package and class name.
 */
package com.ralsadex.launcherpro.data.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.data.db.tables.AppUseRecordTable;
import com.ralsadex.launcherpro.model.AppInfo;

/**
 * Counts the launches of each activity in app_use_record: the time of the last start and the
 * number of starts.
 */
public final class AppLaunchRecorder {

    /**
     * Bound with the package and then the class, the same order as the args array built in the
     * task.
     */
    private static final String WHERE = AppUseRecordTable.COLUMN_PACKAGE_NAME + " = ? and "
            + AppUseRecordTable.COLUMN_CLASS_NAME + " = ?";

    private AppLaunchRecorder() {
    }

    /**
     * Written on the worker; a null app is ignored.
     */
    public static void record(final AppInfo app) {
        if (app == null || app.getComponentName() == null) {
            return;
        }
        final String pkg = app.getComponentName().getPackageName();
        final String cls = app.getComponentName().getClassName();
        // The time is taken at the call, not when the task runs, so a delayed task still stores
        // the moment of the launch.
        final long now = System.currentTimeMillis();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ContentResolver resolver = LauncherApplication.getInstance().getContentResolver();
                String[] args = {pkg, cls};
                int starts = 0;
                Cursor cursor = resolver.query(AppUseRecordTable.CONTENT_URI,
                        new String[] {AppUseRecordTable.COLUMN_START_TIMES}, WHERE, args, null);
                boolean exists = false;
                if (cursor != null) {
                    try {
                        // Only the first matching row is read; with no row, starts stays 0 and the
                        // insert branch runs, so a first launch stores a count of 1.
                        if (cursor.moveToFirst()) {
                            exists = true;
                            starts = cursor.getInt(0);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                ContentValues values = new ContentValues();
                values.put(AppUseRecordTable.COLUMN_START_TIME, now);
                values.put(AppUseRecordTable.COLUMN_START_TIMES, starts + 1);
                // An existing row gets only its time and count updated, while a new row also needs
                // the package and class that key it.
                if (exists) {
                    resolver.update(AppUseRecordTable.CONTENT_URI, values, WHERE, args);
                } else {
                    values.put(AppUseRecordTable.COLUMN_PACKAGE_NAME, pkg);
                    values.put(AppUseRecordTable.COLUMN_CLASS_NAME, cls);
                    resolver.insert(AppUseRecordTable.CONTENT_URI, values);
                }
            }
        });
    }
}
