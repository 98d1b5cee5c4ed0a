package com.ralsadex.hawk.ts.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.ralsadex.hawk.contract.ThemeSwitchRequestContract;
import com.ralsadex.hawk.contract.ThemeSwitchResultContract;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Makes a theme file the way the theme store hands one over: an APK-format zip (resources.arsc
 * with the theme's drawables, linked by aapt) holding assets/theme/ThemeManifest.xml and
 * assets/wallpaper/tp_wallpaper.jpg.
 */
public final class ThemeFiles {
    static final String PACKAGE = "com.example.theme";

    /**
     * icons: the theme's icon bitmaps (background, foreground, template) plus a solid 48x48
     * "tp_dial" of dialColor; the wallpaper is a solid wallpaperColor.
     */
    static File build(File dir, int dialColor, int wallpaperColor) throws Exception {
        File res = new File(dir, "res/drawable");
        File theme = new File(dir, "assets/theme");
        File wallpaper = new File(dir, "assets/wallpaper");
        res.mkdirs();
        theme.mkdirs();
        wallpaper.mkdirs();
        iconParts(res, 0xFFFFFFFF);
        image(new File(res, "tp_dial.png"), 48, 48, dialColor, 0, "png");
        image(new File(wallpaper, "tp_wallpaper.jpg"), 60, 100, wallpaperColor, 0, "jpg");
        write(new File(theme, "ThemeManifest.xml"), "<theme><theme_name_en>Test</theme_name_en>"
                + "<theme_package_name>" + PACKAGE + "</theme_package_name><theme_version>1</theme_version></theme>");
        return pack(dir, PACKAGE, new File(dir, "test.tstp"));
    }

    /**
     * The icon parts that a theme must supply, 48x48 each: a background of one colour, a clear
     * foreground and a template opaque but for a 6-pixel border.
     */
    public static void iconParts(File drawables, int background) throws Exception {
        image(new File(drawables, "tp_icon_bg.png"), 48, 48, background, 0, "png");
        image(new File(drawables, "tp_icon_fg.png"), 48, 48, 0x00000000, 0, "png");
        image(new File(drawables, "tp_icon_template.png"), 48, 48, 0xFF000000, 6, "png");
    }

    /**
     * The theme file out of the package: dir/res linked by aapt into its resources.arsc, with the
     * files of dir/assets.
     */
    public static File pack(File dir, String packageName, File out) throws Exception {
        write(new File(dir, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + packageName + "\" />");
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", new File(dir, "AndroidManifest.xml").getPath(),
                "-S", new File(dir, "res").getPath(), "-A", new File(dir, "assets").getPath(),
                "-I", frameworkRes(), "-F", out.getPath()).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        return out;
    }

    private static String frameworkRes() throws Exception {
        Properties properties = new Properties();
        try (InputStream in = ThemeFiles.class.getResourceAsStream("theme-build.properties")) {
            properties.load(in);
        }
        return properties.getProperty("framework.res");
    }

    /**
     * A width x height image of one colour, transparent outside an inset border when inset > 0.
     */
    private static void image(File file, int width, int height, int argb, int inset, String format) throws Exception {
        BufferedImage image = new BufferedImage(width, height,
                format.equals("jpg") ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(argb, true));
        g.fillRect(inset, inset, width - 2 * inset, height - 2 * inset);
        g.dispose();
        ImageIO.write(image, format, file);
    }

    private static void write(File file, String text) throws Exception {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    /** Asks the launcher for a theme through the request provider, as the theme store does. */
    public static void request(Context app, String filePath, String md5, String packageName) {
        ContentValues values = new ContentValues();
        values.put("filePath", filePath);
        values.put("md5", md5);
        values.put("packageName", packageName);
        values.put("theme_type", 0);
        app.getContentResolver().update(ThemeSwitchRequestContract.getContentUri(app), values, null, null);
    }

    /**
     * The switch runs on the icon pack's worker thread and reloads on the main looper; the result
     * row gets theme_type 0 once it is written.
     */
    public static int awaitResult(Context app) throws Exception {
        Uri uri = ThemeSwitchResultContract.getContentUri(app);
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try (Cursor cursor = app.getContentResolver().query(uri, new String[]{"result", "theme_type"}, null, null, null)) {
                cursor.moveToFirst();
                if (!cursor.isNull(1)) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return cursor.getInt(0);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no result");
    }

    public static String md5(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            return com.ralsadex.hawk.util.DigestUtils.hexDigest(in);
        }
    }
}
