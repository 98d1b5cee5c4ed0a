/*
 * Supplies TitleActivity with a fixed layout and title string resource for the terms of service
 * screen and adds no behaviour of its own.
 */
package com.ralsadex.settings.web;

import android.os.Bundle;

import com.ralsadex.settings.AppResources;
import com.ralsadex.settings.base.TitleActivity;

public class TermsServiceActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty because the static layout needs no view references.
     */
    @Override
    protected void bindViews() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected int getContentLayoutRes() {
        return AppResources.LayoutIds.activity_terms_service;
    }

    @Override
    protected int getTitleRes() {
        return AppResources.StringIds.setting_about_service;
    }

}
