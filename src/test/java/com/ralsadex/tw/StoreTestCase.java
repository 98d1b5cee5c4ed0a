package com.ralsadex.tw;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralsadex.download.DownloadManager;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.TWDownloadHelp;
import com.ralsadex.tw.tw.theme.network.NetworkThemeDetailsData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A test of the store in its process against the stand-in server: the store starts before each
 * test and stops after it, and the screens the test opened are closed first.
 */
public abstract class StoreTestCase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected StoreFixture store;

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startStore() throws Exception {
        store = new StoreFixture(tmp.getRoot());
    }

    @After
    public void stopStore() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        store.stop();
    }

    /** Starts a store screen as the app does; it is closed after the test. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Adds the download task that the theme details screen adds for these details. */
    protected static void addThemeTask(final NetworkThemeDetailsData details) {
        final DownloadManager.Request2 request = new DownloadManager.Request2(Uri.parse(details.downloadUri));
        request.setDestinationPath(TWEnvHelp.getDownloadPath(TWEnvHelp.TYPE_THEME, details.title));
        TWEnvHelp.getWDownloadHelp().addTask(details.packageName, new TWDownloadHelp.TaskSource() {
            @Override
            public DownloadManager.Request2 getRequest() {
                return request;
            }

            @Override
            public String getMd5() {
                return details.md5;
            }

            @Override
            public String getTaskKey() {
                return details.themeId + "_" + details.title;
            }
        }, TWDownloadHelp.TYPE_ADD_THEME);
    }
}
