/*
 * getWallpaperItem maps a global range onto the parts in order, asking each only for the span that
 * falls inside it. reload reloads every part and creates a new data version only when some part's
 * version changed. Changes reported by any part are passed on to this set's own listeners.
 */
package com.ralsadex.tw.tw.wallpaper;

import com.ralsadex.tw.tw.TWPath;

import java.util.ArrayList;

/**
 * The items of several wallpaper sets one after the other, e.g.
 * "/LW/combo/{/LW/default,/LW/all}" lists the built-in wallpaper before the downloaded ones.
 */
public class WallpaperComboSet extends WallpaperSet implements WallpaperSet.ContentListener {

    private final WallpaperSet[] mSets;

    public WallpaperComboSet(TWPath path, WallpaperSet[] sets) {
        super(path, nextVersionNumber());
        mSets = sets;
        for (WallpaperSet set : mSets) {
            set.addContentListener(this);
        }
    }

    @Override
    public ArrayList<WallpaperItem> getWallpaperItem(int start, int count) {
        ArrayList<WallpaperItem> items = new ArrayList<WallpaperItem>();
        for (WallpaperSet set : mSets) {
            int size = set.getWallpaperItemCount();
            // Stops once the requested count has been collected.
            if (count < 1) {
                break;
            }
            // Example: parts of sizes 1 and 10, start 3, count 4: the first part is skipped and
            // start becomes 2, then the second part gives 4 items from its index 2.
            if (start < size) {
                int fetch = Math.min(count, size - start);
                ArrayList<WallpaperItem> part = set.getWallpaperItem(start, fetch);
                items.addAll(part);
                // Uses the number actually returned, since a part may return fewer than asked.
                count -= part.size();
                // Later parts are read from their beginning.
                start = 0;
            } else {
                start -= size;
            }
        }
        return items;
    }

    @Override
    public int getWallpaperItemCount() {
        int count = 0;
        for (WallpaperSet set : mSets) {
            count += set.getWallpaperItemCount();
        }
        return count;
    }

    @Override
    public long reload() {
        boolean changed = false;
        for (WallpaperSet set : mSets) {
            long version = set.getDataVersion();
            // A part counts as changed when its reload returns a version other than the one it had
            // before.
            if (set.reload() != version) {
                changed = true;
            }
        }
        if (changed) {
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
