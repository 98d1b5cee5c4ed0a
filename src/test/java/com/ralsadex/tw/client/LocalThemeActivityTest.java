/*
 * Tests LocalThemeActivity with a theme file that is imported from the LocalImport folder and then
 * deleted while marked as in use. Before the screen opens, the file is copied into the folder and
 * the package is written as the launcher's theme through its content URI. A long press on the
 * title is followed by a wait for the grid cell, which item() finds by its name text. The deletion
 * must ask first, keep the theme until confirmation, then remove it, set the current theme's
 * filePath, finish the screen and start a home intent.
 */
package com.ralsadex.tw.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralsadex.hawk.content.ThemeUris;
import com.ralsadex.launcherpro.ids.ResourceIds;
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

import java.io.File;
import java.nio.file.Files;

/**
 * The local themes screen in the store's process: a theme file imported from the store's
 * LocalImport folder, then deleted while the launcher uses it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocalThemeActivityTest extends StoreTestCase {

    private static final String PACKAGE = "com.example.theme.ocean";

    private ActivityController<LocalThemeActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * The grid item showing the theme of this name, or null.
     */
    private static View item(View view, String name) {
        // Searches depth first, children in order, for a tv_name whose text equals the name
        // exactly, and returns that view's parent as the cell. The caller then expects
        // iv_thumbnail inside that parent.
        if (view.getId() == ResourceIds.Id2.tv_name
                && name.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = item(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void deletingTheThemeInUseAsksFirstAndCanGoBackToTheBuiltInTheme() throws Exception {
        File theme = store.addTheme("a.tstp", PACKAGE, 1, "Ocean");
        // The import folder lives under the store's directory from TWEnvHelp and may not exist
        // yet, hence mkdirs.
        File imports = new File(TWEnvHelp.getThemeStoreDir(), "LocalImport");
        imports.mkdirs();
        Files.copy(theme.toPath(), new File(imports, "a.tstp").toPath());
        // The launcher uses this theme.
        ContentValues current = new ContentValues();
        current.put("packageName", PACKAGE);
        // An update with no selection, so it applies to whatever the launcher theme URI's provider
        // treats as the current theme.
        store.app.getContentResolver().update(LocalTDBHelp.getLauncherThemeContentUri(), current, null, null);

        controller = Robolectric.buildActivity(LocalThemeActivity.class).setup();
        final LocalThemeActivity screen = controller.get();
        final View grid = screen.findViewById(ResourceIds.Id2.rv_local_theme);
        // The grid is expected to gain the imported theme after this long press. The wait below
        // also runs started services while the app clock advances.
        screen.findViewById(ResourceIds.Id2.tv_title).performLongClick();
        store.waitFor("the imported theme", () -> item(grid, "Ocean") != null);
        // The import also registers the package in the local theme database.
        assertTrue(LocalTDBHelp.isInDatabase(PACKAGE));

        item(grid, "Ocean").findViewById(ResourceIds.Id2.iv_thumbnail).performLongClick();
        screen.findViewById(ResourceIds.Id2.tv_delete).performClick();
        store.waitFor("the question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(store.app.getString(ResourceIds.StringIds.tw_dialog_delete_theme_message),
                ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        // With the question still open, nothing has been deleted.
        assertTrue(LocalTDBHelp.isInDatabase(PACKAGE));

        ((CheckBox) ask.findViewById(R.id.dialog_checkbox)).setChecked(true);
        // With the box checked, confirming is expected to leave app_internal as the current
        // theme's filePath.
        ask.findViewById(R.id.dialog_confirm).performClick();
        store.waitFor("the theme deleted and the screen left", () -> !LocalTDBHelp.isInDatabase(PACKAGE)
                && screen.isFinishing());
        // The cursor is closed by try-with-resources, and moveToFirst must succeed, so the current
        // theme URI must return a row.
        try (Cursor cursor = store.app.getContentResolver().query(ThemeUris.getCurrentThemeUri(store.app),
                new String[]{"filePath"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("app_internal", cursor.getString(0));
        }
        // The first activity started after the deletion must carry the home category.
        Intent home = shadowOf(store.app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
