/*
 * Hands the selection manager the path of each theme in the given set, reloading the set first so
 * the count and the items are current; with no set the list is empty.
 */
package com.ralsadex.tw.tw.theme;

import com.ralsadex.tw.tw.TWPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection of the themes of a theme set.
 */
public class ThemeSelectionManager extends SelectionManager {

    private ThemeSet mSet;

    public void setThemeSet(ThemeSet set) {
        mSet = set;
    }

    @Override
    protected List<TWPath> getAllPaths() {
        ArrayList<TWPath> paths = new ArrayList<TWPath>();
        if (mSet != null) {
            mSet.reload();
            for (ThemeItem item : mSet.getThemeItem(0, mSet.getThemeItemCount())) {
                paths.add(item.getPath());
            }
        }
        return paths;
    }
}
