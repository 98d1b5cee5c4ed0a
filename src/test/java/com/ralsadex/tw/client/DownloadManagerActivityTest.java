/*
 * Tests DownloadManagerActivity inside the store's process set up by StoreTestCase. Each test adds
 * one theme to the catalogue and opens the manager. It waits until the download helper reports its
 * list loaded, then adds the theme's task from its details screen by confirming the mobile data
 * dialog. Until a test means the download to run, it waits with runServices false, so only the
 * main looper advances and the task stays unstarted. The manager's controller is a field closed in
 * tearDown; JUnit runs this @After before the superclass's, so the screen closes before the server
 * stops.
 */
package com.ralsadex.tw.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.server.ThemeStoreApi;
import com.ralsadex.tw.StoreTestCase;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.theme.local.LocalTDBHelp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The download manager in the store's process.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadManagerActivityTest extends StoreTestCase {

    /**
     * Must match the package name written into the theme by addTheme, since the task and database
     * checks look it up by this name.
     */
    private static final String PACKAGE = "com.example.theme.ocean";

    private ActivityController<DownloadManagerActivity> controller;

    @After
    public void tearDown() {
        // The null check guards the case where a test fails before the controller is assigned.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void openedWhileTheDownloadsAreStillReadItShowsThemWhenTheyArrive() throws Exception {
        store.addTheme("a.tstp", PACKAGE, 1, "Ocean");
        controller = Robolectric.buildActivity(DownloadManagerActivity.class,
                new Intent(store.app, DownloadManagerActivity.class)).setup();
        final DownloadManagerActivity downloads = controller.get();
        final RecyclerView rows = (RecyclerView) downloads.findViewById(ResourceIds.Id2.rv_all);
        // With runServices false, the download service is never created, so the list can only fill
        // from the helper's own loading.
        store.waitFor("the download list", false, () -> TWEnvHelp.getWDownloadHelp().isInitFinish());
        // While the list is still empty, the empty view shows.
        assertEquals(View.VISIBLE, downloads.findViewById(ResourceIds.Id2.rl_empty).getVisibility());

        addTaskFromDetails();
        // The row appears in the already open screen, with no reopening or refresh from the test.
        store.waitFor("the task", false, () -> rows.getChildCount() == 1);
        assertEquals("Ocean", ((TextView) rows.getChildAt(0).findViewById(ResourceIds.Id2.tv_name)).getText().toString());
        assertEquals(View.GONE, downloads.findViewById(ResourceIds.Id2.rl_empty).getVisibility());
    }

    /** The theme's download task, added from its details screen on mobile data's confirmation. */
    private void addTaskFromDetails() throws Exception {
        // The id comes from ThemeStoreApi.idOf on the file's path relative to the catalogue, the
        // same form the server uses for the details request.
        final ThemeDetailsActivity details = openDetails(ThemeStoreApi.idOf("themes/a.tstp"), PACKAGE);
        // The button text "Download" shows that the details have loaded and the theme is not
        // installed yet.
        store.waitFor("the details", false,
                () -> "Download".equals(text(details.getWindow().getDecorView(), ResourceIds.Id2.tv_progress)));
        details.findViewById(ResourceIds.Id2.download_bar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
    }

    /**
     * The task of the theme, with the download manager open on it and the download not yet run.
     */
    private RecyclerView openWithATask() throws Exception {
        store.addTheme("a.tstp", PACKAGE, 1, "Ocean");
        controller = Robolectric.buildActivity(DownloadManagerActivity.class,
                new Intent(store.app, DownloadManagerActivity.class)).setup();
        final RecyclerView rows = (RecyclerView) controller.get().findViewById(ResourceIds.Id2.rv_all);
        store.waitFor("the download list", false, () -> TWEnvHelp.getWDownloadHelp().isInitFinish());
        addTaskFromDetails();
        store.waitFor("the task", false, () -> rows.getChildCount() == 1);
        return rows;
    }

    /**
     * Reads the first row only, so callers must make sure a row exists. Otherwise getChildAt
     * returns null and the call throws.
     */
    private static String progressText(RecyclerView rows) {
        return ((TextView) rows.getChildAt(0).findViewById(ResourceIds.Id2.tv_progress)).getText().toString();
    }

    @Test
    public void aTaskPausedAndResumedFromItsRowFinishes() throws Exception {
        final RecyclerView rows = openWithATask();
        // Tapping play on a task that has not started yet pauses it; the test expects the paused
        // text next.
        rows.getChildAt(0).findViewById(ResourceIds.Id2.iv_play).performClick();
        String paused = store.app.getString(ResourceIds.ActivityIds.tw_download_paused);
        // This wait runs the started services, so the pause is checked while the service is
        // allowed to work.
        store.waitFor("the paused task", () -> paused.equals(progressText(rows)));
        // Paused, the task stays in the list while the download service runs.
        for (int i = 0; i < 10; i++) {
            // Ten rounds, each a 30 ms sleep plus one pass of waitFor that advances the app clock
            // by 50 ms and runs services. The condition returns true on the first pass.
            Thread.sleep(30);
            store.waitFor("a while", () -> true);
        }
        assertEquals(paused, progressText(rows));
        assertFalse(LocalTDBHelp.isInDatabase(PACKAGE));

        // Mobile data is allowed before resuming. The test then expects the download to finish
        // without any dialog being confirmed.
        TWEnvHelp.setNetworkWorkSP(store.app, TWEnvHelp.SP_TYPE_IS_ALLOW_MOBILE_NETWORK, true);
        rows.getChildAt(0).findViewById(ResourceIds.Id2.iv_play).performClick();
        // A finished download both installs the theme and removes its row.
        store.waitFor("the download", () -> LocalTDBHelp.isInDatabase(PACKAGE) && rows.getChildCount() == 0);
    }

    @Test
    public void batchDeleteRemovesTheSelectedTask() throws Exception {
        final RecyclerView rows = openWithATask();
        final DownloadManagerActivity downloads = controller.get();
        // Edit mode shows a check box on each row. The wait checks that it is visible before the
        // row is tapped.
        downloads.findViewById(ResourceIds.Id2.iv_edit).performClick();
        store.waitFor("the check box", false, () ->
                rows.getChildAt(0).findViewById(ResourceIds.Id2.cb_selection).getVisibility() == View.VISIBLE);
        // In edit mode, tapping the row selects it, which enables the delete action.
        rows.getChildAt(0).findViewById(ResourceIds.Id2.rl_item).performClick();
        store.waitFor("the selection", false, () -> downloads.findViewById(ResourceIds.Id2.tv_delete).isEnabled());
        downloads.findViewById(ResourceIds.Id2.tv_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.dialog_confirm).performClick();
        // Requires both the visible rows and the helper's own list to be empty, so a row hidden
        // while the task remains would fail.
        store.waitFor("the task removed", false, () -> rows.getChildCount() == 0
                && TWEnvHelp.getWDownloadHelp().getDownloadList().isEmpty());
        assertEquals(View.VISIBLE, downloads.findViewById(ResourceIds.Id2.rl_empty).getVisibility());
    }
}
