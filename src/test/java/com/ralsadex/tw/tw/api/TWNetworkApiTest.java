package com.ralsadex.tw.tw.api;

import static org.junit.Assert.assertEquals;

import com.ralsadex.tw.StoreFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

/**
 * The icon filter list, which the theme SDK asks the store's server for from the launcher's own
 * process, where the store itself never starts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TWNetworkApiTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StoreFixture store;

    @Before
    public void setUp() throws Exception {
        store = new StoreFixture(tmp.getRoot(), "com.ralsadex.mie.launcherpro");
    }

    @After
    public void tearDown() {
        store.stop();
    }

    @Test
    public void theIconListComesFromTheServerInTheLaunchersProcess() throws Exception {
        try (FileWriter writer = new FileWriter(new File(store.catalogue, "icons.txt"))) {
            writer.write("com.example.mail\ncom.example.maps\n");
        }
        assertEquals(Arrays.asList("com.example.mail", "com.example.maps"),
                TWNetworkApi.getAppListFromNet(store.app, store.app));
    }
}
