package com.ralsadex.launcherpro;

import android.Manifest;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;

import com.selnorex.engine.GLActivity;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.IconCache;
import com.ralsadex.launcherpro.common.appmanager.ItemManager;
import com.ralsadex.launcherpro.common.appmanager.ScreenItemManager;
import com.ralsadex.launcherpro.common.appmanager.ShortcutManager;
import com.ralsadex.launcherpro.data.PreferenceHelper;
import com.ralsadex.launcherpro.permission.PermissionRequest;
import com.ralsadex.settings.BoolUtils;
import com.ralsadex.settings.SettingStore;
import com.ralsadex.settings.SettingsException;
import com.ralsadex.settings.SettingsModule;
import com.ralsadex.settings.SettingsNotInitException;

/**
 * The home activity. It registers itself on the application, wires the app, folder and drawer
 * stores to one another and watches LauncherProvider's reset URI, which the first run notifies
 * once the default layout is written.
 */
public class LauncherActivity extends GLActivity {

    private static final int REQUEST_CONTACTS = 1;

    private boolean providerObserverRegistered = false;

    private boolean inputEnabled = true;

    private final ContentObserver resetObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            onDatabaseReset();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherApplication.getInstance().setLauncherActivity(this);

        AppManager.getInstance().addListener(ItemManager.getInstance());
        AppManager.getInstance().addListener(ScreenItemManager.getInstance());
        ShortcutManager.getInstance().addListener(ScreenItemManager.getInstance());

        getContentResolver().registerContentObserver(LauncherProvider.DATABASE_RESET_URI, false, resetObserver);
        providerObserverRegistered = true;
        loadData();
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(resetObserver);
        providerObserverRegistered = false;
        if (LauncherApplication.getInstance().getLauncherActivity() == this) {
            LauncherApplication.getInstance().setLauncherActivity(null);
        }
        super.onDestroy();
    }

    /**
     * True once the observer of LauncherProvider.DATABASE_RESET_URI is registered; the first run
     * waits for it before it notifies.
     */
    public boolean isProviderObserverRegistered() {
        return providerObserverRegistered;
    }

    /**
     * The first run wrote the default layout after the first load: everything is read again.
     */
    protected void onDatabaseReset() {
        loadData();
    }

    /**
     * Reads the launcher data into the stores: apps, folders, widgets and shortcuts, then folder
     * contents, dock, screens with their items and the drawer, and finally syncs the app table
     * with the installed packages. The loader runs on the worker after any first-run task already
     * queued there.
     */
    private void loadData() {
        LauncherDataLoader loader = new LauncherDataLoader(this);
        loader.queryScreenItemsAsync(null);
        loader.queryItemsAsync(null);
        loader.queryShortcutsAsync(null);
        loader.queryFoldersAsync(null);
        loader.reorganizeItemsAsync(null);
        loader.startLoading(this);
    }

    /** A theme is being applied: the cached icons are dropped. */
    public void releaseCaches() {
        IconCache.getInstance().clearCache();
    }

    /** A theme was applied: every app is refreshed so its listeners redraw the icons. */
    public void refreshAll() {
        AppManager.getInstance().refreshApps();
    }

    public boolean isInputEnabled() {
        return inputEnabled;
    }

    public void lockInput() {
        inputEnabled = false;
    }

    public void unlockInput() {
        inputEnabled = true;
    }

    /**
     * An icon of the drawer is being dragged onto the screens (the drawer has closed and the
     * screens' previews show); onDragEnd follows once it has been dropped.
     */
    public void onDragStart() {
    }

    public void onDragEnd() {
    }

    public void requestContactPermission() {
        PermissionRequest.getInstance(REQUEST_CONTACTS).requestPermissions(this,
                new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onGranted(String[] permissions) {
                        PreferenceHelper.getInstance(LauncherActivity.this)
                                .putBoolean("key_is_contact_permission_granted", true);
                    }

                    @Override
                    public void onDenied(String[] permissions) {
                    }
                }, Manifest.permission.READ_CONTACTS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequest.getInstance(requestCode).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Whether the search bar is shown above the screens (it then takes a widget row). */
    public static boolean isSearchBarEnabled() {
        try {
            return BoolUtils.parseBoolean(SettingsModule.getSettingStore().getString(SettingStore.KEY_SHOW_SEARCHBAR));
        } catch (SettingsException | SettingsNotInitException e) {
            return false;
        }
    }
}
