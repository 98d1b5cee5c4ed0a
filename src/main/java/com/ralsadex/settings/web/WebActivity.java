/*
 * Generic web screen: the caller passes an optional title and URL as string intent extras, which
 * are applied to the title bar and loaded into the layout's WebView.
 */
package com.ralsadex.settings.web;

import android.webkit.WebView;

import com.ralsadex.settings.AppResources;
import com.ralsadex.settings.base.TitleActivity;

public class WebActivity extends TitleActivity {
    private WebView webView;

    @Override
    protected void bindViews() {
        // bindListeners dereferences this field, so it must be set before any URL is loaded.
        webView = (WebView) findViewById(AppResources.ViewIds.webview);
    }

    @Override
    protected void bindListeners() {
        String title = getIntent().getStringExtra("intent_extra_title");
        // A missing extra leaves the title unchanged.
        if(title != null) {
            setTitleText(title);
        }
        String url = getIntent().getStringExtra("intent_extra_url");
        // Without a URL extra, nothing is loaded.
        if(url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected int getContentLayoutRes() {
        return AppResources.LayoutIds.content_web;
    }

}
