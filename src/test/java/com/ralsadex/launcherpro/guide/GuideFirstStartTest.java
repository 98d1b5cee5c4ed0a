package com.ralsadex.launcherpro.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.ids.DefaultThemeProvider;
import com.ralsadex.launcherpro.ids.IconThemeManager;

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
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        Bitmap wallpaper = Bitmap.createBitmap(640, 960, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        wallpaper.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] themeWallpaper = png.toByteArray();
        IconThemeManager.init(new DefaultThemeProvider(app) {
            @Override
            public InputStream openMaskStream() {
                return new ByteArrayInputStream(themeWallpaper);
            }
        });
        WallpaperManager.getInstance(app).setBitmap(wallpaper);
        Robolectric.buildActivity(GuideActivity.class, guide).setup();

        Robolectric.buildActivity(LauncherActivity.class).setup();
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
