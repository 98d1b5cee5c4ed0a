/*
 * Checks the crash path end to end. FeedbackManager handles an uncaught exception and passes it on
 * to its previous handler exactly once. FeedbackInitializer, run afterwards as at the next start,
 * then posts the saved crash to the launcher API. The StandInServer writes the post as
 * feedback/1.json under the temporary folder, where its description and package name are read
 * back.
 */
package com.ralsadex.mailfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralsadex.server.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void crashIsPostedAsFeedbackAtNextStart() throws Exception {
        StandInServer server = new StandInServer(0, new File("stubs/com/ralsadex/server"), tmp.getRoot());
        System.setProperty("server.launcher-api.example", server.url());
        // The process-wide default handler is saved so the finally block restores it after init
        // and the crash.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Application app = RuntimeEnvironment.getApplication();
            FeedbackManager manager = FeedbackManager.getInstance();
            manager.init(app);
            final List<Throwable> passedOn = new ArrayList<>();
            // The previous handler is swapped for a recorder, so the test can see what the manager
            // passes on.
            ReflectionHelpers.setField(manager, "previous", new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    passedOn.add(ex);
                }
            });
            // Called directly on the test thread, not thrown, so the test keeps running.
            manager.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            assertEquals(1, passedOn.size());

            new FeedbackInitializer().init(app);
            File message = new File(tmp.getRoot(), "feedback/1.json");
            // Polls every 20 ms for up to 20 s; if the file never appears, reading it below
            // throws.
            long end = System.currentTimeMillis() + 20000;
            while (!message.exists() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            JSONObject posted = new JSONObject(new String(Files.readAllBytes(message.toPath()), StandardCharsets.UTF_8));
            // The description must contain the exception's string form: class name, colon and
            // message.
            assertTrue(posted.getString("description").contains("java.lang.IllegalStateException: boom"));
            assertEquals(app.getPackageName(), posted.getString("inner_package_name"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            System.clearProperty("server.launcher-api.example");
            server.stop();
        }
    }
}
