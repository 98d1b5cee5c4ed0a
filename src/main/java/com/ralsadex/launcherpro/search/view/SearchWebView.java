/*
 * Shows web search results in a WebView below a top strip of topMargin pixels, and touches in that
 * strip are not handled here. The constructor inflates the layout, configures the settings and
 * both clients, loads the URL (adding a scheme if it has none) and applies the margin. Navigation
 * to the listed engine hosts stays inside the view, while other links go out as ACTION_VIEW
 * intents. A main-frame load error, or a title arriving while the network is down, sets hasError
 * and calls isShowing. That call drops this view from SearchViewManager and passes the flag to
 * SearchView.
 */
package com.ralsadex.launcherpro.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralsadex.launcherpro.common.app.FeatureFlags;
import com.ralsadex.launcherpro.common.listener.ItemConstants;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.message.SearchViewManager;
import com.ralsadex.mie.launcherpro.R;

import java.util.Locale;

public class SearchWebView extends FrameLayout implements SearchViewManager.Showable {

    private String url;
    private Context context;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Cleared at each page start and set by the two error paths; isShowing reports it.
     */
    private boolean hasError = false;
    private LinearLayout container;
    private int topMargin;

    public SearchWebView(Context context, String url, int topMargin) {
        super(context);
        this.context = context;
        this.url = url;
        this.topMargin = topMargin;
        LayoutInflater.from(context).inflate(R.layout.search_webview, this);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        container = (LinearLayout) findViewById(R.id.container);
        progressBar = (ProgressBar) findViewById(R.id.load_progressbar);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // Network images start blocked and are unblocked in onPageFinished, so images load only
        // after the page has finished.
        settings.setBlockNetworkImage(true);
        settings.setAppCachePath(context.getDir("cache", Context.MODE_PRIVATE)
                .getPath());
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An engine URL is loaded here with images blocked and the progress bar shown. Any
                // other URL is handed to an external activity, and returning true keeps the
                // WebView from loading it.
                if (isSearchEngineUrl(url)) {
                    view.getSettings().setBlockNetworkImage(true);
                    progressBar.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                    return false;
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                hasError = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A main-frame load error is reported through isShowing, which closes this view and
                // shows the network message in the search panel.
                if (!request.isForMainFrame()) {
                    return;
                }
                hasError = true;
                isShowing();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again for any lower value, such as the start of
                // the next page.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title that arrives while the network is unavailable is treated as a failed
                // load.
                if (!FeatureFlags.isNetworkAvailable(context)) {
                    hasError = true;
                    isShowing();
                }
            }
        });
        webView.loadUrl(buildUrl(url));
        setMarginTop(topMargin);
    }

    private static boolean isSearchEngineUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return hostMatches(host, "www.google.com") || hostMatches(host, "www.baidu.com")
                || hostMatches(host, "bing.com");
    }

    private static boolean hostMatches(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private void showNetworkError(WebView webView) {
        webView.loadDataWithBaseURL(null, "<html><body><h2><font size=\"16\">" + context.getString(R.string.search_net_not_available) + "</font></h2></body></html>", "text/html", "utf-8", null);
    }

    /**
     * The progress bar's top padding is the margin minus the bar's height: a margin of 120 and a
     * bar 8 high give 112. Before layout the height is 0, so the padding equals the margin.
     */
    public void setMarginTop(int marginTop) {
        this.topMargin = marginTop;
        if (container != null) {
            container.setPadding(0, marginTop, 0, 0);
            container.requestLayout();
            if (progressBar != null) {
                progressBar.setPadding(0, marginTop - progressBar.getHeight(), 0, 0);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches in the top strip are refused. With a margin of 200, a touch at y 150 returns
        // false and is left to the views underneath.
        if (ev.getY() < topMargin) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void loadUrl(String url) {
        webView.loadUrl(buildUrl(url));
    }

    private String buildUrl(String url) {
        String lower = url.toLowerCase(Locale.US);
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * Closes the results view by removing key 1 from SearchViewManager, then gives hasError to the
     * SearchView found under 12. That view shows the network message or reruns the list search.
     * The return value is always true.
     */
    @Override
    public boolean isShowing() {
        SearchViewManager.getInstance().remove(1);
        ItemConstants component = ReceiverRegistry.getInstance().get(12);

        if (component instanceof SearchView) {
            ((SearchView) component).refreshNetworkState(hasError);
        }
        return true;
    }
}
