/*
 * Tests AboutActivity and the pages it opens, under the SettingsFixture rule. tap clicks a view
 * several times with no looper time in between, then advances 1 s, so tap counters and posted work
 * settle before the assertions. The tests cover the version label, the settings module's callback
 * triggered by quick taps on the version row, the intents of the link rows, and the way
 * WebActivity reads its title and address from extras.
 */
package com.ralsadex.settings.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralsadex.serviceconfiguration.FacebookLinkUrl;
import com.ralsadex.serviceconfiguration.ServiceConfiguration;
import com.ralsadex.settings.R;
import com.ralsadex.settings.SettingsFixture;
import com.ralsadex.settings.web.PrivacyPolicyActivity;
import com.ralsadex.settings.web.TermsServiceActivity;
import com.ralsadex.settings.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Rule
    public SettingsFixture fixture = new SettingsFixture();

    private AboutActivity start() {
        return Robolectric.buildActivity(AboutActivity.class, new Intent(fixture.app, AboutActivity.class)).setup().get();
    }

    /**
     * All clicks of one call count as a single quick burst, because the looper clock only moves
     * afterwards.
     */
    private static void tap(AboutActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void showsTheVersionAndThreeQuickTapsOnItStartTheModule() {
        AboutActivity activity = start();
        assertEquals("V1.1.2", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(activity.getString(R.string.setting_about_title),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Two taps do not call the fixture's init callback; a later burst of three calls it
        // exactly once.
        tap(activity, R.id.layout_version, 2);
        assertEquals(0, fixture.started);
        tap(activity, R.id.layout_version, 3);
        assertEquals(1, fixture.started);
    }

    @Test
    public void rowsOpenTheConfiguredPageAndTheDocuments() {
        AboutActivity activity = start();
        // The link row opens a VIEW intent whose data is the URL held in ServiceConfiguration.
        tap(activity, R.id.layout_facebook, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(ServiceConfiguration.getInstance().getVaule(FacebookLinkUrl.class).getValue(), page.getDataString());

        // The rows are tapped within ClickFilter's real-time window of each other, so the filter
        // is reset between them.
        SettingsFixture.forgetClicks();
        tap(activity, R.id.layout_services, 1);
        assertEquals(TermsServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SettingsFixture.forgetClicks();
        tap(activity, R.id.layout_private_expert, 1);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Built on its own, TermsServiceActivity still sets its title from the string resource.
        TermsServiceActivity terms = Robolectric.buildActivity(TermsServiceActivity.class).setup().get();
        assertEquals(terms.getString(R.string.setting_about_service), ((TextView) terms.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void webPageShowsItsTitleAndLoadsItsAddress() {
        // WebActivity takes its title from "intent_extra_title" and the page to load from
        // "intent_extra_url".
        Intent intent = new Intent(fixture.app, WebActivity.class)
                .putExtra("intent_extra_title", "Help")
                .putExtra("intent_extra_url", "https://help.example/launcher");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("Help", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://help.example/launcher",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
