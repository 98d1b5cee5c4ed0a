/*
 * Exercises search over the four apps set into the AppManager singleton before each test.
 * SearchManager is checked on how results narrow as the query grows, and SearchMatcher on where a
 * query lands in one label. SearchHistory is checked on the ids it stores in the "search_history"
 * preferences. All three take the Robolectric application as context.
 */
package com.ralsadex.launcherpro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.Context;

import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.model.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The drawer's app search: matching a typed query to app labels, narrowing the results as the
 * query grows, and the history of launched apps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSearchTest {

    private Context context;

    @Before
    public void installApps() {
        // Must be set before the apps are built, since app() hands it to each AppInfo.
        context = RuntimeEnvironment.getApplication();
        // AppManager is shared across the process, so its apps are set again before every test.
        AppManager.getInstance().replaceAll(new ArrayList<AppInfo>(Arrays.asList(
                app(1, "Camera"), app(2, "Calendar"), app(3, "微信"), app(4, "Clock"))));
    }

    /**
     * The package and class are derived from the id, e.g. id 3 gives pkg3/pkg3.Main, so each app
     * has its own component.
     */
    private AppInfo app(int id, String title) {
        AppInfo info = new AppInfo(id, new ComponentName("pkg" + id, "pkg" + id + ".Main"));
        info.setTitle(title);
        info.setContext(context);
        return info;
    }

    private static List<String> labels(List<SearchItem> items) {
        List<String> out = new ArrayList<String>();
        for (SearchItem item : items) {
            out.add(item.app.getLabel());
        }
        return out;
    }

    @Test
    public void typingNarrowsTheAppsAndAnUnmatchedQueryFindsNone() {
        SearchManager manager = new SearchManager(context);
        // An empty query gives null, while a query that matches nothing ("camx") gives an empty
        // list.
        assertNull(manager.search(""));
        assertEquals(Arrays.asList("Camera", "Calendar"), labels(manager.search("ca")));
        List<SearchItem> cam = manager.search("cam");
        assertEquals(Arrays.asList("Camera"), labels(cam));
        assertEquals(0, cam.get(0).position);
        // "cam" lies at the start of "Camera" (position 0) and covers its 3 letters.
        assertEquals(3, cam.get(0).matchCount);
        assertEquals(0, manager.search("camx").size());
    }

    @Test
    public void matcherTriesExactThenCaseThenPinyin() {
        SearchMatcher matcher = SearchMatcher.getInstance(context);
        SearchMatch exact = matcher.match("lend", "Calendar");
        // "lend" sits inside "Calendar" at index 2 (C=0, a=1, l=2) and is 4 characters long.
        assertEquals(2, exact.start);
        assertEquals(4, exact.length);
        assertEquals(2, matcher.match("LEND", "Calendar").start);
        // initials of the syllables: WEI XIN
        SearchMatch initials = matcher.match("wx", "微信");
        assertEquals(0, initials.start);
        assertEquals(2, initials.length);
        // a Chinese query matches by its pinyin: 威信 reads WEI XIN too
        SearchMatch homophone = matcher.match("威信", "微信");
        assertEquals(2, homophone.length);
        // A query that matches nothing still gives a match object, with length 0.
        assertEquals(0, matcher.match("zz", "微信").length);
        // The initials work through SearchManager in upper case too, and pick only the
        // Chinese-labelled app.
        assertEquals(Arrays.asList("微信"), labels(new SearchManager(context).search("WX")));
    }

    @Test
    public void historyKeepsTenIdsNewestFirstAndDropsRemovedApps() {
        SearchHistory history = new SearchHistory(context);
        history.clearHistory();
        history.addHistory(2);
        history.addHistory(4);
        history.addHistory(1);
        history.addHistory(4);
        // Ids are stored newest first and joined by colons, and a repeated id moves to the front
        // instead of appearing twice: 2, then 4:2, then 1:4:2, then 4:1:2.
        assertEquals("4:1:2", prefs());
        List<AppInfo> items = history.getHistoryItems();
        assertEquals(Arrays.asList(4, 1, 2), Arrays.asList(items.get(0).getId(), items.get(1).getId(), items.get(2).getId()));

        for (int id = 10; id < 20; id++) {
            history.addHistory(id);
        }
        // Only ten ids are kept: the ten new ones push out 4, 1 and 2, leaving 19 down to 10.
        assertEquals("19:18:17:16:15:14:13:12:11:10", prefs());

        history.clearHistory();
        history.addHistory(3);
        history.addHistory(99);
        List<AppInfo> kept = history.getHistoryItems();
        assertEquals(1, kept.size());
        assertEquals(3, kept.get(0).getId());
        // Id 99 names no installed app, so getHistoryItems leaves it out, and the stored string
        // afterwards holds only 3.
        assertEquals("3", prefs());
    }

    private String prefs() {
        return context.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("history", "");
    }
}
