package com.ralsadex.launcherpro.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** One toast for the launcher: a new message replaces the shown one, and it goes after a second. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastManagerTest {

    @Test
    public void messagesShareOneToastThatHidesAfterASecond() {
        Application app = RuntimeEnvironment.getApplication();
        // The singleton outlives earlier tests in this JVM: start without their toast.
        ToastManager.getInstance().toast = null;
        ToastManager.getInstance().show(app, "first");
        Toast toast = ShadowToast.getLatestToast();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ToastManager.getInstance().show(app, "second");

        assertTrue(toast == ShadowToast.getLatestToast());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        // The second message restarted the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(shadowOf(toast).isCancelled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shadowOf(toast).isCancelled());
    }
}
