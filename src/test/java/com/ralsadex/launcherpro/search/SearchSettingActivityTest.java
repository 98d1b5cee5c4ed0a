/*
 * Changes the search settings while the launcher's search panel is open and checks that the panel
 * follows them. Turning off local app results drops the app strip from the combined results.
 * Choosing another engine reloads the open web results with the same words. Each change is written
 * through PreferenceHelper, and the panel shows it after the main looper idles.
 */
package com.ralsadex.launcherpro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.selnorex.engine.widget.GLEditText;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.data.PreferenceHelper;
import com.ralsadex.mie.launcherpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchSettingActivityTest extends SearchTestCase {

    private static SearchSettingActivity openSettings() {
        // Built in the same application as the running launcher and taken through create, start
        // and resume.
        return Robolectric.buildActivity(SearchSettingActivity.class).setup().get();
    }

    @Test
    public void withAppResultsTurnedOffTheOpenPanelShowsOnlyContacts() throws Exception {
        installApp("com.example.jotter", "Jotter");
        addContact(1, "John Smith", "5551234");
        startHome();
        openPanel();
        type("jo");
        // One row for the app strip, plus the contacts header and the contact.
        assertEquals(3, adapter().getCount());

        SearchSettingActivity settings = openSettings();
        settings.findViewById(R.id.search_switch_local_app_layout).performClick();
        // The key is read with a default of true, so reading false proves the click stored the
        // change.
        assertFalse(PreferenceHelper.getInstance(app).getBoolean("key_is_show_app", true));
        idle();

        // the contacts header and John Smith
        assertEquals(2, adapter().getCount());
        assertEquals("John Smith", ((GLTextView) row(1).findViewById(R.id.text)).getText().toString());

        // the closed panel no longer follows the settings
        activity.onBackPressed();
        idle();
        // Once the panel is closed, nothing is registered for the search-app-changed action, so
        // the panel hears about that setting only while open.
        assertTrue(shadowOf(app).getReceiversForIntent(
                new Intent("com.ralsadex.launcherpro.action.SEARCH_APP_CHANGED")).isEmpty());
    }

    @Test
    public void anotherEngineSearchesTheOpenResultsAgain() {
        startHome();
        openPanel();
        type("tulips");
        ((GLEditText) panel().findViewById(R.id.search_editText)).getEditText()
                .onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        WebView web = (WebView) activity.getSearchContainer().findViewById(R.id.web_view);
        assertEquals("http://www.google.com/search?q=tulips", shadowOf(web).getLastLoadedUrl());

        SearchSettingActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.search_select_google).getVisibility());
        settings.findViewById(R.id.search_engine_bing).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.search_select_bing).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.search_select_google).getVisibility());
        assertEquals("http://www.bing.com/search?q=",
                PreferenceHelper.getInstance(app).getString("key_search_engine_url", null));
        idle();

        // The WebView fetched before the switch now shows the new engine's URL, so the open page
        // is reloaded in place.
        assertEquals("http://www.bing.com/search?q=tulips", shadowOf(web).getLastLoadedUrl());
    }
}
