/*
 * Exposes the network wallpapers stored in WallpaperDBHelp as a leaf WallpaperSet.
 * getWallpaperItem reads a page of rows and maps each to a NetworkWallpaperItem under
 * /NW/item/<wallpaperId>. It reuses the object the data manager already holds and updates it, or
 * creates a new one. A ChangeNotifier watches the provider URI and the DB change URI, and reload
 * bumps the version only when either one has reported a change.
 */
package com.ralsadex.tw.tw.wallpaper.network;

import android.net.Uri;
import android.util.SparseArray;

import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.TWDataManager;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.wallpaper.ChangeNotifier;
import com.ralsadex.tw.tw.wallpaper.WallpaperItem;
import com.ralsadex.tw.tw.wallpaper.WallpaperSet;
import com.ralsadex.hawk.provider.WallpaperProvider;

import java.util.ArrayList;

import junit.framework.Assert;

public class NetworkWallpaperSet extends WallpaperSet {

    private final TWPath mItemPath;
    private final ChangeNotifier mNotifier;

    public NetworkWallpaperSet(TWPath path) {
        super(path, nextVersionNumber());

        mItemPath = TWPath.fromString("/NW/item");
        mNotifier = new ChangeNotifier(this, new Uri[] {
                WallpaperProvider.getContentUri(TWEnvHelp
                        .getApplicationContext()),
                WallpaperDBHelp.changeUri
        });
    }

    @Override
    public ArrayList<WallpaperItem> getWallpaperItem(int start, int count) {

        // Keys in the array are absolute positions, which is why each key is offset by start when
        // the item is placed in the list.
        SparseArray<NetworkWallpaperData> array = WallpaperDBHelp.getInstance()
                .getWallpapers(start, count);

        Assert.assertTrue(array != null);

        int size = array.size();
        ArrayList<WallpaperItem> list = new ArrayList<WallpaperItem>(size);
        for (int i = 0; i < size; ++i) {
            int iKey = array.keyAt(i);

            NetworkWallpaperData data = array.get(iKey);
            TWPath itemPath = null;
            if (data != null) {
                itemPath = mItemPath.getChild(data.wallpaperId);
            } else {
                // A row without data maps to the shared "null" child path, which gives an item
                // with no data.
                itemPath = mItemPath.getChild("null");
            }
            WallpaperItem wi = getOrCreateItem(itemPath, data);

            list.add(iKey - start, wi);
        }
        return list;
    }

    private static WallpaperItem getOrCreateItem(TWPath path,
            NetworkWallpaperData data) {

        TWDataManager dataManager = TWEnvHelp.getTWDataManager();
        // Looking up and creating under the data manager's lock keeps one item object per path, so
        // concurrent loads update that item instead of creating duplicates.
        synchronized (TWDataManager.LOCK) {
            NetworkWallpaperItem item = (NetworkWallpaperItem) dataManager
                    .peekTWObject(path);
            if (item == null) {
                item = new NetworkWallpaperItem(path, data);
            } else {
                item.updateContent(data);
            }
            return item;
        }
    }

    @Override
    public int getWallpaperItemCount() {
        return WallpaperDBHelp.getInstance().getWallpaperCount();
    }

    @Override
    public long reload() {
        if (mNotifier.isDirty()) {
            mDataVersion = nextVersionNumber();
        }
        return mDataVersion;
    }

    @Override
    public boolean isLeafAlbum() {
        return true;
    }

}
