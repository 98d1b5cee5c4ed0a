/*
 * Checks the wallpaper that the home screen draws. A wallpaper smaller than the screen is set
 * before the launcher starts, and WallpaperController's background is checked for its scaled size.
 * A larger wallpaper is then set and the wallpaper-changed broadcast is sent, to show the
 * background is loaded again. Every size comes from ScreenMetrics, so the checks hold for whatever
 * screen is configured.
 */
package com.ralsadex.launcherpro.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.ralsadex.hawk.util.ScreenMetrics;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The home screen draws the system wallpaper itself: scaled up to cover the screen, and loaded
 * again when the wallpaper changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WallpaperControllerTest extends LauncherTestCase {

    @Test
    public void homeScreenTakesTheWallpaperScaledToTheScreenAndFollowsChanges() throws Exception {
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        ScreenMetrics screen = new ScreenMetrics(app);
        int shortSide = screen.getShortSide();
        int longSide = screen.getLongSide();
        // Half the short side wide and a quarter of the long side high. To cover the screen, the
        // width needs a factor of 2 and the height a factor of 4. With the larger factor applied
        // to both, a 480x800 screen gives 240x200, which becomes 960x800.
        wallpapers.setBitmap(Bitmap.createBitmap(shortSide / 2, longSide / 4, Bitmap.Config.ARGB_8888));
        firstRun();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        settle();

        Drawable background = WallpaperController.getInstance(launcher).getBackground();
        // Portrait: the larger factor (about 4, for the height) makes it cover the screen.
        assertEquals(longSide, background.getIntrinsicHeight(), 1);
        assertEquals(shortSide * 2, background.getIntrinsicWidth(), 4);

        // Already at least the screen's size on both sides, so no scaling is needed.
        wallpapers.setBitmap(Bitmap.createBitmap(shortSide * 2, longSide, Bitmap.Config.ARGB_8888));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling runs the broadcast's receiver on the main looper before the background is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        background = WallpaperController.getInstance(launcher).getBackground();
        // Big enough already: taken as it is.
        assertEquals(shortSide * 2, background.getIntrinsicWidth());
        assertEquals(longSide, background.getIntrinsicHeight());
    }
}
