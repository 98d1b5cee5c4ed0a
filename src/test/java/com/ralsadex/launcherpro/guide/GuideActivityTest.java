/*
 * Runs the first-run wallpaper chooser under Robolectric with a plain Application and tells the
 * two pages' wallpapers apart by width: the system's current one is 640 px wide and the theme's is
 * 600 px. setUp installs both wallpapers, startGuide waits out the splash, swipe drags the pager,
 * and drainWorker waits for the button's background task before the system wallpaper is read back.
 * A click on the button also ends the process, which the tests check through ShadowProcess.
 */
package com.ralsadex.launcherpro.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.PlainWallpaperManager;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.ids.DefaultThemeProvider;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.mie.launcherpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The first-run wallpaper chooser: page 0 is the theme's wallpaper, page 1 the current one; the
 * button sets the page shown as the system wallpaper and ends the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideActivityTest {

    private Application app;
    private WallpaperManager wallpapers;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        wallpapers = WallpaperManager.getInstance(app);
        // The current wallpaper: twice the screen's width.
        wallpapers.setBitmap(Bitmap.createBitmap(640, 960, Bitmap.Config.ARGB_8888));
        // The theme wallpaper is 600 x 900 and PNG-encoded once; the provider returns a new stream
        // over the same bytes on each call, so every open reads from the start.
        final byte[] themeWallpaper = png(Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888));
        IconThemeManager.init(new DefaultThemeProvider(app) {
            @Override
            public InputStream openWallpaperStream() {
                return new ByteArrayInputStream(themeWallpaper);
            }
        });
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private GuideActivity startGuide() {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        // The splash stays 1750 ms, then fades out in 400 ms and the pager is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return controller.get();
    }

    private static void swipe(GLView view, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        // Every event shares the down time, and ten moves 30 ms apart cross from fromX to toX at
        // the view's vertical middle; with a 1000 px wide pager, going from 800 to 100 steps by 70
        // px.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            float x = fromX + (toX - fromX) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 30, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 330, MotionEvent.ACTION_UP, toX, y, 0));
        // A second of looper time lets the pager settle on its page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Runs the button's task, which the task runner's worker holds. */
    private static void drainWorker() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The marker is posted to the same runner after the click, the latch opens once the marker
        // runs, and the wait fails the test after 10 seconds.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static Bitmap systemWallpaper() {
        // The wallpaper is read through PlainWallpaperManager, not through the WallpaperManager
        // used in setUp.
        return PlainWallpaperManager.getWallpaper();
    }

    @Test
    public void buttonSetsTheThemesWallpaperFromTheFirstPage() throws Exception {
        GuideActivity guide = startGuide();

        guide.getGlContentView().getContentView().findViewById(R.id.choose_wallpaper_button).performClick();
        drainWorker();
        // The set wallpaper is 600 px wide, so it is the theme's wallpaper from page 0.
        assertEquals(600, systemWallpaper().getWidth());
        // The button also kills this process and finishes the activity.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void swipingToTheSecondPageKeepsTheCurrentWallpaper() throws Exception {
        GuideActivity guide = startGuide();
        GLView pager = guide.getGlContentView().getContentView().findViewById(R.id.choose_wallpaper_view_pager);
        // A leftward swipe from 80% to 10% of the width moves the pager to page 1.
        swipe(pager, pager.getWidth() * 0.8f, pager.getWidth() * 0.1f);
        // The theme's blurred backdrop has faded out over the current wallpaper's.
        assertEquals(0, guide.getGlContentView().getContentView().findViewById(R.id.choose_wallpaper_first_paper).getAlpha());

        guide.getGlContentView().getContentView().findViewById(R.id.choose_wallpaper_button).performClick();
        drainWorker();
        // The set wallpaper is 640 px wide: the current wallpaper shown on page 1 was the one set.
        assertEquals(640, systemWallpaper().getWidth());
    }
}
