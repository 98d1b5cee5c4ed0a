/*
 * Adapts SelectionManager to the WallpaperSelection interface and to the names the wallpaper
 * screens call. It supplies the set's items as the full list of selectable paths. Without a source
 * set, getAllPaths yields an empty list.
 */
package com.ralsadex.tw.tw.wallpaper;

import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.theme.SelectionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection of the wallpapers of a wallpaper set: the store's SelectionManager under the names
 * the wallpaper screens use.
 */
public class WallpaperSelectionManager extends SelectionManager implements WallpaperSelection {

    private WallpaperSet mSet;

    public void setSourceSet(WallpaperSet set) {
        mSet = set;
    }

    @Override
    protected List<TWPath> getAllPaths() {
        // Reloads the set first so that count and items agree, then reads every item, from 0 up to
        // the count, in one call.
        ArrayList<TWPath> paths = new ArrayList<TWPath>();
        if (mSet != null) {
            mSet.reload();
            for (WallpaperItem item : mSet.getWallpaperItem(0, mSet.getWallpaperItemCount())) {
                paths.add(item.getPath());
            }
        }
        return paths;
    }

    public void setSelectionListener(final WallpaperSelection.SelectionListener listener) {
        // A null listener is passed on as null rather than wrapped; otherwise each callback is
        // forwarded with its arguments unchanged.
        setSelectionListener(listener == null ? null : new SelectionManager.SelectionListener() {
            @Override
            public void onSelectionModeChanged(int mode) {
                listener.onSelectionModeChange(mode);
            }

            @Override
            public void onSelectionChanged(TWPath path, boolean selected) {
                listener.onSelectionChange(path, selected);
            }
        });
    }

    /**
     * Same answer as isSelectionMode.
     */
    public boolean inSelectionMode() {
        return isInSelectionMode();
    }

    @Override
    public boolean isSelectionMode() {
        return isInSelectionMode();
    }

    /**
     * True when the base manager reports every path selected.
     */
    public boolean inSelectAllMode() {
        return isAllSelected();
    }

    public void deSelectAll() {
        deselectAll();
    }

    @Override
    public boolean isSelected(TWPath path) {
        return isItemSelected(path);
    }

    @Override
    public boolean isDisabled(TWPath path) {
        return isUnselectable(path);
    }

    @Override
    public void refresh() {
        refreshSelection();
    }
}
