package com.ralsadex.launcherpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selnorex.engine.view.GLContentView;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.defaultScreen.DefaultFolderLoader;
import com.ralsadex.server.StandInServer;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The launcher as its main process runs it (LauncherApplication, named in the test classes'
 * Config) with the server stand-in answering the categories request. The application is created
 * after this process is listed, since LauncherApplication picks its start by process name. The
 * launcher database is created, and the first run starts, on the first access to LauncherProvider.
 */
public abstract class LauncherTestCase {

    protected static final String PACKAGE = "com.ralsadex.mie.launcherpro";
    protected static final String AUTHORITY = LauncherProvider.AUTHORITY;

    private static StandInServer server;
    private static File store;

    protected LauncherApplication app;
    protected ContentResolver resolver;
    protected ShadowPackageManager packages;
    private Bitmap frame;
    private long downTime;

    /** A provider that a test fills: it answers queries and writes nothing. */
    public abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void startServer() throws IOException {
        store = Files.createTempDirectory("stand-in-store").toFile();
        server = new StandInServer(0, new File("stubs/com/ralsadex/server"), store);
        System.setProperty("server.test-api.example", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("server.test-api.example");
    }

    @Before
    public void startApplication() {
        List<ActivityManager.RunningAppProcessInfo> processes =
                ReflectionHelpers.getStaticField(ShadowActivityManager.class, "processes");
        processes.add(0, new ActivityManager.RunningAppProcessInfo(PACKAGE, android.os.Process.myPid(), null));
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        packages = shadowOf(app.getPackageManager());
        // The category request is sent once per first run; a run before this one has set these.
        DefaultFolderLoader.isfinish = false;
        DefaultFolderLoader.AppTypeMap.clear();
    }

    @After
    public void drainTasks() {
        settle();
    }

    /**
     * The home screen that a test left resumed is paused: its statistics session, which the
     * process keeps from test to test, ends with it.
     */
    @After
    public void pauseHome() {
        LauncherActivity home = app.getLauncherActivity();
        if (home != null && ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(home) == Stage.RESUMED) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        }
    }

    /** Installs a package with one launcher activity, pkg + ".Main", labelled label. */
    protected ComponentName installApp(String pkg, String label) throws IOException {
        return installApp(new ComponentName(pkg, pkg + ".Main"), label);
    }

    /** Installs cn's package with cn as its one launcher activity, labelled label. */
    protected ComponentName installApp(ComponentName cn, String label) throws IOException {
        return install(packages, cn, label);
    }

    /** Installs cn's package in packages with cn as its one launcher activity, labelled label. */
    static ComponentName install(ShadowPackageManager packages, ComponentName cn, String label) throws IOException {
        String pkg = cn.getPackageName();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 1;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = File.createTempFile(pkg, ".apk").getPath();
        packages.installPackage(info);
        packages.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(cn, filter);
        return cn;
    }

    /** Opens LauncherProvider, which on a new database starts the first run, and waits for it. */
    protected void firstRun() {
        resolver.getType(LauncherProvider.DATABASE_RESET_URI);
        settle();
    }

    /** Draws the activity's window frame by frame while time passes. */
    protected void frames(Activity activity, long ms) {
        View root = activity.getWindow().getDecorView();
        if (frame == null || frame.getWidth() != root.getWidth()) {
            frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
        }
        for (long t = 0; t <= ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(frame));
        }
    }

    /** Sends a touch at the point at (in the content's coordinates); a down starts a gesture. */
    protected void touch(GLContentView content, int action, float[] at) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
        content.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps view on the home screen and lets what the tap starts run. */
    protected void tap(LauncherActivity activity, GLView view) {
        GLContentView content = activity.getGlContentView();
        float[] at = centre(content, view);
        touch(content, MotionEvent.ACTION_DOWN, at);
        frames(activity, 50);
        touch(content, MotionEvent.ACTION_UP, at);
        frames(activity, 400);
        settle();
    }

    /** Long-presses view on the home screen and lets the menu or drag it opens settle. */
    protected void longPress(LauncherActivity activity, GLView view) {
        GLContentView content = activity.getGlContentView();
        float[] at = centre(content, view);
        touch(content, MotionEvent.ACTION_DOWN, at);
        frames(activity, ViewConfiguration.getLongPressTimeout() + 300);
        touch(content, MotionEvent.ACTION_UP, at);
        frames(activity, 400);
        settle();
        frames(activity, 100);
    }

    /** The centre of view in the content's coordinates. */
    protected static float[] centre(GLContentView content, GLView view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] host = new int[2];
        content.getLocationOnScreen(host);
        return new float[] {location[0] - host[0] + view.getWidth() / 2f, location[1] - host[1] + view.getHeight() / 2f};
    }

    /**
     * Waits until the worker and the main thread have nothing left to run, tasks that queue
     * further tasks included.
     */
    protected void settle() {
        for (int round = 0; round < 4; round++) {
            final CountDownLatch done = new CountDownLatch(1);
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    done.countDown();
                }
            });
            try {
                long deadline = System.currentTimeMillis() + 20000;
                while (!done.await(10, TimeUnit.MILLISECONDS)) {
                    shadowOf(Looper.getMainLooper()).idle();
                    assertTrue("worker still busy", System.currentTimeMillis() < deadline);
                }
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static Uri table(String name) {
        return Uri.parse("content://" + AUTHORITY + "/" + name);
    }

    /** The values of column in the rows of table that match where. */
    protected List<String> column(String table, String column, String where, String... args) {
        return ordered(table, column, where, null, args);
    }

    /** The values of column in the rows of table that match where, in the order given. */
    protected List<String> ordered(String table, String column, String where, String orderBy, String... args) {
        List<String> values = new ArrayList<String>();
        Cursor c = resolver.query(table(table), new String[] {column}, where, args, orderBy);
        try {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return values;
    }

    protected int count(String table, String where, String... args) {
        return column(table, "1", where, args).size();
    }
}
