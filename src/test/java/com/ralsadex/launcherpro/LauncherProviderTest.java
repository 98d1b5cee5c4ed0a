/*
 * Exercises LauncherProvider through the content resolver, mostly on the "screen" table, after a
 * first run. The first test covers insert with and without change notification, update, delete and
 * bulkInsert, and the URI an insert returns. The second checks that a batch applies its operations
 * in order and is rolled back whole when one fails. It also checks that an update with null values
 * runs several "##"-separated SQL statements given as its selection.
 */
package com.ralsadex.launcherpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LauncherProviderTest extends LauncherTestCase {

    /**
     * A non-home screen row; the tests use ids from 900 up and select them with id >= 900.
     */
    private static ContentValues screen(int id, int idx) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("idx", idx);
        values.put("is_home_screen", false);
        return values;
    }

    @Test
    public void eachTableIsReadAndWrittenByItsUri() {
        firstRun();
        final List<Uri> changed = new ArrayList<Uri>();
        // notifyForDescendants is true, so changes to row URIs under the table also reach this
        // observer.
        resolver.registerContentObserver(table("screen"), true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changed.add(uri);
            }
        });

        Uri row = resolver.insert(table("screen"), screen(900, 7));
        // notify=false stops this insert from notifying, so only the first insert's URI is
        // recorded.
        resolver.insert(table("screen").buildUpon().appendQueryParameter("notify", "false").build(), screen(901, 8));
        // Idling delivers any notification posted to the main thread before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(row), changed);
        // The returned row URI keeps the table name as its first path segment.
        assertEquals("screen", row.getPathSegments().get(0));

        ContentValues idx = new ContentValues();
        idx.put("idx", 9);
        // Exactly one row matches id 900 and is updated.
        assertEquals(1, resolver.update(table("screen"), idx, "id = ?", new String[] {"900"}));
        // Sorted by id: row 900 now has idx 9, and row 901 keeps 8.
        assertEquals(Arrays.asList("9", "8"), ordered("screen", "idx", "id >= ?", "id", "900"));
        // Both test rows go, so the delete reports 2.
        assertEquals(2, resolver.delete(table("screen"), "id >= ?", new String[] {"900"}));
        assertEquals(0, count("screen", "id >= ?", "900"));

        // bulkInsert returns the number of rows inserted, here 2.
        assertEquals(2, resolver.bulkInsert(table("screen"), new ContentValues[] {screen(902, 1), screen(903, 2)}));
        assertEquals(2, count("screen", "id >= ?", "900"));
    }

    @Test
    public void batchesAndStatementListsRunAsOneTransaction() throws Exception {
        firstRun();
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ops.add(ContentProviderOperation.newInsert(table("screen")).withValues(screen(900, 7)).build());
        ops.add(ContentProviderOperation.newUpdate(table("screen")).withValue("idx", 1)
                .withSelection("id = ?", new String[] {"900"}).build());
        // The update runs after the insert in the same batch and sees the new row, so its idx ends
        // as 1, not 7.
        resolver.applyBatch(AUTHORITY, ops);
        assertEquals(Arrays.asList("1"), column("screen", "idx", "id = ?", "900"));

        ops.clear();
        ops.add(ContentProviderOperation.newInsert(table("screen")).withValues(screen(901, 8)).build());
        // Only one row has id 900, so the expected count of 2 fails the batch with
        // OperationApplicationException.
        ops.add(ContentProviderOperation.newDelete(table("screen")).withSelection("id = ?", new String[] {"900"})
                .withExpectedCount(2).build());
        try {
            resolver.applyBatch(AUTHORITY, ops);
            fail("the count check must fail");
        } catch (OperationApplicationException expected) {
        }
        // The failed batch is rolled back as one transaction: the insert of 901 is undone and 900
        // is not deleted.
        assertEquals(0, count("screen", "id = ?", "901"));
        assertEquals(1, count("screen", "id = ?", "900"));

        // With null values the selection is split on "##" and each statement is run. Here that
        // creates table t, inserts 5 into it and sets row 900's idx to 3.
        assertTrue(resolver.update(table("screen"), null,
                "create table t (a numeric)##insert into t values (5)##update screen set idx = 3 where id = 900", null) > 0);
        assertEquals(Arrays.asList("3"), column("screen", "idx", "id = ?", "900"));
        // The new table is readable through its own URI; the numeric 5 comes back from the cursor
        // as the string "5".
        assertEquals(Arrays.asList("5"), column("t", "a", null));
    }
}
