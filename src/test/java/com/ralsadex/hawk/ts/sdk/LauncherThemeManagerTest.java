/*
 * Drives the launcher's icon pack through theme switches as the theme store would: a test builds a
 * theme file with ThemeFiles, writes a request row, waits for the result row, then checks the
 * current-theme row, the dialer icon's centre colour and the wallpaper caught by a shadow. setUp
 * creates the pack with an IconController that logs its callbacks into calls and registers it with
 * IconThemeManager, so that getInstance returns this pack. tearDown shuts it down, and restart
 * repeats both steps so that a fresh pack has to rebuild its state from what was left on disk.
 */
package com.ralsadex.hawk.ts.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.ralsadex.hawk.contract.ThemeSwitchResultContract;
import com.ralsadex.launcherpro.ids.IconThemeManager;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The theme store asks for a theme through the request provider; the launcher's icon pack applies
 * it and answers in the result provider. The test makes the process's one icon pack itself, as
 * LauncherApplication.initSdks does, so the plain Application keeps a second pack from answering too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, shadows = LauncherThemeManagerTest.RecordingWallpaperManager.class)
public class LauncherThemeManagerTest {
    /**
     * Colour of the solid tp_dial image in the built theme, so a centre pixel of this colour shows
     * the theme's own dialer icon is in use.
     */
    private static final int THEME_DIAL = 0xFFFF00FF;
    /**
     * Centre colour the built-in theme gives the dialer icon; it is expected before any switch,
     * after a failed switch, after a reset and after a broken theme is dropped.
     */
    private static final int BUILT_IN_DIAL = 0xFF4CAF50;
    private static final ComponentName DIALER = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    /**
     * Order of the IconController callbacks: a good switch must log exactly start then stop, and a
     * rejected one must log nothing.
     */
    private final List<String> calls = new ArrayList<>();
    private IconPack iconPack;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow's field is static, so it is cleared here to keep a wallpaper set in an
        // earlier test from satisfying this test's checks.
        RecordingWallpaperManager.bitmap = null;
        iconPack = ThemeHandlerFactory.create(app, new IconController() {
            @Override
            public void start() {
                calls.add("start");
            }

            @Override
            public void stop() {
                calls.add("stop");
            }

            @Override
            public void refresh() {
                calls.add("refresh");
            }
        });
        // Tests read icons only through IconThemeManager.getInstance, so the new pack must be
        // registered here, and again on each restart.
        IconThemeManager.init(iconPack);
    }

    @After
    public void tearDown() {
        ((LauncherThemeManager) iconPack).shutdown();
    }

    @Test
    public void builtInThemeMapsPresetAppsAndFitsOtherIcons() {
        // The built-in theme gives dialer, messaging and contacts the preset ids 0, 1 and 2; the
        // browser has no preset (-1) but still maps to the theme icon name tp_browser.
        IconThemeManager icons = IconThemeManager.getInstance();
        assertEquals(0, icons.getPresetAppId(DIALER));
        assertEquals(1, icons.getPresetAppId(new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList")));
        assertEquals(2, icons.getPresetAppId(new ComponentName("com.android.contacts", "com.android.contacts.activities.PeopleActivity")));
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        assertEquals(-1, icons.getPresetAppId(browser));
        assertEquals("tp_browser", icons.getMappedName(browser));

        // An app with no mapping gets its 20x20 blue icon back as a 48x48 bitmap whose centre
        // stays blue while corner (0,0) is 0xFFEEEEEE, which shows the icon is placed inside a
        // drawn frame.
        Bitmap other = ((BitmapDrawable) icons.getThemedDrawable(blueIcon(),
                new ComponentName("com.example.app", "com.example.app.Main"))).getBitmap();
        assertEquals(48, other.getWidth());
        assertEquals(Color.BLUE, other.getPixel(24, 24));
        assertEquals(0xFFEEEEEE, other.getPixel(0, 0));
    }

    @Test
    public void requestedThemeIsApplied() throws Exception {
        File theme = ThemeFiles.build(folder.newFolder(), THEME_DIAL, 0xFFFF0000);
        assertEquals(BUILT_IN_DIAL, dialIconColor());

        // The md5 is computed from the file itself, so the check passes and the result is 0.
        ThemeFiles.request(app, theme.getPath(), ThemeFiles.md5(theme), ThemeFiles.PACKAGE);

        assertEquals(0, ThemeFiles.awaitResult(app));
        assertEquals(ThemeFiles.PACKAGE, currentThemePackage());
        assertEquals(THEME_DIAL, dialIconColor());
        // (30, 50) is the centre of the 60x100 wallpaper; thresholds stand in for exact equality
        // because the image was stored as lossy JPEG.
        int wallpaper = RecordingWallpaperManager.bitmap.getPixel(30, 50);
        assertTrue(Color.red(wallpaper) > 200 && Color.green(wallpaper) < 60);
        assertEquals("[start, stop]", calls.toString());
    }

    @Test
    public void fileNotMatchingItsMd5FailsAndKeepsTheTheme() throws Exception {
        File theme = ThemeFiles.build(folder.newFolder(), THEME_DIAL, 0xFFFF0000);

        // A well-formed digest that does not match the file: the result is 1, the current package
        // stays the app's own, the dialer icon stays built-in and the controller is never called.
        ThemeFiles.request(app, theme.getPath(), "0123456789abcdef0123456789abcdef", ThemeFiles.PACKAGE);

        assertEquals(1, ThemeFiles.awaitResult(app));
        assertEquals(app.getPackageName(), currentThemePackage());
        assertEquals(BUILT_IN_DIAL, dialIconColor());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void resetReturnsToTheBuiltInTheme() throws Exception {
        File theme = ThemeFiles.build(folder.newFolder(), THEME_DIAL, 0xFFFF0000);
        ThemeFiles.request(app, theme.getPath(), ThemeFiles.md5(theme), ThemeFiles.PACKAGE);
        assertEquals(0, ThemeFiles.awaitResult(app));

        // awaitResult returns as soon as theme_type is non-null, so the previous switch's row must
        // be cleared first or its result would be read again at once.
        clearResult();
        // "app_internal" with no md5 and the app's own package name asks for the built-in theme.
        ThemeFiles.request(app, "app_internal", null, app.getPackageName());

        assertEquals(0, ThemeFiles.awaitResult(app));
        assertEquals(app.getPackageName(), currentThemePackage());
        assertEquals(BUILT_IN_DIAL, dialIconColor());
        int wallpaper = RecordingWallpaperManager.bitmap.getPixel(30, 50);
        // Red below 100 shows the theme's red wallpaper has been replaced.
        assertTrue(Color.red(wallpaper) < 100);
    }

    @Test
    public void themeWithAMissingPartFallsBackAndIsRemovedAtTheNextStart() throws Exception {
        File theme = ThemeFiles.build(folder.newFolder(), THEME_DIAL, 0xFFFF0000);
        String md5 = ThemeFiles.md5(theme);
        File themeDir = LauncherThemeManager.getThemeDir(app);

        ThemeFiles.request(app, theme.getPath(), md5, ThemeFiles.PACKAGE);
        assertEquals(0, ThemeFiles.awaitResult(app));
        // Deleting the "-twp" files leaves an incomplete theme on disk; after a restart the pack
        // must use the built-in icons and leave the theme directory empty.
        for (File marker : themeDir.listFiles()) {
            if (marker.getName().endsWith("-twp")) {
                marker.delete();
            }
        }
        restart();
        assertEquals(BUILT_IN_DIAL, dialIconColor());
        assertEquals("[]", java.util.Arrays.toString(themeDir.list()));

        clearResult();
        ThemeFiles.request(app, theme.getPath(), md5, ThemeFiles.PACKAGE);
        assertEquals(0, ThemeFiles.awaitResult(app));
        // Second case: the theme's file stored under its md5 is removed instead of the marker,
        // with the same fallback and cleanup expected.
        assertTrue(LauncherThemeManager.getThemeDirFile(app, md5).delete());
        restart();
        assertEquals(BUILT_IN_DIAL, dialIconColor());
        assertEquals("[]", java.util.Arrays.toString(themeDir.list()));
    }

    /**
     * A new process: the icon pack is made again from what is on disk.
     */
    private void restart() {
        ((LauncherThemeManager) iconPack).shutdown();
        // Calling setUp creates and registers a new pack and clears the recorded wallpaper, but
        // keeps the calls list.
        setUp();
    }

    /**
     * Records the wallpaper set (Robolectric's own wallpaper shadow needs a later SDK's classes).
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Static because Robolectric creates the shadow instance, so the test reads the bitmap
         * through the class.
         */
        static Bitmap bitmap;

        @Implementation
        protected int setBitmap(Bitmap fullImage, android.graphics.Rect visibleCropHint, boolean allowBackup, int which) {
            bitmap = fullImage;
            return 1;
        }
    }

    private int dialIconColor() {
        return centre(IconThemeManager.getInstance().getThemedDrawable(blueIcon(), DIALER));
    }

    private BitmapDrawable blueIcon() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return new BitmapDrawable(app.getResources(), bitmap);
    }

    private static int centre(Drawable drawable) {
        Bitmap icon = ((BitmapDrawable) drawable).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    /**
     * Nulling theme_type marks the result as not yet written, which is the state awaitResult polls
     * for.
     */
    private void clearResult() {
        ContentValues values = new ContentValues();
        values.putNull("theme_type");
        app.getContentResolver().update(ThemeSwitchResultContract.getContentUri(app), values, null, null);
    }

    /**
     * The current-theme provider holds a single row, so the first row's packageName is the active
     * theme package.
     */
    private String currentThemePackage() {
        try (Cursor cursor = app.getContentResolver().query(LauncherThemeContract.getContentUri(app),
                new String[]{"packageName"}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
