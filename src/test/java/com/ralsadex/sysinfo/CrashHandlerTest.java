/*
 * Tests the CrashHandler singleton by calling uncaughtException directly on the current thread, so
 * no thread dies. A recorder is put into its private defaultHandler field by reflection, so the
 * forwarded exception lands in a list. CrashReporter.loadException must then return the recorded
 * message, stack text and time, and the exception must have been forwarded exactly once. Each test
 * saves the JVM-wide default handler first and restores it in finally, so whatever init installs
 * does not outlive the test.
 */
package com.ralsadex.sysinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralsadex.buildinfo.schema.ItemRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsRecordedAndPassedOn() {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> passedOn = new ArrayList<>();
        CrashHandler handler = CrashHandler.getInstance();
        // Set before init, so the forwarded exception lands in passedOn instead of reaching the
        // test runner's own handler.
        ReflectionHelpers.setField(handler, "defaultHandler", new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                passedOn.add(ex);
            }
        });
        try {
            handler.init(app);
            RuntimeException boom = new RuntimeException("boom");
            handler.uncaughtException(Thread.currentThread(), boom);

            ItemRecord record = CrashReporter.getInstance().loadException(app);
            // The exception's message is read back through version(), as the record stores it.
            assertEquals("boom", record.version());
            assertTrue(record.stack().contains("java.lang.RuntimeException: boom"));
            assertTrue(record.time() > 0);
            // singletonList equality requires exactly one forward, of an exception equal to the
            // one thrown.
            assertEquals(Collections.singletonList(boom), passedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void anExceptionWithoutAMessageIsRecordedAndPassedOn() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> passedOn = new ArrayList<>();
        CrashHandler handler = CrashHandler.getInstance();
        ReflectionHelpers.setField(handler, "defaultHandler",
                (Thread.UncaughtExceptionHandler) (thread, ex) -> passedOn.add(ex));
        try {
            handler.init(RuntimeEnvironment.getApplication());
            NullPointerException npe = new NullPointerException();
            handler.uncaughtException(Thread.currentThread(), npe);

            ItemRecord record = CrashReporter.getInstance().loadException(RuntimeEnvironment.getApplication());
            // An exception with a null message is recorded as an empty string, not null.
            assertEquals("", record.version());
            assertTrue(record.stack().contains("java.lang.NullPointerException"));
            // The exception is still forwarded once, even though it has no message.
            assertEquals(Collections.singletonList(npe), passedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
