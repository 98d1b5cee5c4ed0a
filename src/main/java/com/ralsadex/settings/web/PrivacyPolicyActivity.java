/*
 * Supplies TitleActivity with a fixed layout and title string resource for the privacy policy
 * screen and adds no views or listeners of its own.
 */
package com.ralsadex.settings.web;

import android.os.Bundle;

import com.ralsadex.settings.AppResources;
import com.ralsadex.settings.base.TitleActivity;

public class PrivacyPolicyActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty because nothing in the layout is looked up or wired here.
     */
    @Override
    protected void bindViews() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected int getContentLayoutRes() {
        return AppResources.LayoutIds.activity_privacy_policy;
    }

    @Override
    protected int getTitleRes() {
        return AppResources.StringIds.setting_about_private_expert;
    }

}
