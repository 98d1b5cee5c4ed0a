package com.ralsadex.settings;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralsadex.server.StandInServer;
import com.ralsadex.update.UpdateScheduler;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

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
    private HttpServer scripted;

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
        if (scripted != null) {
            scripted.stop(0);
        }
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

    /**
     * Points the app at a server that answers the path's n-th request with codes[n] and bodies[n]
     * (the last pair once they run out); it counts the requests.
     */
    public AtomicInteger answerInTurn(String path, final int[] codes, final String... bodies) throws IOException {
        final AtomicInteger calls = new AtomicInteger();
        scripted = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        scripted.createContext(path, exchange -> {
            int call = Math.min(calls.getAndIncrement(), codes.length - 1);
            byte[] body = bodies[call].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(codes[call], body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        scripted.start();
        pointAt("http://127.0.0.1:" + scripted.getAddress().getPort());
        return calls;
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
