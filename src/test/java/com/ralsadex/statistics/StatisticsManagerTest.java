/*
 * Checks the statistics flow end to end through StatisticsApi: setUp starts a local server on port
 * 0 that serves the stub folder and keeps what it receives in the temporary folder, where
 * reports() finds it as statistics/N.json. setUp also stores the server's URL under the HOST
 * property, makes the app see a connected Wi-Fi network and sets the session timeout to zero. The
 * test then drives resume, event and pause on one activity and parses the second stored report as
 * JSON. tearDown clears the property and stops the server, so the next test starts with neither.
 */
package com.ralsadex.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralsadex.server.StandInServer;
import com.ralsadex.sysinfo.CrashReporter;
import com.ralsadex.sysinfo.PrefsHelper;
import com.ralsadex.tw.core.common.StatisticsApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {
    /**
     * The name of a system property, not an address to connect to: setUp stores the local server's
     * URL under it and tearDown removes it.
     */
    private static final String HOST = "server.hawkeye-api.example";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/com/ralsadex/server"), tmp.getRoot());
        System.setProperty(HOST, server.url());
        app = RuntimeEnvironment.getApplication();
        // The active network is set before the test runs, so any connectivity check the statistics
        // code makes sees Wi-Fi in the CONNECTED state.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // every pause ends the session, so the next resume sends what was kept
        app.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE).edit()
                .putLong(PrefsUtil.KEY_SESSION_TIMEOUT, 0).commit();
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, so nothing later in the run picks up the URL of a
        // server that no longer listens.
        System.clearProperty(HOST);
        server.stop();
    }

    /**
     * Polls the condition every 20 ms for up to 20 s. The condition is checked before the clock,
     * so a condition that already holds returns at once. A timeout fails as an assertion with the
     * message "timed out".
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private File[] reports() {
        // listFiles returns null while the statistics folder does not exist yet. In that case the
        // method returns an empty array, so a count of 0 means nothing has arrived.
        File[] files = new File(tmp.getRoot(), "statistics").listFiles((dir, name) -> name.endsWith(".json"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void pageAndEventAreKeptThenUploadedAsJson() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        StatisticsApi.init(app, false, true);

        StatisticsApi.onResume(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("name", "classic");
        StatisticsApi.onEvent(activity, "theme_click", params);
        StatisticsApi.onPause(activity);
        // Ends once CrashReporter has a report item for the app. Only then is the stored report
        // count checked.
        waitUntil(() -> CrashReporter.getInstance().loadReportItem(app) != null);
        // the first start sent an empty report
        assertEquals(1, reports().length);

        Thread.sleep(5);
        // With the timeout at 0, this resume follows a finished session, and the kept page and
        // event make a second file. The wait is for that file, not just for the call to return.
        StatisticsApi.onResume(activity);
        waitUntil(() -> reports().length == 2);
        StatisticsApi.onPause(activity);

        // The second upload is 2.json, decoded as UTF-8. The event and page from the first session
        // are expected in it.
        JSONObject report = new JSONObject(new String(Files.readAllBytes(new File(tmp.getRoot(), "statistics/2.json").toPath()),
                StandardCharsets.UTF_8));
        // The event name is read from ev[0].c, and the parameter value from the first element of
        // its i array under v.
        JSONObject event = report.getJSONArray("ev").getJSONObject(0);
        assertEquals("theme_click", event.getString("c"));
        assertEquals("classic", event.getJSONArray("i").getJSONObject(0).getString("v"));
        // The page sits at se[0].pg[0]. Its n is the activity's simple class name, and s and e are
        // its start and end.
        JSONObject page = report.getJSONArray("se").getJSONObject(0).getJSONArray("pg").getJSONObject(0);
        assertEquals("Activity", page.getString("n"));
        // Uses >= because pause can fall in the same millisecond as resume.
        assertTrue(page.getLong("e") >= page.getLong("s"));
        assertEquals("launcher01", report.getJSONObject("us").getString("ak"));
    }
}
