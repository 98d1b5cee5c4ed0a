/*
 * Opens and creates the launcher's SQLite database at schema version 3 and moves older schemas
 * forward. The constructor calls getWritableDatabase, which runs onCreate on a new file or
 * onUpgrade on an older one before the constructor returns. onCreate builds every table in one
 * transaction and hands default apps and favorites to TaskRunner. It then posts a task that keeps
 * retrying until the launcher activity is listening, and then notifies DATABASE_RESET_URI.
 * onUpgrade runs the ordered SqlUpgradeStep objects from getUpgradeActions.
 */
package com.ralsadex.launcherpro.data.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnorex.engine.util.Log;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherProvider;
import com.ralsadex.launcherpro.common.appmanager.FavoriteManager;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.data.db.upgrade.AppTableUpgrade;
import com.ralsadex.launcherpro.data.db.upgrade.ResetDatabaseUpgrade;
import com.ralsadex.launcherpro.data.db.upgrade.SqlUpgradeStep;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class LauncherDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "DataBaseHelper";
    private Context context = null;

    public static final String DB_NAME = "launcherpro.db";

    private static final int VERSION_2 = 2;

    private static final int VERSION_3 = 3;

    public LauncherDbHelper(Context context) {
        super(context, DB_NAME, null, VERSION_3);
        this.context = context;
        getWritableDatabase();
    }

    /**
     * Tables are created before onCreate returns, and default data is then sent to TaskRunner, so
     * onCreate returns before that data exists. Callers learn of the new data through notifyProviderChanged.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "DataBase onCreate");
        createTables(db);
        initDefaultData(db);
        notifyProviderChanged();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    /**
     * 按顺序执行从 oldVersion 到 newVersion 的升级动作，任一动作失败即停止。
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Log.i(TAG, "onUpgrade oldVersion = " + oldVersion + "  newVersion = " + newVersion);
        // A call with oldVersion below 2, oldVersion above newVersion or newVersion above 3
        // returns without running any step.
        if (oldVersion < VERSION_2 || oldVersion > newVersion || newVersion > VERSION_3) {
            return;
        }

        // The steps run before onUpgrade returns. A failed step throws, so the stored version
        // stays at oldVersion.
        new Runnable() {
            @Override
            public void run() {
                List<SqlUpgradeStep> upgradeSteps = getUpgradeActions();
                // 下标 i 的动作负责从版本 i+1 升级到 i+2
                int min = oldVersion - 1;
                int max = newVersion - 1;

                // max equals the step count only when newVersion is 3. A mismatch is only logged
                // and the loop still runs; with newVersion 2, min and max are both 1, so no step
                // runs.
                if (upgradeSteps.size() != max) {
                    Log.e(TAG, "数据库的版本号太大或太小！ oldVersion=" + oldVersion + "newVersion=" + newVersion
                                    + " 升级数据库的动作总次数=" + upgradeSteps.size()
                    );
                }

                for (int i = min; i < max; i++) {
                    if (!upgradeSteps.get(i).upgrade(db)) {
                        Log.e("onUpgrade", MessageFormat.format(
                                "Upgrade Database from version {0} to version {1} failed,please check!",
                                i+1, i+2));
                        throw new SQLException("Upgrade Database from version " + (i + 1) + " to version " + (i + 2) + " failed");
                    }
                }
            }
        }.run();
    }

    /**
     * 此处填写升级动作
     */
    private List<SqlUpgradeStep> getUpgradeActions() {
        // List order is the upgrade order: index 0 handles version 1 to 2 and index 1 handles
        // version 2 to 3. A step for a later version therefore belongs at the end, together with a
        // higher version passed to the superclass constructor.
        List<SqlUpgradeStep> upgradeSteps = new ArrayList<>();
        upgradeSteps.add(new AppTableUpgrade());
        upgradeSteps.add(new ResetDatabaseUpgrade(context, this));
        return upgradeSteps;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    private void createTables(final SQLiteDatabase database) {
        new Runnable() {
            @Override
            public void run() {
                // All tables are created in one transaction. If any statement throws SQLException,
                // it is logged, setTransactionSuccessful is skipped and endTransaction rolls back
                // every table made so far, while onCreate still goes on.
                database.beginTransaction();
                try {
                    // Columns use only text or numeric affinity and have no keys. The column names
                    // must match the ContentValues keys built by ParamInfo, ScreenInfo and the
                    // other model classes.
                    database.execSQL("create table launcher_setting (name text, type numeric, value numeric, module numeric)");

                    database.execSQL("create table app (id numeric, package_name text, class_name text, intent text, install_date_time numeric, launch_count numeric, is_hide numeric, is_system numeric, state numeric, title text, img_path text, is_new_install numeric, version_code text)");

                    database.execSQL("create table appdrawer_item (id numeric, idx numeric, ref_id numeric, item_type numeric)");

                    database.execSQL("create table dock_item (id numeric, idx numeric, ref_id numeric, item_type numeric, img_path text, title text)");

                    database.execSQL("create table folder (id numeric, folder_type numeric, title text, create_date_time numeric, sort_type numeric, sort_direction numeric)");

                    database.execSQL("create table folder_item (id numeric, idx numeric, ref_id numeric, item_type numeric, folder_id numeric, img_path text, title text)");

                    database.execSQL("create table screen (id numeric, idx numeric, is_home_screen numeric)");

                    database.execSQL("create table screen_item (id numeric, screen_id numeric, item_type numeric, ref_id numeric, cell_x numeric, cell_y numeric, span_x numeric, span_y numeric, is_ad numeric, is_user_def numeric, title text, title_res text, img_res text, img_path text)");

                    database.execSQL("create table widget_item (widget_type numeric,screen_item_id numeric, widget_id numeric, has_configure numeric, package_name text, class_name text, img_path text)");

                    database.execSQL("create table shortcut (screen_item_id numeric, id numeric, package_name text, class_name text, intent text, title text, img_path text)");
                    database.execSQL("create table app_use_record (package_name text, class_name text, start_time numeric, start_times numeric)");
                    database.setTransactionSuccessful();
                } catch (SQLException e) {
                    Log.e(this.toString(), "execCreateSQL", e);
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            }
        }.run();

    }

    private void initDefaultData(final SQLiteDatabase db) {
        // The task keeps the db reference from onCreate and writes through it after onCreate has
        // returned. FavoriteManager loads apps, then favorites, and saves the apps before the
        // rest.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                FavoriteManager fm = new FavoriteManager(context);
                fm.loadApps();
                fm.loadFavorites();
                fm.saveApps(db);
                fm.saveAll(db);
            }
        });
    }

    private void notifyProviderChanged(){
        // The task re-posts itself until the launcher activity reports that its provider observer
        // is registered, so the reset notification is never sent while nothing is listening.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if(isLauncherActivityReady()) {
                    // 调用provider
                    context.getContentResolver().notifyChange(LauncherProvider.DATABASE_RESET_URI, null);
                } else {
                    // 200ms 后重新执行此任务
                    TaskRunner.postDelayed(this, 200L);
                }
            }
        });
    }

    /**
     * Returns false while the application instance or its launcher activity is null, which keeps
     * the retry loop in notifyProviderChanged going.
     */
    private boolean isLauncherActivityReady() {
        boolean registered = false;
        LauncherApplication app = LauncherApplication.getInstance();
        if(app != null) {
            LauncherActivity launcherActivity = app.getLauncherActivity();
            if(launcherActivity != null) {
                registered = launcherActivity.isProviderObserverRegistered();
            }
        }
        return registered;
    }
}
