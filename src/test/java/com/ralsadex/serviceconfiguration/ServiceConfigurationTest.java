/*
 * Checks that ServiceConfiguration gives built-in defaults before any fetch, and the values from
 * the server's kvp.json once a request finishes. It also checks that those values are kept, so
 * init reads them back on a later start. setUp points the config API at a new StandInServer before
 * init, and tearDown clears the property and stops the server.
 */
package com.ralsadex.serviceconfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralsadex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Against the stand-in server's kvp.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceConfigurationTest {
    /**
     * The built-in Facebook link, expected before any fetch.
     */
    private static final String DEFAULT_FACEBOOK = "https://www.facebook.com/ExamplePage/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private Application app;
    private ServiceConfiguration configuration;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/com/ralsadex/server"), tmp.getRoot());
        // Set before init, so the configuration's requests go to this test's server.
        System.setProperty("server.config-api.example", server.url());
        app = RuntimeEnvironment.getApplication();
        configuration = ServiceConfiguration.getInstance();
        configuration.init(app);
    }

    @After
    public void tearDown() {
        System.clearProperty("server.config-api.example");
        server.stop();
    }

    private void fetch() throws InterruptedException {
        // The callback counts the latch down. If it doesn't within 20 s, the assertion fails
        // rather than the test hanging.
        final CountDownLatch loaded = new CountDownLatch(1);
        configuration.request(null, new ServiceConfiguration.RequestCallBack() {
            @Override
            public void onLoadfinished(ServiceConfigurationInfo info) {
                loaded.countDown();
            }
        });
        assertTrue(loaded.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void fetchedValuesReplaceDefaultsAndAreKept() throws Exception {
        // Before the fetch, the built-in values apply: this link and an update cycle of 7.
        assertEquals(DEFAULT_FACEBOOK, configuration.getVaule(FacebookLinkUrl.class).getValue());
        assertEquals(7, (int) configuration.getVaule(UpdateCycle.class).getValue());

        fetch();

        // After the fetch, the server's values replace the defaults: a new link, a cycle of 5 and
        // a style of 1.
        assertEquals("https://www.facebook.com/launcher.example/", configuration.getVaule(FacebookLinkUrl.class).getValue());
        assertEquals(5, (int) configuration.getVaule(UpdateCycle.class).getValue());
        assertEquals(1, (int) configuration.getVaule(HiboostStyle.class).getValue());
        // the next start reads them back
        configuration.init(app);
        assertEquals(1, (int) configuration.getVaule(ConfigurationUpdateCycle.class).getValue());
    }
}
