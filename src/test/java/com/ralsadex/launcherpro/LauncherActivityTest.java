/*
 * Tests LauncherActivity on Robolectric, built on LauncherTestCase's firstRun, settle and frames.
 * One test asks for the contacts permission and checks that a granted result sets a preference
 * flag. The other runs the home screen against a StandInServer whose store is a temporary folder.
 * It long-presses the empty screen, then pauses and resumes so that the kept statistics are sent.
 * It then finds the report naming that event through reportWith, polling with waitUntil until a
 * file appears.
 */
package com.ralsadex.launcherpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ralsadex.launcherpro.data.PreferenceHelper;
import com.ralsadex.server.StandInServer;
import com.ralsadex.sysinfo.CrashReporter;
import com.ralsadex.sysinfo.PrefsHelper;
import com.selnorex.engine.view.GLContentView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * The application is created lazily, on first access, so LauncherTestCase's setup can list the
 * process before LauncherApplication is built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LauncherActivityTest extends LauncherTestCase {

    /**
     * A fresh directory for each test, removed afterwards; the statistics test hands it to the
     * server as its store, and reports show up under its "statistics" folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void contactsPermissionIsAskedAndItsResultForwarded() {
        firstRun();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).create().get();
        // create() alone is enough for the application to return this same instance.
        assertSame(activity, app.getLauncherActivity());

        activity.requestContactPermission();
        // Robolectric records the last requestPermissions call; its request code and permission
        // array are fed back below as the result.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        // Before any result arrives the flag reads false; a missing key gives the same default.
        assertFalse(PreferenceHelper.getInstance(app).getBoolean("key_is_contact_permission_granted", false));

        // The permission is granted in the shadow first, so a permission check made while the
        // result is handled also sees it granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(PreferenceHelper.getInstance(app).getBoolean("key_is_contact_permission_granted", false));
    }

    /**
     * Polls on the test thread every 20 ms for up to 20 s, failing with "timed out" after that; it
     * does not idle the main looper, so the awaited work must run on other threads.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The report the statistics server received that holds the event named event, or null. */
    private JSONObject reportWith(String event) throws Exception {
        // listFiles gives null while the folder does not exist yet, before the first report; that
        // case is scanned as empty.
        File[] files = new File(tmp.getRoot(), "statistics").listFiles();
        for (File file : files == null ? new File[0] : files) {
            // Each file is read whole as one JSON object; a file that is not one, or lacks "ev",
            // throws instead of being skipped.
            JSONObject report = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray events = report.getJSONArray("ev");
            for (int i = 0; i < events.length(); i++) {
                // An event matches on its "c" field; the first matching file is returned, in
                // whatever order listFiles gives.
                if (event.equals(events.getJSONObject(i).getString("c"))) {
                    return report;
                }
            }
        }
        return null;
    }

    @Test
    public void homeStatisticsAreSavedOnPauseAndSentAtTheNextSession() throws Exception {
        // Reports the app sends during this test land under tmp; the property points the app at
        // this server and is cleared in the finally block.
        StandInServer server = new StandInServer(0, new File("stubs/com/ralsadex/server"), tmp.getRoot());
        System.setProperty("server.hawkeye-api.example", server.url());
        try {
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A connected Wi-Fi network is set as active, so the app sees a connection when it
            // sends.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // every pause ends the session (PrefsUtil's session timeout), so the next resume sends
            // what was kept
            app.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE).edit()
                    .putLong("session_timeout", 0).commit();
            // The database and first run must exist before the activity is set up.
            firstRun();
            ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
            LauncherActivity activity = controller.get();
            // Setup, then settle, 300 ms of drawn frames and settle again, so the loading that
            // resume starts finishes and the home screen gets laid out.
            settle();
            frames(activity, 300);
            settle();

            // a long press on the empty home screen reports that edit mode was asked for
            GLContentView content = activity.getGlContentView();
            // The middle of the content view, in its own coordinates, is taken to be empty
            // home-screen space.
            float[] at = {content.getWidth() / 2f, content.getHeight() / 2f};
            touch(content, MotionEvent.ACTION_DOWN, at);
            // The press is held 300 ms past the long-press timeout; frames advance the main
            // looper's clock, so the long-press callback fires while the finger is down.
            frames(activity, ViewConfiguration.getLongPressTimeout() + 300);
            touch(content, MotionEvent.ACTION_UP, at);
            frames(activity, 400);
            // edit mode is left, as the launcher's state outlives the test
            activity.onBackPressed();
            frames(activity, 800);

            // Pausing keeps the statistics; the wait ends once CrashReporter can load a saved
            // report item.
            controller.pause();
            waitUntil(() -> CrashReporter.getInstance().loadReportItem(app) != null);
            Thread.sleep(5);
            controller.resume();
            // The resume starts a new session, as the timeout is zero, and that session sends what
            // was kept; the wait ends when a file naming the event exists.
            waitUntil(() -> reportWith("launcher_screen_edit_longpress") != null);

            JSONObject report = reportWith("launcher_screen_edit_longpress");
            JSONArray sessions = report.getJSONArray("se");
            // The first page of the report's last session.
            JSONObject page = sessions.getJSONObject(sessions.length() - 1).getJSONArray("pg").getJSONObject(0);
            assertEquals("LauncherActivity", page.getString("n"));
        } finally {
            // Runs even when an assertion fails, so later tests neither see the property nor find
            // this server still running.
            System.clearProperty("server.hawkeye-api.example");
            server.stop();
        }
    }
}
