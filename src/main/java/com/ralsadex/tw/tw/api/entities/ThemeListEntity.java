package com.ralsadex.tw.tw.api.entities;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

import java.util.List;

/**
 * Answer of home/themeList: status 0 on success; data.count is the total number of themes, list
 * the asked page.
 */
public class ThemeListEntity implements NoNeedProguard {
    public int status;
    public ThemeList data;

    public static class ThemeList implements NoNeedProguard {
        public int count;
        public List<Theme> list;

        public static class Theme implements NoNeedProguard {
            public String id;
            public int versionCode;
            public String thumbnailUrl;
            public String name;
            public String packageName;
        }
    }
}
