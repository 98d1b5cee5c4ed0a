/*
 * Calls the theme SDK's content providers directly through the ContentResolver, with no icon pack
 * involved. Request rows are addressed by id, and a selection can restrict which rows an update
 * touches. The result and current-theme URIs take no id and are read and updated as single rows.
 * The theme-file provider streams whatever file has its absolute path appended to the URI. A path
 * under the authority that none of these match makes the call throw IllegalArgumentException.
 */
package com.ralsadex.hawk.ts.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.ralsadex.hawk.contract.ThemeSwitchRequestContract;
import com.ralsadex.hawk.contract.ThemeSwitchResultContract;
import com.ralsadex.hawk.provider.ThemeFileContract;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The theme SDK's providers as the manifest declares them: rows by path and id, change
 * notifications, and theme files opened by path.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeSwitchProvidersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void requestRowIsUpdatedByIdAndObserversAreTold() {
        Uri uri = ThemeSwitchRequestContract.getContentUri(app);
        // A one-element array lets the anonymous observer record the call, since it can only
        // capture effectively final locals.
        final boolean[] told = new boolean[1];
        resolver.registerContentObserver(uri, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                told[0] = true;
            }
        });
        ContentValues values = new ContentValues();
        values.put("filePath", "/sdcard/a.tstp");
        values.put("theme_type", 0);

        // The selection "theme_type IS NULL" makes the update conditional: the first call matches
        // row 1 and sets theme_type to 0, so the identical second call matches nothing and returns
        // 0.
        assertEquals(1, resolver.update(Uri.withAppendedPath(uri, "1"), values, "theme_type IS NULL", null));
        assertEquals(0, resolver.update(Uri.withAppendedPath(uri, "1"), values, "theme_type IS NULL", null));

        assertTrue(told[0]);
        try (Cursor cursor = resolver.query(Uri.withAppendedPath(uri, "1"), new String[]{"filePath", "theme_type"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("/sdcard/a.tstp", cursor.getString(0));
            assertEquals(0, cursor.getInt(1));
        }
        // An id with no row gives an empty cursor, not null.
        try (Cursor cursor = resolver.query(Uri.withAppendedPath(uri, "2"), null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void resultAndCurrentThemeAreReadAndWritten() {
        Uri result = ThemeSwitchResultContract.getContentUri(app);
        ContentValues values = new ContentValues();
        values.put("result", 1);
        values.put("theme_type", 0);
        // The result URI carries no id, and the update reports exactly one row changed.
        assertEquals(1, resolver.update(result, values, null, null));
        try (Cursor cursor = resolver.query(result, new String[]{"result"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }

        Uri current = LauncherThemeContract.getContentUri(app);
        // Before anything is written, the single current-theme row names the app's own package.
        try (Cursor cursor = resolver.query(current, new String[]{"packageName", "version"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(app.getPackageName(), cursor.getString(0));
        }
        values = new ContentValues();
        values.put("packageName", "com.example.theme");
        assertEquals(1, resolver.update(current, values, null, null));
    }

    @Test
    public void themeFileIsOpenedByItsPath() throws Exception {
        File file = folder.newFile("theme.tstp");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        Uri base = ThemeFileContract.getContentUri(app);

        // appendPath encodes the slashes of the absolute path into one segment, so the provider
        // has to decode that segment back into the file path.
        try (InputStream in = resolver.openInputStream(base.buildUpon().appendPath(file.getAbsolutePath()).build())) {
            assertEquals(1, in.read());
            assertEquals(2, in.read());
            assertEquals(3, in.read());
            assertEquals(-1, in.read());
        }
        try {
            // A path to a file that does not exist surfaces as FileNotFoundException from
            // openInputStream, not as an empty stream.
            resolver.openInputStream(base.buildUpon().appendPath(new File(folder.getRoot(), "gone").getAbsolutePath()).build());
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownPathIsRejected() {
        // Same authority as the result provider but an unrecognised path segment.
        resolver.query(Uri.parse("content://" + ThemeSwitchResultContract.getAuthority(app) + "/other"), null, null, null, null);
    }
}
