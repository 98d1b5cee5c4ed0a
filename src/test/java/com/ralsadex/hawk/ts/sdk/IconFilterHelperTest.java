package com.ralsadex.hawk.ts.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.ralsadex.server.ThemeStoreApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.time.Duration;

/**
 * The icon filter list: theme icons it names are not used. The icon pack fetches it from the theme
 * store's server (the stand-in on 127.0.0.1) two minutes after it starts and keeps it in a file
 * for when the server can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class IconFilterHelperTest {
    private static final String STORE_HOST = "server.api.example";
    private static final int BUILT_IN_DIAL = 0xFF4CAF50;
    private static final ComponentName DIALER = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private IconPack iconPack;

    @Before
    public void setUp() throws Exception {
        File catalogue = folder.newFolder();
        try (FileWriter writer = new FileWriter(new File(catalogue, "icons.txt"))) {
            writer.write("tp_browser\ntp_dial\n");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        new ThemeStoreApi(catalogue).register(server);
        server.start();
        System.setProperty(STORE_HOST, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        ((LauncherThemeManager) iconPack).shutdown();
        server.stop(0);
        System.clearProperty(STORE_HOST);
    }

    @Test
    public void filterListComesFromTheServerThenFromItsCache() throws Exception {
        iconPack = newIconPack();
        assertEquals(BUILT_IN_DIAL, dialIconColor());
        awaitFilteredDialIcon();

        // A new process while the server is down (the property still names its port).
        ((LauncherThemeManager) iconPack).shutdown();
        server.stop(0);
        iconPack = newIconPack();
        assertEquals(BUILT_IN_DIAL, dialIconColor());
        awaitFilteredDialIcon();
    }

    private IconPack newIconPack() {
        return ThemeHandlerFactory.create(app, new IconController() {
            @Override
            public void start() {
            }

            @Override
            public void stop() {
            }

            @Override
            public void refresh() {
            }
        });
    }

    /**
     * Lets the two minutes pass, then waits for the list: the dial icon is then the app's own blue
     * icon fitted to the built-in theme rather than the theme's tp_dial.
     */
    private void awaitFilteredDialIcon() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        for (int i = 0; i < 500 && dialIconColor() != Color.BLUE; i++) {
            Thread.sleep(20);
        }
        assertEquals(Color.BLUE, dialIconColor());
    }

    private int dialIconColor() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Bitmap icon = ((BitmapDrawable) iconPack.wrapDrawableFor(new BitmapDrawable(app.getResources(), bitmap), DIALER)).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }
}
