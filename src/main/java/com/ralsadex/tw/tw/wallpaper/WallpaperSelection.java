package com.ralsadex.tw.tw.wallpaper;

import com.ralsadex.tw.tw.TWPath;

/**
 * What a wallpaper list shows of the user's selection.
 */
public interface WallpaperSelection {

    interface SelectionListener {
        /**
         * 1 enter selection mode, 2 leave it, 3 all selected, 4 none selected.
         */
        void onSelectionModeChange(int mode);

        void onSelectionChange(TWPath path, boolean selected);
    }

    int getSelectedCount();

    boolean isSelectionMode();

    boolean isSelected(TWPath path);

    boolean isDisabled(TWPath path);

    void refresh();
}
