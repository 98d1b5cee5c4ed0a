package com.ralsadex.tw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.ralsadex.download.TDownloadService;
import com.ralsadex.hawk.ts.sdk.ThemeFiles;
import com.ralsadex.server.ThemeStoreApi;
import com.ralsadex.tw.tw.BitmapCacheManager;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The theme store as its process runs it, against the store's stand-in server on 127.0.0.1: a
 * catalogue folder of theme files and wallpapers, the server pointed at by the "server.HOST"
 * setting, the app started in the store's process, and the download service run when the app
 * starts it.
 */
public final class StoreFixture {

    private static final String STORE_HOST = "server.api.example";
    /** The background of the icons of a theme that addTheme makes. */
    public static final int ICON_BACKGROUND = 0xFF2080C0;

    public final File catalogue;
    public final Application app;
    private final HttpServer server;
    private ServiceController<TDownloadService> service;
    private int startId;

    /**
     * Starts the stand-in server and the store's process: Robolectric creates the manifest's
     * Application (the test class loads it lazily) in the process ":theme_store", where
     * LauncherApplication runs TWEnvHelp.initEnv. Objects of an earlier test are gone, as in a new
     * process. The user has granted what the store's home screen asks for.
     */
    public StoreFixture(File dir) throws IOException {
        catalogue = new File(dir, "catalogue");
        catalogue.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        new ThemeStoreApi(catalogue).register(server);
        server.start();
        System.setProperty(STORE_HOST, "http://127.0.0.1:" + server.getAddress().getPort());

        System.gc();
        // Caches of an earlier test's folders, which a new process would not have.
        ReflectionHelpers.setStaticField(BitmapCacheManager.class, "sInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Robolectric runs one process: report the store's for this pid before the Application starts.
        List<ActivityManager.RunningAppProcessInfo> processes =
                ReflectionHelpers.getStaticField(ShadowActivityManager.class, "processes");
        processes.add(0, new ActivityManager.RunningAppProcessInfo("com.ralsadex.mie.launcherpro:theme_store",
                android.os.Process.myPid(), null));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(STORE_HOST);
    }

    /**
     * A theme file: the package's icon parts (ThemeFiles.iconParts, background ICON_BACKGROUND)
     * linked by aapt, with assets/theme/ThemeManifest.xml, a thumbnail and two previews.
     */
    public File addTheme(String fileName, String packageName, int version, String name) throws Exception {
        File themes = new File(catalogue, "themes");
        themes.mkdirs();
        File dir = Files.createTempDirectory(catalogue.getParentFile().toPath(), "theme").toFile();
        File assets = new File(dir, "assets/theme");
        File drawables = new File(dir, "res/drawable");
        assets.mkdirs();
        drawables.mkdirs();
        String manifest = "<theme>"
                + "<theme_name_en>" + name + "</theme_name_en><theme_name_cn>" + name + "</theme_name_cn>"
                + "<theme_author_en>Ann</theme_author_en><theme_author_cn>Ann</theme_author_cn>"
                + "<theme_summary_en>About " + name + "</theme_summary_en>"
                + "<theme_version>" + version + "</theme_version>"
                + "<theme_version_name>" + version + ".0</theme_version_name>"
                + "<theme_package_name>" + packageName + "</theme_package_name>"
                + "<theme_thumb_uri>assets/theme/thumb.jpg</theme_thumb_uri>"
                + "<theme_preview_urls><theme_preview_url>assets/theme/preview1.jpg</theme_preview_url>"
                + "<theme_preview_url>assets/theme/preview2.jpg</theme_preview_url></theme_preview_urls>"
                + "<theme_update_time>1500000000000</theme_update_time>"
                + "</theme>";
        Files.write(new File(assets, "ThemeManifest.xml").toPath(), manifest.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(assets, "thumb.jpg").toPath(), jpeg(40, 70, version * 40));
        Files.write(new File(assets, "preview1.jpg").toPath(), jpeg(90, 160, version * 60));
        Files.write(new File(assets, "preview2.jpg").toPath(), jpeg(90, 160, version * 80));
        ThemeFiles.iconParts(drawables, ICON_BACKGROUND);
        return ThemeFiles.pack(dir, packageName, new File(themes, fileName));
    }

    /**
     * A wallpaper image in catalogue/wallpapers/TYPE/AUTHOR-NAME.jpg.
     */
    public File addWallpaper(String type, String fileName, int shade) throws IOException {
        File dir = new File(new File(catalogue, "wallpapers"), type);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(90, 80, shade));
        }
        return file;
    }

    private static byte[] jpeg(int width, int height, int shade) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(shade % 256, 90, 160));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * What the system does with the app's startService calls: creates the download service when
     * none runs (or the last one stopped itself) and hands it each start.
     */
    public void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!TDownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                if (service != null) {
                    service.destroy();
                }
                service = Robolectric.buildService(TDownloadService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /**
     * Runs the main thread's queue (and the download service when runServices) until the
     * condition holds, for at most 10 s.
     */
    public void waitFor(String what, boolean runServices, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The app's clock moves on with the waiting, so that delayed work (such as the
            // download list's polls) comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (runServices) {
                runStartedServices();
            }
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, true, condition);
    }
}
