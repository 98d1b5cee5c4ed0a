/*
 * Tests the periodic update check that settings initialisation starts. After the first check, one
 * notification must be posted and version 6 recorded. The last broadcast must carry
 * UPDATE_VERSION_KEY, and a check date must be stored.
 */
package com.ralsadex.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralsadex.settings.SettingInfo;
import com.ralsadex.settings.SettingsFixture;
import com.ralsadex.settings.SettingsModule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Against the stand-in server's release.json (versionCode 6); the app's own version is 5. The
 * update check from the settings screen is in LauncherSettingActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    /**
     * The rule builds the app and its settings afresh for each test.
     */
    @Rule
    public SettingsFixture fixture = new SettingsFixture();

    @Test
    public void schedulerFindsNewerReleaseRecordsAndAnnouncesIt() throws Exception {
        // SettingsModule.init started the scheduler; its first look comes 30 s later
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);

        NotificationManager notifications = (NotificationManager) fixture.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may appear only after idleFor returns, so the test polls wall-clock
        // time every 20 ms for up to 20 s. If nothing arrives in that time, the count assertion
        // below fails with 0.
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(notifications).getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(6, (int) SettingInfo.getNewVersion());
        List<Intent> broadcasts = shadowOf(fixture.app).getBroadcastIntents();
        // Only the most recent broadcast is checked, so broadcasts sent earlier don't matter.
        assertEquals(SettingsModule.UPDATE_VERSION_KEY, broadcasts.get(broadcasts.size() - 1).getAction());
        assertTrue(UpdateDates.getUpdateCheckDate() > 0);
    }
}
