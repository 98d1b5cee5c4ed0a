/*
 * Runs the launcher under Robolectric with a shadowed activity manager whose memory figures the
 * test sets and whose process killing frees memory. setAvailable is the one place the figures
 * change: it stores the available megabytes in a static field and installs a MemoryInfo with a
 * 2000 MB total, and the shadow's kill override calls it again 300 MB higher. The test sets the
 * memory before the launcher starts, lists one background process, clicks the widget, and polls
 * the main looper for the result dialog before checking the freed amount and the new percentage.
 */
package com.ralsadex.launcherpro.cleanmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

/**
 * The memory-clean widget: it shows the memory in use; a tap kills the background processes and
 * shows what was freed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = ProCleanWidgetViewTest.FreeingActivityManager.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProCleanWidgetViewTest extends LauncherTestCase {

    /**
     * Available memory in MB; static so the shadow, which Robolectric creates itself, and the test
     * share one figure.
     */
    private static long availableMb;

    /** The activity manager, where each killed package frees 300 MB. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // The parent records the package as killed, which the test reads back with
            // getBackgroundPackage; memory then rises 300 MB from the current figure on each kill.
            super.killBackgroundProcesses(packageName);
            setAvailable(this, availableMb + 300);
        }
    }

    private static void setAvailable(ShadowActivityManager activities, long availMb) {
        availableMb = availMb;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Both values are in bytes; 2000 MB total with 500 MB available is what the widget shows
        // as 75% in use.
        info.totalMem = 2000L * 1024 * 1024;
        info.availMem = availMb * 1024 * 1024;
        activities.setMemoryInfo(info);
    }

    @Test
    public void tapCleansBackgroundProcessesAndShowsTheFreedMemory() throws Exception {
        firstRun();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ShadowActivityManager activities = Shadow.extract(am);
        // Set before the activity is built so the launcher's first reading sees 500 MB free.
        setAvailable(activities, 500);
        // the total is read once; a launcher started by an earlier test has read another one
        ReflectionHelpers.setStaticField(MemoryCleaner.class, "memInitialized", false);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        settle();
        // One other process is listed, so the clean kills one package and frees 300 MB: 800 of
        // 2000 MB free leaves 1200 in use, 60%.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                "com.example.other", 4242, new String[] {"com.example.other"});
        activities.setProcesses(Collections.singletonList(other));

        // the first run places it, and the weather widget, on the second screen
        Workspace workspace = (Workspace) ReceiverRegistry.getInstance().get(1);
        assertNotNull(workspace.getChildAt(1).findViewById(R.id.weather_time));
        // The widget is reached as the parent of its item_view on the second workspace screen.
        ProCleanWidgetView widget = (ProCleanWidgetView) workspace.getChildAt(1).findViewById(R.id.item_view).getGLParent();
        // 1500 of 2000 MB in use.
        assertEquals("75%", ((GLTextView) widget.findViewById(R.id.persent_text)).getText().toString());

        widget.findViewById(R.id.item_view).performClick();
        // The result arrives asynchronously: the loop polls for up to ten seconds of wall-clock
        // time, sleeping 10 ms and advancing the paused main looper 50 ms each round, and fails
        // once the deadline passes.
        long deadline = System.currentTimeMillis() + 10000;
        Dialog dialog;
        while ((dialog = ShadowDialog.getLatestDialog()) == null) {
            assertTrue("no result dialog", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(dialog instanceof CleanResultDialog);
        assertEquals("com.example.other", activities.getBackgroundPackage());
        // Formatted with 300 MB freed and 15, which is those 300 MB as a percentage of the 2000 MB
        // total.
        assertEquals(app.getString(R.string.pro_clean_result, 300L, 15),
                ((TextView) dialog.findViewById(R.id.clean_result)).getText().toString());
        assertEquals("60%", ((GLTextView) widget.findViewById(R.id.persent_text)).getText().toString());
    }
}
