/*
 * Shows the about screen and routes taps on its rows through one onClick. bindViews looks up the
 * rows and fills in the version name, and bindListeners then attaches this activity as the click
 * handler, so bindViews must run first. The social and legal rows log an analytics event and then
 * open a link or a page. The version row counts taps: the first tap schedules a check one second
 * later, and that check starts the settings module if enough taps arrived in time.
 */
package com.ralsadex.settings.about;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.analytics.StatisticsTracker;
import com.ralsadex.settings.AppResources;
import com.ralsadex.settings.ClickFilter;
import com.ralsadex.settings.LauncherUtils;
import com.ralsadex.settings.SettingsModule;
import com.ralsadex.settings.base.TitleActivity;
import com.ralsadex.settings.web.PrivacyPolicyActivity;
import com.ralsadex.settings.web.TermsServiceActivity;
import com.ralsadex.settings.web.WebActivity;

public class AboutActivity extends TitleActivity implements View.OnClickListener {
    private LinearLayout facebookLayout;
    private LinearLayout bbsLayout;
    private LinearLayout servicesLayout;
    private LinearLayout privateExpertLayout;
    private TextView versionText;

    /**
     * Number of version-row taps since the current one-second window opened; the delayed check
     * resets it to 0.
     */
    private int clickCount = 0;

    private static final int CLICK_COUNT_THRESHOLD = 3;
    /**
     * Length of the tap window, used as the postDelayed delay when the first tap arrives.
     */
    private static final int CLICK_RESET_DELAY_MS = 1000; // 1s

    private LinearLayout versionLayout;

    @Override
    protected int getContentLayoutRes() {
        return AppResources.layout.content_about;
    }

    @Override
    protected void bindViews() {
        facebookLayout = (LinearLayout) findViewById(AppResources.id.layout_facebook);
        bbsLayout = (LinearLayout) findViewById(AppResources.id.layout_bbs);
        servicesLayout = (LinearLayout) findViewById(AppResources.id.layout_services);
        privateExpertLayout = (LinearLayout) findViewById(AppResources.id.layout_private_expert);
        versionText = (TextView) findViewById(AppResources.id.tv_version);
        versionLayout = (LinearLayout) findViewById(AppResources.id.layout_version);
        // The version name is set here, not in a click path, so it is visible as soon as the views
        // are bound.
        versionText.setText(LauncherUtils.getVersionName(this));
    }

    @Override
    protected void bindListeners() {
        facebookLayout.setOnClickListener(this);
        bbsLayout.setOnClickListener(this);
        servicesLayout.setOnClickListener(this);
        privateExpertLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
    }

    @Override
    protected int getTitleRes() {
        return AppResources.string.setting_about_title;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.layout_version) {
            // Only the tap that finds the counter at 0 schedules the check, so one window has
            // exactly one pending Runnable however many taps follow.
            if (clickCount == 0) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Taps at 0, 300 and 600 ms give a count of 3 when the check runs at 1000
                        // ms, so the module starts; two taps fall short, and the counter is reset
                        // either way.
                        if (clickCount >= CLICK_COUNT_THRESHOLD) {
                            SettingsModule.start();
                        }
                        clickCount = 0;
                    }
                }, CLICK_RESET_DELAY_MS);
            }
            // The counter is incremented after scheduling, so the tap that opens the window counts
            // as the first of the three.
            clickCount++;
        } else if (id == AppResources.id.layout_facebook) {
            // ClickFilter drops rapid repeat taps, so the external link is not opened twice; the
            // legal-page rows below have no such filter.
            if (!ClickFilter.isDoubleClick()) {
                StatisticsTracker.logEvent(getApplicationContext(), "launcher_settings_facebook_click");
                LauncherUtils.openFacebook(this);
            }
        } else if (id == AppResources.id.layout_bbs) {
            if (!ClickFilter.isDoubleClick()) {
                StatisticsTracker.logEvent(getApplicationContext(), "launcher_settings_google_click");
                LauncherUtils.openGooglePlus(this);
            }
        } else if (id == AppResources.id.layout_services) {
            StatisticsTracker.logEvent(getApplicationContext(), "launcher_settings_service_click");
            openActivity(TermsServiceActivity.class);
        } else if (id == AppResources.id.layout_private_expert) {
            StatisticsTracker.logEvent(getApplicationContext(), "launcher_settings_privacy_click");
            openActivity(PrivacyPolicyActivity.class);
        }
    }

    /**
     * Starts WebActivity and passes the page title and URL as intent extras under the keys it
     * reads.
     */
    private void openWebPage(String title, String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("intent_extra_title", title);
        intent.putExtra("intent_extra_url", url);
        startActivity(intent);
    }
}
