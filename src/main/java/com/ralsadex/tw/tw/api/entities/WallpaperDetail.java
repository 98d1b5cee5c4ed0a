package com.ralsadex.tw.tw.api.entities;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

import java.util.List;

/**
 * Answer of wallpaper/detail: the file address, preview address and md5 of each asked wallpaper.
 */
public class WallpaperDetail implements NoNeedProguard {
    public int status;
    public WallpaperList data;

    public static class WallpaperList implements NoNeedProguard {
        public List<WallpaperBean> list;

        public static class WallpaperBean implements NoNeedProguard {
            public String id;
            public String url;
            public String previewUrl;
            public String md5;
            public String author;
            public String type;
        }
    }
}
