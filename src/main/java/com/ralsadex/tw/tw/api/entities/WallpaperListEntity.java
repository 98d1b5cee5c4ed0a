package com.ralsadex.tw.tw.api.entities;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

import java.util.List;

/**
 * Answer of home/wallpaperList: data.count is the total number of wallpapers, list the asked
 * page.
 */
public class WallpaperListEntity implements NoNeedProguard {
    public int status;
    public WallPaperListDetail data;

    public static class WallPaperListDetail implements NoNeedProguard {
        public int count;
        public List<WallpaperItem> list;

        public static class WallpaperItem implements NoNeedProguard {
            public String id;
            public String thumbnailUrl;
            public String type;
        }
    }
}
