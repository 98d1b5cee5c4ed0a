package com.ralsadex.launcherpro;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selnorex.engine.GLActivity;
import com.selnorex.engine.view.GLContentView;
import com.selnorex.engine.view.GLLayoutInflater;
import com.ralsadex.launcherpro.preview.AddingPreview;
import com.ralsadex.launcherpro.preview.DragPreview;
import com.ralsadex.launcherpro.constants.LauncherConstants;
import com.ralsadex.launcherpro.guide.GuideActivity;
import com.ralsadex.launcherpro.wallpaper.WallpaperController;
import com.ralsadex.launcherpro.appwidget.AppWidgetHelper;
import com.ralsadex.launcherpro.appwidget.WidgetHostHelper;
import com.ralsadex.launcherpro.common.appmanager.MessageCountMonitor;
import com.ralsadex.launcherpro.appdrawer.fastsearch.FastSearchView;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.message.MessageQueue;
import com.ralsadex.launcherpro.common.view.GLTopContainer;
import com.ralsadex.launcherpro.common.view.GLTopCoverView;
import com.ralsadex.launcherpro.deletezone.DeleteZone;
import com.ralsadex.launcherpro.dock.view.Dock;
import com.ralsadex.launcherpro.folder.Folder;
import com.ralsadex.launcherpro.indicator.IndicatorView;
import com.ralsadex.launcherpro.loader.LauncherBinder;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.IconCache;
import com.ralsadex.launcherpro.common.appmanager.ItemManager;
import com.ralsadex.launcherpro.common.appmanager.ScreenItemManager;
import com.ralsadex.launcherpro.common.appmanager.ShortcutManager;
import com.ralsadex.launcherpro.data.PreferenceHelper;
import com.ralsadex.launcherpro.permission.PermissionRequest;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.settings.BoolUtils;
import com.ralsadex.settings.SettingStore;
import com.ralsadex.settings.SettingsException;
import com.ralsadex.settings.SettingsModule;
import com.ralsadex.settings.SettingsNotInitException;

/**
 * The home activity. It registers itself on the application, wires the app, folder and drawer
 * stores to one another and watches LauncherProvider's reset URI, which the first run notifies
 * once the default layout is written. It shows the home screen (layout launcher: screens, page
 * indicator, dock and delete zone in one top container), drags items with one DragController
 * and binds the saved items to the views through a LauncherBinder. Back and menu go to the open
 * views (MessageQueue).
 */
public class LauncherActivity extends GLActivity {

    private static final int REQUEST_CONTACTS = 1;

    private boolean providerObserverRegistered = false;

    private boolean inputEnabled = true;

    /** Set while the quick guide waits for the first start's wallpaper chooser to close. */
    private static final String QUICK_GUIDE_PENDING = "quick_guide_pending";

    private boolean guideChooserOpen = false;

    private GLTopContainer topContainer;

    private Workspace workspace;

    private Dock dock;

    private FrameLayout searchContainer;

    private LauncherBinder binder;

    private final BroadcastReceiver installShortcutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT) != null) {
                workspace.addShortcut(intent);
            }
        }
    };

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

        setupViews();
        // Other apps send the install-shortcut broadcast: from Android 14 on the receiver must be
        // registered as exported to hear it.
        IntentFilter installShortcut = new IntentFilter("com.android.launcher.action.INSTALL_SHORTCUT");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(installShortcutReceiver, installShortcut, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(installShortcutReceiver, installShortcut);
        }

        getContentResolver().registerContentObserver(LauncherProvider.DATABASE_RESET_URI, false, resetObserver);
        providerObserverRegistered = true;
        loadData();

        WallpaperController.getInstance(this).registerReceiver2(this);
        WallpaperController.getInstance(this).refresh(true);
        // The first start shows the wallpaper chooser, once (GuideActivity marks it shown), and
        // the quick guide over the home screen when it comes back: onRestart, or once the next
        // start has loaded when the chooser ended the process after setting the wallpaper.
        SharedPreferences guidePrefs = getSharedPreferences(LauncherConstants.guideShowKey, Context.MODE_MULTI_PROCESS);
        if (!guidePrefs.getBoolean(LauncherConstants.guideShowKey, false)) {
            startActivity(new Intent(this, GuideActivity.class));
            guidePrefs.edit().putBoolean(QUICK_GUIDE_PENDING, true).commit();
            guideChooserOpen = true;
        }
    }

    /**
     * Shows the home layout over an android container for the search views, and joins the views
     * to one drag controller: the screens, the dock and the delete zone take drops (the ones added
     * later win where they overlap) and hear when drags start and end.
     */
    private void setupViews() {
        FrameLayout root = new FrameLayout(this);
        GLContentView contentView = new GLContentView(this, false);
        root.addView(contentView);
        searchContainer = new FrameLayout(this);
        root.addView(searchContainer);
        contentView.setOverlayedViewGroup(searchContainer);
        setContentView(root);
        setSurfaceView(contentView, false);

        topContainer = (GLTopContainer) GLLayoutInflater.from(this).inflate(R.layout.launcher, null);
        setContentGlView(topContainer);
        workspace = (Workspace) topContainer.findViewById(R.id.workspace);
        dock = (Dock) topContainer.findViewById(R.id.dock);
        DeleteZone deleteZone = (DeleteZone) topContainer.findViewById(R.id.delete_zone);
        workspace.addScreenChangeListener((IndicatorView) topContainer.findViewById(R.id.indicator));

        DragController dragController = new DragController(topContainer);
        topContainer.setDragHandler(dragController);
        workspace.setDragController(dragController);
        dock.setDragController(dragController);
        dragController.addDropTarget(workspace);
        dragController.addDropTarget(dock);
        dragController.addDropTarget(deleteZone);
        dragController.addDragListener(workspace);
        dragController.addDragListener(dock);
        dragController.addDragListener(deleteZone);
        ((FastSearchView) topContainer.findViewById(R.id.fast_search_view)).setDragController(dragController);
        ((Folder) topContainer.findViewById(R.id.folder)).setDragController(dragController);
        AddingPreview addingPreview = (AddingPreview) topContainer.findViewById(R.id.adding_preview);
        addingPreview.setDragController(dragController);
        addingPreview.setWorkspace(workspace);
        addingPreview.setTargetView(topContainer.findViewById(R.id.indicator));
        ((DragPreview) topContainer.findViewById(R.id.drag_preview)).setWorkspace(workspace);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WidgetHostHelper.getHost().startListening();
    }

    /** Back from the first start's wallpaper chooser: the quick guide plays over the home screen. */
    @Override
    protected void onRestart() {
        super.onRestart();
        guideChooserOpen = false;
        showPendingQuickGuide();
    }

    private void showPendingQuickGuide() {
        SharedPreferences guidePrefs = getSharedPreferences(LauncherConstants.guideShowKey, Context.MODE_MULTI_PROCESS);
        if (guidePrefs.getBoolean(QUICK_GUIDE_PENDING, false)) {
            guidePrefs.edit().putBoolean(QUICK_GUIDE_PENDING, false).commit();
            ((GLTopCoverView) topContainer.findViewById(R.id.top_cover)).showQuickGuide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsReporter.reportResume(this);
        MessageCountMonitor.getInstance(this).refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsReporter.reportPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WidgetHostHelper.getHost().stopListening();
    }

    /** The launcher stays: back goes to the open views, which close themselves or page home. */
    @Override
    public void onBackPressed() {
        MessageQueue.getInstance().hasPausedItem();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            MessageQueue.getInstance().hasRunningItem();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Answers of the widget bind and configure screens and of shortcut-making activities. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
        if (requestCode == WidgetHostHelper.REQUEST_BIND_APPWIDGET) {
            if (resultCode == RESULT_OK && appWidgetId != -1) {
                workspace.onAppWidgetBound(appWidgetId);
            } else {
                workspace.onAppWidgetCanceled();
            }
        } else if (requestCode == WidgetHostHelper.REQUEST_CONFIGURE_APPWIDGET) {
            if (resultCode == RESULT_OK && appWidgetId != -1) {
                workspace.addAppWidgetById(appWidgetId, null);
            } else {
                workspace.onAppWidgetCanceled();
            }
        } else if (requestCode == AppWidgetHelper.REQUEST_CREATE_SHORTCUT && resultCode == RESULT_OK && data != null) {
            workspace.addShortcutToPending(data);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(installShortcutReceiver);
        WallpaperController.getInstance(this).unregisterReceiver2(this);
        WallpaperController.release();
        if (binder != null) {
            binder.unregister();
        }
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
     * Reads the launcher data into the stores and onto the views, through a new LauncherBinder
     * (its loader reads apps, folders, widgets and shortcuts, then folder contents, dock, screens
     * with their items and the drawer, and finally syncs the app table with the installed
     * packages). The loader runs on the worker after any first-run task already queued there. The
     * items shown before are taken off first.
     */
    private void loadData() {
        if (binder != null) {
            binder.unregister();
        }
        workspace.removeAllViews();
        dock.getDockLayout().removeAllViews();
        binder = new LauncherBinder(this);
        binder.setWorkspace(workspace);
        binder.setDock(dock);
        binder.setFastSearchView((FastSearchView) topContainer.findViewById(R.id.fast_search_view));
    }

    /**
     * The screens, the dock and the drawer have their items: their unread counts are sent, and a
     * quick guide still pending plays.
     */
    public void onDataLoaded() {
        MessageCountMonitor.getInstance(this).refresh();
        if (!guideChooserOpen) {
            showPendingQuickGuide();
        }
    }

    public GLTopContainer getTopContainer() {
        return topContainer;
    }

    /** The android container laid over the home screen, for the search views. */
    public FrameLayout getSearchContainer() {
        return searchContainer;
    }

    public void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** A theme is being applied: the cached icons are dropped. */
    public void releaseCaches() {
        IconCache.getInstance().clearCache();
    }

    /** A theme was applied: every app is refreshed so its listeners redraw the icons, and the dock's items. */
    public void refreshAll() {
        AppManager.getInstance().refreshApps();
        dock.updateIcons();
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
