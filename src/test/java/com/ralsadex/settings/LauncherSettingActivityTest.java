/*
 * Robolectric tests that drive LauncherSettingActivity through its rows. Each test builds the
 * activity, clicks a row and then checks what followed: the started intent, the stored settings,
 * any dialog or window, or a view's visibility. The SettingsFixture rule initialises the settings
 * module and points the app's servers at a local server before each test. Update checks are
 * answered by that server, or by a scripted one that answerInTurn sets up. Where a second click
 * follows the first within ClickFilter's window, the test calls forgetClicks first, so the click
 * is not dropped as a double click.
 */
package com.ralsadex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.settings.dialog.IconSelectDialog;
import com.ralsadex.settings.dialog.NewVersionDialog;
import com.ralsadex.settings.dialog.NoNewVersionDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingActivityTest {
    @Rule
    public SettingsFixture fixture = new SettingsFixture();

    /**
     * setup() runs create, start and resume, so anything the screen reads while resuming (such as
     * the default home) is already reflected in the views the test inspects.
     */
    private LauncherSettingActivity start() {
        Intent intent = new Intent(fixture.app, LauncherSettingActivity.class);
        ActivityController<LauncherSettingActivity> controller = Robolectric.buildActivity(LauncherSettingActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, such as dialogs,
     * delayed handlers and broadcast receivers. Without it, the assertions would see the state
     * from before that work.
     */
    private static void click(LauncherSettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Installs a home app (HOME + DEFAULT) and makes it the one the system starts for home.
     */
    private void preferHome(ComponentName home) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity and its HOME filter must be known to the shadow package manager so that
        // home queries resolve to it. addPreferredActivity then makes it the preferred match for
        // that filter.
        ShadowPackageManager packages = shadowOf(fixture.app.getPackageManager());
        packages.addActivityIfNotPresent(home);
        packages.addIntentFilterForActivity(home, filter);
        fixture.app.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, null, home);
    }

    @Test
    public void setDefaultLauncherClearsTheOtherHomeAndOpensHomeSettingsWithAHint() throws Exception {
        // With another app preferred for home, this launcher is not the default, so the
        // default-launcher row is shown.
        preferHome(new ComponentName("com.example.home", "com.example.home.Home"));
        LauncherSettingActivity activity = start();
        assertFalse(LauncherUtils.isDefaultLauncher(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_defaultlauncher).getVisibility());

        // The window count is taken before the click, so the hint is detected as one extra window
        // whatever the activity itself has already added.
        ShadowWindowManagerImpl windows = Shadow.extract(fixture.app.getSystemService(Context.WINDOW_SERVICE));
        int shown = windows.getViews().size();
        click(activity, R.id.layout_defaultlauncher);

        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // After the click, ClearDefaultLauncherActivity's enabled setting must be back at the
        // default state.
        ComponentName clearer = new ComponentName(activity, ClearDefaultLauncherActivity.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                activity.getPackageManager().getComponentEnabledSetting(clearer));
        // the hint over the settings screen, for 4 s
        assertEquals(shown + 1, windows.getViews().size());
        // Advancing the looper clock by the full 4 s runs the delayed removal, which brings the
        // count back to the baseline.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(shown, windows.getViews().size());
    }

    @Test
    public void withoutAHomeSettingsScreenTheHomeChooserIsOpened() {
        preferHome(new ComponentName("com.example.home", "com.example.home.Home"));
        LauncherSettingActivity activity = start();
        // checkActivities(true) makes startActivity fail for any intent no installed activity
        // resolves. Nothing here handles Settings.ACTION_HOME_SETTINGS, so the screen has to fall
        // back to a HOME intent.
        shadowOf(fixture.app).checkActivities(true);

        click(activity, R.id.layout_defaultlauncher);

        // the component that the two test resolvers resolve to (on a device the system chooser)
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(Arrays.asList(TestResolverActivity1.class.getName(), TestResolverActivity2.class.getName())
                .contains(next.getComponent().getClassName()));
    }

    @Test
    public void asTheDefaultLauncherTheRowIsHiddenAndHomeKeyClosesTheScreen() {
        // Preferring the app's own LauncherActivity makes it the default launcher, so the row is
        // GONE.
        preferHome(new ComponentName(fixture.app, "com.ralsadex.launcherpro.LauncherActivity"));
        LauncherSettingActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_defaultlauncher).getVisibility());

        // Only the "homekey" reason may finish the screen; the "recentapps" close must leave it
        // open.
        fixture.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        fixture.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheAppInTheStoreApp() {
        // A store app that handles VIEW intents with the market scheme is installed, so rating
        // resolves to that exact component with the app's own package in the data.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        ShadowPackageManager packages = shadowOf(fixture.app.getPackageManager());
        packages.addActivityIfNotPresent(store);
        packages.addIntentFilterForActivity(store, filter);
        LauncherSettingActivity activity = start();

        click(activity, R.id.layout_grade);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(store, next.getComponent());
        assertEquals("market://details?id=" + activity.getPackageName(), next.getDataString());
    }

    @Test
    public void switchesWriteTheirSettingsAndTheLauncherFollows() throws Exception {
        // Both switches start checked because the store's defaults are "true".
        LauncherSettingActivity activity = start();
        Switch autoShortcut = (Switch) activity.findViewById(R.id.switch_auto_shortcut);
        Switch searchBar = (Switch) activity.findViewById(R.id.switch_show_searchbar);
        assertTrue(autoShortcut.isChecked());
        assertTrue(searchBar.isChecked());
        assertTrue(LauncherActivity.isSearchBarEnabled());

        // Each row click toggles its switch and writes the new state into the store as a string.
        click(activity, R.id.layout_auto_shortcut);
        click(activity, R.id.layout_show_searchbar);

        SettingStore store = SettingsModule.getSettingStore();
        assertEquals("false", store.getString(SettingStore.KEY_AUTO_SHORTCUT));
        assertEquals("false", store.getString(SettingStore.KEY_SHOW_SEARCHBAR));
        assertFalse(autoShortcut.isChecked());
        assertFalse(searchBar.isChecked());
        // The launcher's static search-bar flag must follow the stored value without any launcher
        // activity running.
        assertFalse(LauncherActivity.isSearchBarEnabled());
    }

    @Test
    public void fiveQuickTapsOnTheGroupTitleShowTheDebugSwitch() throws Exception {
        LauncherSettingActivity activity = start();
        View debugRow = activity.findViewById(R.id.layout_dev_debug);
        // Four taps are one short; the debug row stays hidden even after 2 s of looper time.
        for (int i = 0; i < 4; i++) {
            click(activity, R.id.tv_setting_switch);
        }
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, debugRow.getVisibility());

        // click() drains the looper but advances no time, so these five taps count as quick. They
        // reveal the row, and clicking the row stores "true" under KEY_DEV_DEBUG.
        for (int i = 0; i < 5; i++) {
            click(activity, R.id.tv_setting_switch);
        }
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, debugRow.getVisibility());
        click(activity, R.id.layout_dev_debug);
        assertEquals("true", SettingsModule.getSettingStore().getString(SettingStore.KEY_DEV_DEBUG));
    }

    @Test
    public void chosenIconLayoutIsSavedAndOfferedNextTime() throws Exception {
        LauncherSettingActivity activity = start();
        // Choosing radio_44 and confirming stores the array entry at index 1, "4*4", not a view
        // id, and closes the dialog.
        click(activity, R.id.layout_icon_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IconSelectDialog);
        dialog.findViewById(R.id.radio_44).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();

        String[] styles = activity.getResources().getStringArray(R.array.icon_layout_style);
        assertEquals(styles[1], SettingsModule.getSettingStore().getString(SettingStore.KEY_ICON_LAYOUT_TYPE));
        assertEquals("4*4", styles[1]);
        assertFalse(dialog.isShowing());

        // Reopening the dialog must pre-check the stored layout.
        click(activity, R.id.layout_icon_layout);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) again.findViewById(R.id.radio_44)).isChecked());
    }

    /**
     * The update request is answered on another thread, so await keeps draining the looper until
     * the latest dialog has the expected class, and that dialog is returned.
     */
    private Dialog checkForUpdate(final LauncherSettingActivity activity, final Class<?> answer) throws Exception {
        click(activity, R.id.layout_update);
        SettingsFixture.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer.isInstance(ShadowDialog.getLatestDialog());
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerReleaseShowsItsDescriptionAndConfirmOpensTheStorePage() throws Exception {
        LauncherSettingActivity activity = start();
        // The update badge stays INVISIBLE until a check finds a newer release.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_update_symbol).getVisibility());

        // With the fixture's server, the upgrade answer carries a newer release and its
        // description.
        Dialog dialog = checkForUpdate(activity, NewVersionDialog.class);

        assertEquals("Faster folders and a new search bar.",
                ((TextView) dialog.findViewById(R.id.tv_version_descript)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_update_symbol).getVisibility());
        // The confirm click comes right after the update-row click in real time, so the filter is
        // reset or the click would be dropped.
        SettingsFixture.forgetClicks();
        dialog.findViewById(R.id.tv_ok).performClick();
        // no store app here: its web page
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), next.getDataString());
    }

    @Test
    public void currentVersionGetsNoNewVersion() throws Exception {
        // Raising the installed versionCode to 6 makes the same server answer count as current, so
        // the check ends in NoNewVersionDialog.
        shadowOf(fixture.app.getPackageManager()).getInternalMutablePackageInfo(fixture.app.getPackageName()).versionCode = 6;
        LauncherSettingActivity activity = start();

        checkForUpdate(activity, NoNewVersionDialog.class);

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_update_symbol).getVisibility());
    }

    @Test
    public void aFailedCheckSaysThereIsNoNewVersion() throws Exception {
        // first a 500, then a 200 whose data is no cipher text
        String noCipher = "{\"status\":0,\"data\":\"bm90IGEgY2lwaGVyIHRleHQgYXQgYWxs\"}";
        // Two failure modes are scripted: an HTTP 500, then a 200 whose data cannot be decrypted.
        // Each must end in NoNewVersionDialog.
        AtomicInteger calls = fixture.answerInTurn("/launcher-api/api/upgrade", new int[] {500, 200}, noCipher, noCipher);
        LauncherSettingActivity activity = start();
        // Each round resets ShadowDialog, so getLatestDialog cannot return the previous round's
        // dialog. It also resets the click filter, so the second update click is not dropped.
        for (int i = 0; i < 2; i++) {
            ShadowDialog.reset();
            SettingsFixture.forgetClicks();
            checkForUpdate(activity, NoNewVersionDialog.class).dismiss();
        }
        // Exactly two requests means one per click, with no retries. The stored new version stays
        // 0 and the badge stays hidden.
        assertEquals(2, calls.get());
        assertEquals(0, (int) SettingInfo.getNewVersion());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_update_symbol).getVisibility());
    }
}
