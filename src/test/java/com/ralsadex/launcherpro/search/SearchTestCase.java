/*
 * Base class for the search tests. Before each test it clears the cached PreferenceHelper, empties
 * the contact rows and registers Contacts under the contacts authority. A test then adds contacts,
 * calls startHome and uses openPanel and type to drive the panel. The panel and the bar are
 * fetched from ReceiverRegistry by fixed ids. After each test the activity is destroyed and the
 * search singletons are cleared, so no view or contact carries into the next test.
 */
package com.ralsadex.launcherpro.search;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.selnorex.engine.view.GLView;
import com.selnorex.engine.widget.GLEditText;
import com.selnorex.engine.widget.GLListView;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.message.SearchViewManager;
import com.ralsadex.launcherpro.data.PreferenceHelper;
import com.ralsadex.launcherpro.search.adapter.CombinedSearchAdapter;
import com.ralsadex.launcherpro.search.contacts.ContactsManager;
import com.ralsadex.launcherpro.search.view.SearchView;
import com.ralsadex.mie.launcherpro.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The launcher started as a user starts it, with apps installed and contacts in a contacts
 * provider made by the test; helpers open the search panel and type into it.
 */
public abstract class SearchTestCase extends LauncherTestCase {

    /**
     * Stays null until startHome runs; closeLauncher skips the teardown in that case.
     */
    protected ActivityController<LauncherActivity> controller;
    protected LauncherActivity activity;

    /** The device's contacts: id, name and phone number (null for none). */
    public static class Contacts extends QueryProvider {
        /**
         * Static, so every provider instance reads the same rows; each row is {id, name, number},
         * and it is cleared before each test.
         */
        static final List<Object[]> rows = new ArrayList<Object[]>();
        /**
         * Captures the digits that end a selection, e.g. "contact_id = 7" gives "7".
         */
        private static final Pattern CONTACT_ID = Pattern.compile("(\\d+)\\s*$");

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns come back in the order the caller's projection asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only queries whose path starts with /data/phones are filtered; any other query
            // returns every contact.
            boolean phones = uri.getPath().startsWith("/data/phones");
            Matcher m = CONTACT_ID.matcher(selection != null ? selection : "");
            for (Object[] row : rows) {
                // A phone query skips a contact that has no number, or whose id differs from the
                // selection's trailing id. So a selection ending in 1 returns only contact 1's
                // number. find(0) resets the matcher for each row.
                if (phones && (row[2] == null || !m.find(0) || !m.group(1).equals(String.valueOf(row[0])))) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = value(projection[i], row);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * The lookup key is "lookup" plus the id, which is what the contact-card test expects.
         * has-phone is 1 or 0. Any column not listed reads as 0.
         */
        private static Object value(String column, Object[] row) {
            switch (column) {
                case ContactsContract.Contacts._ID:
                case ContactsContract.CommonDataKinds.Phone.CONTACT_ID:
                    return row[0];
                case ContactsContract.Contacts.DISPLAY_NAME:
                    return row[1];
                case ContactsContract.Contacts.LOOKUP_KEY:
                    return "lookup" + row[0];
                case ContactsContract.Contacts.HAS_PHONE_NUMBER:
                    return row[2] != null ? 1 : 0;
                case ContactsContract.CommonDataKinds.Phone.NUMBER:
                    return row[2];
                default:
                    return 0;
            }
        }
    }

    @Before
    public void addContacts() {
        // the preferences of this test's application, not of the one before
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        Contacts.rows.clear();
        // Queries the launcher makes under ContactsContract.AUTHORITY now reach Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @After
    public void closeLauncher() {
        if (controller != null) {
            // Pending work is run before pausing, so the teardown does not cut it off.
            settle();
            controller.pause().stop().destroy();
        }
        // Both are singletons that outlive the activity, so they are cleared here, after it is
        // destroyed.
        SearchViewManager.getInstance().remove(1);
        ContactsManager.getInstance().release();
    }

    protected static void addContact(long id, String name, String number) {
        Contacts.rows.add(new Object[] {id, name, number});
    }

    /** Starts the home activity on the installed apps' first-run layout. */
    protected void startHome() {
        firstRun();
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        activity = controller.get();
        settle();
    }

    protected SearchView panel() {
        return (SearchView) ReceiverRegistry.getInstance().get(12);
    }

    protected SearchBarView bar() {
        return (SearchBarView) ReceiverRegistry.getInstance().get(15);
    }

    /** Taps the home search bar's box, which opens the panel (the contacts load meanwhile). */
    protected void openPanel() {
        // Clicking the bar's first child opens the panel; settle runs the work the opening queues.
        bar().getChildAt(0).performClick();
        settle();
    }

    protected void type(String text) {
        ((GLEditText) panel().findViewById(R.id.search_editText)).getEditText().setText(text);
        idle();
    }

    protected GLListView results() {
        return (GLListView) panel().findViewById(R.id.search_result_view);
    }

    protected CombinedSearchAdapter adapter() {
        return (CombinedSearchAdapter) results().getAdapter();
    }

    protected GLView row(int position) {
        // Counts among the list's child views, not among the adapter's items.
        return results().getChildAt(position);
    }

    protected void idle() {
        // Runs main-looper tasks that fall due within the next 200 ms of simulated time; tasks due
        // later stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    protected static void send(int receiver, int event) {
        // Sends the event from sender -1 to the given receiver id, with no data.
        MessageDispatcher.getInstance().send(-1, receiver, event, null);
    }
}
