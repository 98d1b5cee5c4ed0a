package com.ralsadex.tw.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.hawk.ts.sdk.IconController;
import com.ralsadex.hawk.ts.sdk.IconPack;
import com.ralsadex.hawk.ts.sdk.LauncherThemeManager;
import com.ralsadex.hawk.ts.sdk.ThemeHandlerFactory;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.server.ThemeStoreApi;
import com.ralsadex.tw.StoreFixture;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.theme.local.LocalTDBHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The theme details screen in the store's process, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailsActivityTest {

    private static final String PACKAGE = "com.example.theme.ocean";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StoreFixture store;

    @Before
    public void setUp() throws Exception {
        store = new StoreFixture(tmp.getRoot());
    }

    @After
    public void tearDown() {
        store.stop();
    }

    private ThemeDetailsActivity openDetails(String themeId) {
        Intent intent = new Intent(store.app, ThemeDetailsActivity.class)
                .putExtra("theme_id", themeId)
                .putExtra("theme_package_name", PACKAGE)
                .putExtra("is_online_jump", true);
        return Robolectric.buildActivity(ThemeDetailsActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aThemeDownloadedFromItsDetailsPassesTheDownloadsAndBecomesALocalTheme() throws Exception {
        store.addTheme("a.tstp", PACKAGE, 1, "Ocean");
        store.startStore();
        final ThemeDetailsActivity details = openDetails(ThemeStoreApi.idOf("themes/a.tstp"));
        store.waitFor("the details", () -> "Ocean".equals(
                text(details.getWindow().getDecorView(), ResourceIds.Id2.details_activity_title_view_id)));
        assertEquals("1.0", text(details.getWindow().getDecorView(), ResourceIds.Id2.theme_version_name_content));
        assertEquals("Download", text(details.getWindow().getDecorView(), ResourceIds.Id2.tv_progress));
        final DownloadManagerActivity downloads =
                Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) downloads.findViewById(ResourceIds.Id2.rv_all);

        // On mobile data the download asks first.
        details.findViewById(ResourceIds.Id2.download_bar).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.dialog_confirm).performClick();

        store.waitFor("the task in the downloads", () -> rows.getAdapter().getItemCount() == 1);
        store.waitFor("the download", () -> LocalTDBHelp.isInDatabase(PACKAGE));
        store.waitFor("the empty download list",
                () -> downloads.findViewById(ResourceIds.Id2.rl_empty).getVisibility() == View.VISIBLE);
        store.waitFor("the apply button",
                () -> "Apply".equals(text(details.getWindow().getDecorView(), ResourceIds.Id2.tv_progress)));
    }

    @Test
    public void applyingADownloadedThemeReachesTheLauncherAndGoesHome() throws Exception {
        store.addTheme("a.tstp", PACKAGE, 1, "Ocean");
        store.startStore();
        final ThemeDetailsActivity details = openDetails(ThemeStoreApi.idOf("themes/a.tstp"));
        store.waitFor("the details", () -> "Download".equals(
                text(details.getWindow().getDecorView(), ResourceIds.Id2.tv_progress)));
        TWEnvHelp.setNetworkWorkSP(store.app, TWEnvHelp.SP_TYPE_IS_ALLOW_MOBILE_NETWORK, true);
        details.findViewById(ResourceIds.Id2.download_bar).performClick();
        store.waitFor("the apply button",
                () -> "Apply".equals(text(details.getWindow().getDecorView(), ResourceIds.Id2.tv_progress)));
        // The launcher's side: its icon pack answers theme requests.
        IconPack launcher = ThemeHandlerFactory.create(store.app, new IconController() {
            @Override
            public void start() {
            }

            @Override
            public void stop() {
            }

            @Override
            public void refresh() {
            }
        });
        try {
            details.findViewById(ResourceIds.Id2.download_bar).performClick();
            store.waitFor("the theme applied", false, () -> details.isFinishing());
        } finally {
            ((LauncherThemeManager) launcher).shutdown();
        }
        Intent home = shadowOf(store.app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(PACKAGE, LocalTDBHelp.getSelectThemePackageName());
    }
}
