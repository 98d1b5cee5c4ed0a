package com.ralsadex.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralsadex.server.StandInServer;
import com.ralsadex.settings.Callback;
import com.ralsadex.settings.SettingInfo;
import com.ralsadex.settings.SettingsModule;
import com.ralsadex.settings.network.UpdateInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Against the stand-in server's release.json (versionCode 6); the app's own version is 5.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private static final String HOST = "server.launcher-api.example";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/com/ralsadex/server"), tmp.getRoot());
        System.setProperty(HOST, server.url());
        System.setProperty("server.config-api.example", server.url());
        app = RuntimeEnvironment.getApplication();
        SettingsModule.init(app, new Callback() {
            @Override
            public void onComplete() {
            }
        });
    }

    @After
    public void tearDown() {
        System.clearProperty(HOST);
        System.clearProperty("server.config-api.example");
        UpdateScheduler.getInstance().stop();
        server.stop();
    }

    /**
     * Runs one check and returns the UpdateInfo of onSuccess3, or "failure".
     */
    private Object check() throws InterruptedException {
        final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        UpdateChecker.newInstance().addListener(new UpdateChecker.UpdateListener() {
            @Override
            public void onFailure() {
                results.add("failure");
            }

            @Override
            public void onSuccess3(UpdateInfo updateInfo) {
                results.add(updateInfo);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        Object result = results.poll(20, TimeUnit.SECONDS);
        assertTrue("no answer", result != null);
        return result;
    }

    @Test
    public void schedulerFindsNewerReleaseRecordsAndAnnouncesIt() throws Exception {
        // SettingsModule.init started the scheduler; its first look comes 30 s later
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(notifications).getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(6, (int) SettingInfo.getNewVersion());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(SettingsModule.UPDATE_VERSION_KEY, broadcasts.get(broadcasts.size() - 1).getAction());
        assertTrue(UpdateDates.getUpdateCheckDate() > 0);
    }

    @Test
    public void currentVersionFindsNone() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 6;

        UpdateInfo info = (UpdateInfo) check();

        assertNull(info.dataBody);
        assertEquals(0, (int) SettingInfo.getNewVersion());
    }

    @Test
    public void non200AnswerAndBadPayloadEndInFailure() throws Exception {
        // first a 500, then a 200 whose data is no cipher text
        final AtomicInteger calls = new AtomicInteger();
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/launcher-api/api/upgrade", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"status\":0,\"data\":\"bm90IGEgY2lwaGVyIHRleHQgYXQgYWxs\"}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(calls.getAndIncrement() == 0 ? 500 : 200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        broken.start();
        System.setProperty(HOST, "http://127.0.0.1:" + broken.getAddress().getPort());
        try {
            assertEquals("failure", check());
            assertEquals("failure", check());
            assertEquals(0, (int) SettingInfo.getNewVersion());
        } finally {
            broken.stop(0);
        }
    }
}
