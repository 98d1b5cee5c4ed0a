package com.ralsadex.tw;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.tw.client.ThemeDetailsActivity;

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

    /** Opens a theme's details as the store's grid does. */
    protected ThemeDetailsActivity openDetails(String themeId, String packageName) {
        Intent intent = new Intent(store.app, ThemeDetailsActivity.class)
                .putExtra("theme_id", themeId)
                .putExtra("theme_package_name", packageName)
                .putExtra("is_online_jump", true);
        return open(ThemeDetailsActivity.class, intent);
    }

    protected static String text(View root, int id) {
        TextView view = (TextView) root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
