/*
 * Drives the open search panel on a started launcher. Typed words fill a combined list of an app
 * strip and contact rows, and taps on those rows start the expected intents. The search key loads
 * the words into a web page inside the activity's search container, and a main-frame load error
 * removes that page. Started activities are read from the application's shadow, oldest first.
 */
package com.ralsadex.launcherpro.search.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.selnorex.engine.view.GLView;
import com.selnorex.engine.widget.GLEditText;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.search.SearchItem;
import com.ralsadex.launcherpro.search.SearchTestCase;
import com.ralsadex.mie.launcherpro.R;

import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchPanelTest extends SearchTestCase {

    private static void tap(GLView view, float x, float y) {
        // A down and an up at the same point, 50 ms apart. They are sent to the strip, so the
        // strip itself works out which item was hit. Both events are recycled afterwards.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    @Test
    public void typingListsTheMatchingAppAndContactWhoseRowsAct() throws Exception {
        ComponentName jotter = installApp("com.example.jotter", "Jotter");
        installApp("com.example.maps", "Maps");
        addContact(1, "John Smith", "5551234");
        addContact(2, "Mary Poppins", "5550000");
        startHome();

        openPanel();
        assertTrue(panel().isVisible());
        type("jo");

        // the apps strip, the contacts header, John Smith
        assertEquals(3, adapter().getCount());
        AppSearchResultView strip = (AppSearchResultView) row(0).findViewById(R.id.app_search_horizontalview);
        // Of the two apps, only "Jotter" matches "jo", so the strip holds one item.
        assertEquals(1, strip.getCount());
        assertEquals("Jotter", ((SearchItem) strip.getListAdapter().getItem(0)).app.getLabel());
        GLView john = row(2);
        assertEquals("John Smith", ((GLTextView) john.findViewById(R.id.text)).getText().toString());

        GLView jotterIcon = strip.getChildAt(0);
        // Two pixels inside the icon's top-left corner, in the strip's coordinates.
        tap(strip, jotterIcon.getLeft() + 2, jotterIcon.getTop() + 2);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(jotter, launch.getComponent());

        john.findViewById(R.id.call).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call button dials the number stored for the contact, as a tel: URI.
        assertEquals("tel:5551234", call.getData().toString());

        results().performItemClick(john, 2, 2);
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, card.getAction());
        // The card is opened by a lookup URI built from id 1 and the key "lookup1" that Contacts
        // derives from that id.
        assertEquals(ContactsContract.Contacts.getLookupUri(1, "lookup1"), card.getData());

        activity.onBackPressed();
        assertFalse(panel().isVisible());
    }

    @Test
    public void theSearchKeyOpensTheEngineWithTheWordsAndALoadErrorClosesIt() {
        startHome();
        openPanel();
        // The space and ampersand must reach the engine encoded, as %20 and %26.
        type("tom & jerry");
        // no contacts were read yet: the launcher asks for them
        assertArrayEquals(new String[] {Manifest.permission.READ_CONTACTS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        GLEditText query = (GLEditText) panel().findViewById(R.id.search_editText);
        query.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // The results page is the container's first child once the idle has run.
        SearchWebView page = (SearchWebView) activity.getSearchContainer().getChildAt(0);
        assertNotNull(page);
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals("http://www.google.com/search?q=tom%20%26%20jerry", shadowOf(web).getLastLoadedUrl());

        // The page's own load failing (not one of its images or scripts) closes the results.
        WebResourceRequest mainFrame = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame"));
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame, null);
        idle();
        // After the error, the page is gone from the container and the panel shows the no-network
        // text.
        assertEquals(0, activity.getSearchContainer().getChildCount());
        GLTextView message = (GLTextView) panel().findViewById(R.id.search_none_content);
        assertTrue(message.isVisible());
        assertEquals(app.getString(R.string.search_net_not_available), message.getText().toString());
    }
}
