package com.ralsadex.tw.tw.theme;

import android.net.Uri;

import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.ChangeListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Marks a theme set dirty when content under any of its URIs changes. It starts dirty, so the
 * set's first reload counts as a change.
 */
public class ContentChangeNotifier implements ChangeListener {

    private final ThemeSet mSet;
    private final AtomicBoolean mDirty = new AtomicBoolean(true);

    public ContentChangeNotifier(ThemeSet set, Uri[] uris) {
        mSet = set;
        for (Uri uri : uris) {
            TWEnvHelp.getTWDataManager().registerChangeNotifier(uri, this);
        }
    }

    /**
     * True once after each change, and clears the mark.
     */
    public boolean isDirty() {
        return mDirty.compareAndSet(true, false);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (mDirty.compareAndSet(false, true)) {
            mSet.notifyContentChanged();
        }
    }
}
