/*
 * Checks how AppManager and FakeInfoManager turn an item into a started activity or a dispatched
 * message. loadApp installs a package, runs the first run and a LauncherDataLoader, and settles so
 * AppManager holds the app before it is looked up by package. Started intents are read back from
 * the Robolectric application shadow in the order they were started, and launch counts from the
 * app_use_record table.
 */
package com.ralsadex.launcherpro.common.appmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Message;

import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherDataLoader;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageHandler;
import com.ralsadex.launcherpro.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppManagerTest extends LauncherTestCase {

    private AppInfo loadApp(String pkg, String label) throws Exception {
        installApp(pkg, label);
        firstRun();
        // The loader is built only for the loading it starts; settle lets that finish before
        // getAppByPackage is called.
        new LauncherDataLoader(app);
        settle();
        return AppManager.getInstance().getAppByPackage(pkg);
    }

    @Test
    public void launchingAnAppStartsItAndCountsTheLaunch() throws Exception {
        AppInfo whatsapp = loadApp("com.whatsapp", "WhatsApp");
        ShadowApplication shadowApp = shadowOf(app);

        // Two launches must leave start_times at 2 in the app's usage row; only the first started
        // intent is checked.
        AppManager.getInstance().launchApp(whatsapp);
        AppManager.getInstance().launchApp(whatsapp);
        settle();

        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.Main"), started.getComponent());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertEquals(Arrays.asList("2"), column("app_use_record", "start_times", "package_name = ?", "com.whatsapp"));
    }

    @Test
    public void anUninstalledAppOpensItsMarketPage() throws Exception {
        AppInfo whatsapp = loadApp("com.whatsapp", "WhatsApp");
        // STATE_NONE makes the launch open the store page for the package and record no use,
        // leaving app_use_record empty.
        whatsapp.setState(AppInfo.STATE_NONE);

        AppManager.getInstance().launchApp(whatsapp);
        settle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", started.getDataString());
        assertEquals(0, count("app_use_record", null));
    }

    @Test
    public void builtInItemsOpenTheDialerOrTheDrawer() throws Exception {
        loadApp("com.whatsapp", "WhatsApp");
        // no dialer: the empty tel: URI is viewed
        FakeInfoManager.openItem(FakeInfoManager.getItem(0), null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("tel:", started.getDataString());

        // Once a dialer activity with a default-category DIAL filter is registered, the same item
        // starts ACTION_DIAL instead.
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        packages.addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(dialer, dial);
        FakeInfoManager.openItem(FakeInfoManager.getItem(0), null);
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());

        final List<Integer> events = new ArrayList<Integer>();
        // Registered with type 2, it records the event of every message it gets and reports it
        // handled.
        MessageHandler drawer = new MessageHandler() {
            @Override
            public boolean onMessage(int sender, int event, Message message) {
                events.add(event);
                return true;
            }

            @Override
            public int getType() {
                return 2;
            }
        };
        MessageDispatcher.getInstance().register(drawer);
        FakeInfoManager.openItem(FakeInfoManager.getItem(2), null);
        // The message is seen only after the main looper runs; the handler is unregistered before
        // asserting because the dispatcher is a singleton shared with later tests.
        shadowOf(Looper.getMainLooper()).idle();
        MessageDispatcher.getInstance().unregister(drawer);
        // Item 2 must send exactly one message, with event 0.
        assertEquals(Arrays.asList(0), events);
    }
}
