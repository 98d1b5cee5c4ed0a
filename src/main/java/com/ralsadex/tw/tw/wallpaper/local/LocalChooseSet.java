/*
 * Provides a one-item leaf set whose only entry is the LocalChooseItem at /LW/choose/item, taken
 * from the data manager's cache or created when none is cached. The paging arguments are ignored,
 * and reload never changes the version.
 */
package com.ralsadex.tw.tw.wallpaper.local;

import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.TWDataManager;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.wallpaper.WallpaperItem;
import com.ralsadex.tw.tw.wallpaper.WallpaperSet;

import java.util.ArrayList;

public class LocalChooseSet extends WallpaperSet {

    public LocalChooseSet(TWPath path) {
        super(path, nextVersionNumber());
    }

    @Override
    public ArrayList<WallpaperItem> getWallpaperItem(int startIndex, int count) {
        ArrayList<WallpaperItem> albums = new ArrayList<WallpaperItem>(1);
        // The path is fixed, so once the manager holds the item, later calls return that same
        // object along with any Uri already set on it.
        final TWPath path = TWPath.fromString("/LW/choose/item");
        final TWDataManager manager = TWEnvHelp.getTWDataManager();
        synchronized (TWDataManager.LOCK) {
            LocalChooseItem album = (LocalChooseItem) manager.peekTWObject(path);
            if (album == null) {
                album = new LocalChooseItem(path);
            } else {
                // updateFilePath does nothing, so a cached item comes back unchanged.
                album.updateFilePath();
            }
            albums.add(album);
        }
        return albums;
    }

    @Override
    public int getWallpaperItemCount() {
        return 1;
    }

    @Override
    public long reload() {
        return mDataVersion;
    }

    @Override
    public boolean isLeafAlbum() {
        return true;
    }

}
