/*
 * Deletes the launcherpro.db database file through the stored Context and then kills the app's own
 * process, so this step replaces migration with a full wipe and nothing after killProcess can rely
 * on running.
 */
package com.ralsadex.launcherpro.data.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;

import com.ralsadex.launcherpro.data.db.LauncherDbHelper;

public class ResetDatabaseUpgrade extends SqlUpgradeStep {

    private LauncherDbHelper helper;

    private Context context;

    public ResetDatabaseUpgrade(Context context, LauncherDbHelper helper) {
        super();
        this.context = context;
        this.helper = helper;
    }

    @Override
    public boolean upgrade(SQLiteDatabase db) {
        context.deleteDatabase("launcherpro.db");
        Process.killProcess(Process.myPid());
        return true;
    }
}
