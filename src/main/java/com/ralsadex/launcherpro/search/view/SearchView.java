/*
 * Hosts the search panel and switches it by message. Action 0 records a statistic, shows this
 * frame, starts contact loading and inflates a fresh SearchLayout; action 1 removes that layout
 * and cleans it up. Only the (Context, AttributeSet) constructor registers with ReceiverRegistry
 * and MessageDispatcher, and cleanup undoes both registrations along with the contact observers.
 * Several StateChecker answers are fixed true values, while isLocked and canDrag can close the
 * panel.
 */
package com.ralsadex.launcherpro.search.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLLayoutInflater;
import com.ralsadex.launcherpro.common.app.DisplayUtil;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.common.listener.StateChecker;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageHandler;
import com.ralsadex.launcherpro.common.message.MessageQueue;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.message.SearchViewManager;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.launcherpro.search.contacts.ContactChangeWatcher;
import com.ralsadex.launcherpro.search.contacts.ContactsManager;
import com.ralsadex.mie.launcherpro.R;

public class SearchView extends GLFrameLayout implements MessageHandler,
        StateChecker {
    private SearchLayout searchLayout;
    private ContactChangeWatcher contactWatcher;

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ReceiverRegistry.getInstance().register(this);
        MessageDispatcher.getInstance().register(this);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Top padding is set to the status bar height on every layout pass, so the panel starts
        // below the status bar.
        setPadding(0, DisplayUtil.getStatusBarHeight(getContext()), 0, 0);
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onMessage(int source, int action, Message message) {
        boolean consumed = false;
        switch (action) {
            case 0:
                StatisticsReporter.reportEvent(getContext(),
                        "launcher_search_click");
                showSearch();
                break;
            case 1:
                hideSearch();
                break;
            default:
                break;
        }
        return consumed;
    }

    /**
     * Each opening inflates a new SearchLayout, whose onFinishInflate registers its receiver and
     * raises the keyboard.
     */
    private void showSearch() {
        setVisible(true);
        loadContacts();
        // This view stays in MessageQueue while the panel is open, and hideSearch removes it.
        MessageQueue.getInstance().add(this);
        searchLayout = (SearchLayout) GLLayoutInflater.from(getContext())
                .inflate(R.layout.search_layout, this, false);
        addView(searchLayout);
    }

    /**
     * The contacts are read on the worker when the panel opens and none are loaded yet; the
     * watcher marks them unloaded after the contacts change, so the next opening reads them again.
     */
    private void loadContacts() {
        // The watcher is created and registered once for this view's life, and cleanup unregisters
        // it.
        if (contactWatcher == null) {
            // The handler is bound to the main looper, so markUnloaded runs on the main thread.
            contactWatcher = new ContactChangeWatcher(getContext(), new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    ContactsManager.getInstance().markUnloaded();
                }
            });
            contactWatcher.registerObservers();
        }
        if (!ContactsManager.getInstance().isLoaded()) {
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    ContactsManager.getInstance().reload();
                }
            });
        }
    }

    @Override
    public int getType() {
        // SearchWebView asks ReceiverRegistry for 12 and casts the result to SearchView to report
        // the network state.
        return 12;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        if (contactWatcher != null) {
            contactWatcher.unregisterObservers();
        }
        MessageDispatcher.getInstance().unregister(this);
        ReceiverRegistry.getInstance().unregister(this);
    }

    @Override
    public boolean canDrop() {
        return true;
    }

    @Override
    public boolean isLocked() {
        // With a view under key 1 in SearchViewManager, the answer comes from hasActiveView.
        // Otherwise the panel is closed and true is returned, which is how a tap on SearchLayout's
        // empty view closes it.
        if (SearchViewManager.getInstance().hasView(1)) {
            return SearchViewManager.getInstance().hasActiveView();
        } else {
            hideSearch();
            return true;
        }
    }

    @Override
    public boolean isFolderOpen() {
        return true;
    }

    /**
     * Hides the keyboard, closes the panel and then allows the drag.
     */
    @Override
    public boolean canDrag() {
        if (searchLayout != null) {
            searchLayout.setKeyboardVisible(false);
        }
        if (SearchViewManager.getInstance().hasView(1)) {
            SearchViewManager.getInstance().hasActiveView();
        }
        hideSearch();
        return true;
    }

    @Override
    public boolean isEditing() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * Detaches the layout, hides its keyboard and calls its cleanup, which unregisters its
     * receiver, then hides this frame. A second call finds searchLayout null and skips the layout
     * steps.
     */
    private void hideSearch() {
        MessageQueue.getInstance().remove(this);
        removeAllViews();
        if (searchLayout != null) {
            searchLayout.setKeyboardVisible(false);
            searchLayout.cleanup();
            searchLayout = null;
        }
        setVisible(false);
    }

    /**
     * Forwards the web view's error flag to the open layout; when the panel is closed there is
     * nothing to refresh.
     */
    public void refreshNetworkState(boolean error) {
        if (searchLayout != null) {
            searchLayout.refreshForNetwork(error);
        }
    }
}
