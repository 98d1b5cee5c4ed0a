/*
 * Checks the launcher's daily statistics report. After three apps are installed and the first-run
 * layout is loaded through a LauncherDataLoader, one "StatisticsBroadcast" must log folder, desk
 * icon, screen and icon counts under the "UmAnalytics" tag. It must also set the next alarm for
 * the coming midnight and store a report time just before it. A second broadcast on the same day
 * must log nothing.
 */
package com.ralsadex.launcherpro.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;

import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherDataLoader;
import com.ralsadex.launcherpro.LauncherTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StatisticsReciverTest extends LauncherTestCase {

    /**
     * Gathers the message of each entry logged under the analytics tag, in logging order. The test
     * clears the log first, so only the report's own events are seen.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UmAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void theDailyReportCountsTheHomeScreenOncePerDay() throws Exception {
        installApp("com.whatsapp", "WhatsApp");
        installApp("com.facebook.katana", "Facebook");
        installApp("com.duolingo", "Duolingo");
        firstRun();
        LauncherDataLoader loader = new LauncherDataLoader(app);
        loader.queryScreensAsync(null);
        loader.queryScreenItemsAsync(null);
        settle();
        // Lets main-looper work that was delayed by up to a second run, so the counts are in place
        // before the log is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        ShadowLog.clear();

        app.sendBroadcast(new Intent("StatisticsBroadcast"));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> events = events();
        assertTrue(events.toString(), events.contains("event launcher_folder_num {launcher_folder_num=1}"));
        assertTrue(events.toString(), events.contains("event launcher_icon_desk_num {launcher_icon_desk_num=0}"));
        assertTrue(events.toString(), events.contains("event launcher_screen_number {launcher_screen_number=2}"));
        assertTrue(events.toString(), events.contains("event launcher_icon_num {launcher_icon_num=3}"));
        // Next day boundary in epoch millis. For example, at 1.5 days past the epoch, the division
        // gives 1, plus 1 is 2, so the alarm is due at exactly 2 days and the stored time is one
        // millisecond earlier.
        long midnight = (System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS + 1) * DateUtils.DAY_IN_MILLIS;
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(midnight, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        assertEquals(midnight - 1, ReportTimeStore.getReportTime(app));

        ShadowLog.clear();
        app.sendBroadcast(new Intent("StatisticsBroadcast"));
        shadowOf(Looper.getMainLooper()).idle();
        // The stored report time already lies in this day, so the repeated broadcast logs no
        // event.
        assertEquals(new ArrayList<String>(), events());
    }
}
