/*
 * Checks the first-start flow across three launcher starts. The first start asks for the guide
 * activity, which then runs with a theme wallpaper stream and a system wallpaper, both made from
 * one generated bitmap. The launcher built after the guide has run must show the quick guide on
 * its top cover, and the launcher built after that must not. Each start is a new Robolectric
 * activity, so whatever carries the flag from one start to the next has to outlive the activity
 * objects.
 */
package com.ralsadex.launcherpro.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.common.view.GLTopCoverView;
import com.ralsadex.launcherpro.guide.quickguide.view.QuickTouchGuideView;
import com.ralsadex.launcherpro.ids.DefaultThemeProvider;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.mie.launcherpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** The home activity shows the wallpaper chooser on its first start only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GuideFirstStartTest extends LauncherTestCase {

    @Test
    public void guideRunsOnTheFirstStartAndNotOnTheSecond() throws Exception {
        firstRun();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        settle();
        // getNextStartedActivity removes the intent from the shadow's queue, so the later null
        // check sees only activities started after this one.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        Bitmap wallpaper = Bitmap.createBitmap(640, 960, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the bytes are kept so each
        // wallpaper stream can be rebuilt from them.
        wallpaper.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] themeWallpaper = png.toByteArray();
        IconThemeManager.init(new DefaultThemeProvider(app) {
            @Override
            public InputStream openWallpaperStream() {
                // A new stream on every call, so each reader starts at the first byte of the same
                // PNG.
                return new ByteArrayInputStream(themeWallpaper);
            }
        });
        WallpaperManager.getInstance(app).setBitmap(wallpaper);
        // Started with the very intent the launcher sent, so the guide gets exactly what the
        // launcher asked for.
        Robolectric.buildActivity(GuideActivity.class, guide).setup();

        // The chooser ends the process once it has set the wallpaper: the next start plays the
        // quick guide, once.
        assertTrue(quickGuideShown());
        // Nothing has been started since the guide intent was taken: neither the guide nor the
        // launcher built inside quickGuideShown asked for the guide again.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(quickGuideShown());
    }

    private boolean quickGuideShown() {
        // Each call builds a new launcher activity, so every call counts as one more start of the
        // home screen.
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        settle();
        GLTopCoverView cover = (GLTopCoverView) home.getTopContainer().findViewById(R.id.top_cover);
        // The count guard keeps getChildAt off an empty cover; a first child of any other type
        // also counts as not shown.
        return cover.getChildCount() > 0 && cover.getChildAt(0) instanceof QuickTouchGuideView;
    }
}
