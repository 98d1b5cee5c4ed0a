package com.ralsadex.settings;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralsadex.server.StandInServer;
import com.ralsadex.update.UpdateScheduler;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * What the settings screens stand on, set up as the launcher's application does: the settings module
 * initialised, and the app's servers (launcher-api, configuration) answered by the stand-in server,
 * which keeps what it receives in store().
 */
public class SettingsFixture extends ExternalResource {
    private static final String[] HOSTS = {"server.launcher-api.example", "server.config-api.example"};

    public final TemporaryFolder tmp = new TemporaryFolder();
    public StandInServer server;
    public Application app;
    public int started;

    @Override
    protected void before() throws Throwable {
        tmp.create();
        forgetClicks();
        server = new StandInServer(0, new File("stubs/com/ralsadex/server"), tmp.getRoot());
        pointAt(server.url());
        app = RuntimeEnvironment.getApplication();
        SettingsModule.init(app, new Callback() {
            @Override
            public void onComplete() {
                started++;
            }
        });
    }

    @Override
    protected void after() {
        UpdateScheduler.getInstance().stop();
        for (String host : HOSTS) {
            System.clearProperty(host);
        }
        server.stop();
        tmp.delete();
    }

    /**
     * Sends the app's requests to another server, e.g. a broken one.
     */
    public void pointAt(String url) {
        for (String host : HOSTS) {
            System.setProperty(host, url);
        }
    }

    public File store() {
        return tmp.getRoot();
    }

    /**
     * Lets the next click through ClickFilter, which takes one within 800 ms (real time) of the last
     * as a double click and drops it.
     */
    public static void forgetClicks() {
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", 0L);
    }

    /**
     * Runs the main looper until the condition holds (requests answer on their own threads).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
