/*
 * Registers the "NW" object provider and builds objects by path. "/NW/all" yields the wallpaper
 * set, and "/NW/item/<id>" yields an item for that id. Any other path throws.
 */
package com.ralsadex.tw.tw.wallpaper.network;

import com.ralsadex.tw.tw.PathMatcher;
import com.ralsadex.tw.tw.TWObject;
import com.ralsadex.tw.tw.TWObjectProvider;
import com.ralsadex.tw.tw.TWPath;

public class NetworkWallpaperSource extends TWObjectProvider {

    private PathMatcher mPathMatcher;

    public NetworkWallpaperSource() {
        super("NW");
        mPathMatcher = new PathMatcher();
        mPathMatcher.add("/NW/all", 0);
        mPathMatcher.add("/NW/item/*", 1);
    }

    @Override
    public TWObject createObject(TWPath path) {
        TWObject object = null;

        switch (mPathMatcher.match(path)) {
        case 0: {
            object = new NetworkWallpaperSet(path);
            break;
        }
        case 1: {
            // The wildcard segment, the wallpaper id, is passed to the id constructor.
            object = new NetworkWallpaperItem(path, mPathMatcher.getVar(0));
            break;
        }
        default:
            throw new RuntimeException("bad path: " + path);
        }

        return object;
    }

}
