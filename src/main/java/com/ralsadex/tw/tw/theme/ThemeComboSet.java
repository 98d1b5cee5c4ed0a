/*
 * Reads go through the child sets in order, as if their items formed one list, and the combo
 * listens to each child so that a child's dirty signal becomes this set's content change. The data
 * version moves only when a reload changes some child's version.
 */
package com.ralsadex.tw.tw.theme;

import com.ralsadex.tw.tw.TWPath;

import java.util.ArrayList;

/**
 * The items of several theme sets one after the other, e.g. "/LT/combo/{/LT/default,/LT/all}"
 * lists the built-in theme before the downloaded ones.
 */
public class ThemeComboSet extends ThemeSet implements ThemeSet.ContentListener {

    private final ThemeSet[] mSets;

    public ThemeComboSet(TWPath path, ThemeSet[] sets) {
        super(path, nextVersionNumber());
        mSets = sets;
        for (ThemeSet set : mSets) {
            set.addContentListener(this);
        }
    }

    @Override
    public ArrayList<ThemeItem> getThemeItem(int start, int count) {
        ArrayList<ThemeItem> items = new ArrayList<ThemeItem>();
        for (ThemeSet set : mSets) {
            int size = set.getThemeItemCount();
            // Example: child sizes 1 and 5, start 3, count 2. The first child is skipped and start
            // drops to 2. The second child gives its items 2 and 3, which are combined positions 3
            // and 4.
            if (count < 1) {
                break;
            }
            if (start < size) {
                int fetch = Math.min(count, size - start);
                ArrayList<ThemeItem> part = set.getThemeItem(start, fetch);
                items.addAll(part);
                // Count goes down by what the child actually returned, in case it gave fewer items
                // than asked.
                count -= part.size();
                // After the first child that contributes items, later children are read from their
                // beginning.
                start = 0;
            } else {
                start -= size;
            }
        }
        return items;
    }

    @Override
    public int getThemeItemCount() {
        int count = 0;
        for (ThemeSet set : mSets) {
            count += set.getThemeItemCount();
        }
        return count;
    }

    @Override
    public long reload() {
        boolean changed = false;
        for (ThemeSet set : mSets) {
            long version = set.getDataVersion();
            // Every child is reloaded, even after one has already changed, so each one is up to
            // date; the version only tells whether this set needs a new number.
            if (set.reload() != version) {
                changed = true;
            }
        }
        if (changed) {
            // When no child changed, the old version is returned, so callers comparing versions
            // see no change.
            mDataVersion = nextVersionNumber();
        }
        return mDataVersion;
    }

    @Override
    public boolean isLeafAlbum() {
        return false;
    }

    @Override
    public void onContentDirty() {
        notifyContentChanged();
    }
}
