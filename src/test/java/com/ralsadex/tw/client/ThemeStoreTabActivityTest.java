/*
 * Robolectric tests that open the store's home activity through the action it is launched with,
 * then check its tabs, wallpaper grid, theme list with banner carousel and offline state. setUp
 * fills the catalogue of store with two themes, two wallpapers and one banner image per theme.
 * Each test opens the activity through openStore, which keeps the controller that tearDown later
 * takes through pause, stop and destroy. setNetwork swaps the active network and announces the
 * change. State that appears only after loading is awaited with store.waitFor rather than asserted
 * at once.
 */
package com.ralsadex.tw.client;

import static com.ralsadex.tw.client.StoreScreens.find;
import static com.ralsadex.tw.client.StoreScreens.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.StoreTestCase;
import com.ralsadex.tw.core.view.BannerView;
import com.ralsadex.tw.tw.theme.ThemeShowView;
import com.ralsadex.tw.tw.wallpaper.WallpaperShowView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

/**
 * The store's home screen in the store's process, started the way edit mode's wallpaper tool
 * starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ThemeStoreTabActivityTest extends StoreTestCase {

    /**
     * Set by openStore and used by tearDown, so each test has to open the store before it ends.
     */
    private ActivityController<ThemeStoreTabActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Each banner file below is named after one of these package names, which gives both
        // themes a banner. The image bytes are simply the lake wallpaper's.
        store.addTheme("a.tstp", "com.example.theme.ocean", 1, "Ocean");
        store.addTheme("b.tstp", "com.example.theme.forest", 1, "Forest");
        File lake = store.addWallpaper("nature", "ann-lake.jpg", 40);
        store.addWallpaper("city", "bob-street.jpg", 120);
        File banners = new File(store.catalogue, "banners");
        banners.mkdirs();
        Files.copy(lake.toPath(), new File(banners, "com.example.theme.ocean.jpg").toPath());
        Files.copy(lake.toPath(), new File(banners, "com.example.theme.forest.jpg").toPath());
    }

    @After
    public void tearDown() {
        // Closed as the user leaves it, so its loaders stop before the next test's app.
        controller.pause().stop().destroy();
    }

    /**
     * Asserts that the launch intent, limited to the app's package, resolves to this activity, so
     * the manifest's intent filter is checked too. setup() then takes the activity through create,
     * start and resume. startPage picks the first page shown: in these tests 0 is the themes tab
     * and 1 the wallpapers tab.
     */
    private ThemeStoreTabActivity openStore(int startPage) {
        Intent intent = new Intent("com.ralsadex.tw.sdk.action.THEMESTORE")
                .setPackage(store.app.getPackageName())
                .putExtra("startPage", startPage);
        assertEquals(ThemeStoreTabActivity.class.getName(), store.app.getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        controller = Robolectric.buildActivity(ThemeStoreTabActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Changing the shadowed network alone reaches no receiver; the CONNECTIVITY_ACTION broadcast
     * is what lets the open store notice. A null network means there is no active connection.
     */
    private void setNetwork(NetworkInfo network) {
        ConnectivityManager connectivity = store.app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        store.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void theTabsShowTheServersWallpapersAndThemesUnderTheBannerCarousel() throws Exception {
        ThemeStoreTabActivity home = openStore(1);
        View root = home.getWindow().getDecorView();
        final ViewPager pager = (ViewPager) home.findViewById(ResourceIds.Id2.vp_container);
        SmartTabLayout tabs = (SmartTabLayout) home.findViewById(ResourceIds.Id2.stl_tab);
        // startPage 1 selected the second page, so its tab is the one activated.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Wallpapers", ((TextView) tabs.getTabAt(1)).getText().toString());
        assertTrue(tabs.getTabAt(1).isActivated());

        final WallpaperShowView wallpapers = find(root, WallpaperShowView.class);
        // setUp added two wallpapers, so both the item count and the grid's children must reach 2.
        store.waitFor("the wallpapers", () -> wallpapers.getSize() == 2 && wallpapers.getChildCount() == 2);

        // Clicking the first tab moves the pager to the themes page, whose view is searched for
        // only afterwards.
        tabs.getTabAt(0).performClick();
        final ThemeShowView themes = find(root, ThemeShowView.class);
        store.waitFor("the themes", () -> names(themes).contains("Ocean") && names(themes).contains("Forest"));
        // The banner sits inside the theme list and may fill after the names, with one child per
        // banner file from setUp.
        store.waitFor("the banner", () -> find(themes, BannerView.class) != null
                && find(themes, BannerView.class).getChildCount() == 2);
        final BannerView banner = find(themes, BannerView.class);
        assertEquals(0, banner.getCurPageIndex());
        // The carousel moves on by itself every 4 s, from the last banner back to the first.
        store.waitFor("the second banner", false, () -> banner.getCurPageIndex() == 1);
        store.waitFor("the first banner again", false, () -> banner.getCurPageIndex() == 0);
        // Once content has loaded, the empty-state layout stays hidden.
        assertEquals(View.GONE, home.findViewById(ResourceIds.Id2.rl_empty).getVisibility());
    }

    @Test
    public void offlineTheThemesTabSaysSoAndItReloadsOnReconnecting() throws Exception {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The network goes away before the activity opens, so the first theme load starts offline.
        setNetwork(null);
        final ThemeStoreTabActivity home = openStore(0);
        final ThemeShowView themes = find(home.getWindow().getDecorView(), ThemeShowView.class);
        // The empty-state text is a sibling of the theme list, so it is found through the list's
        // parent.
        final TextView empty = (TextView) ((View) themes.getParent()).findViewById(ResourceIds.Id2.tv_empty);
        store.waitFor("the offline state", () -> "No network connection".equals(empty.getText().toString())
                && ((View) empty.getParent()).getVisibility() == View.VISIBLE);

        // Only this broadcast brings the network back and nothing is tapped, so the reload has to
        // come from the store itself.
        setNetwork(wifi);
        store.waitFor("the themes", () -> names(themes).contains("Ocean"));
        assertEquals(View.VISIBLE, themes.getVisibility());
    }
}
