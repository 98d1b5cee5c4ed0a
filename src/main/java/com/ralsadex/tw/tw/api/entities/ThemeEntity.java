package com.ralsadex.tw.tw.api.entities;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

import java.util.List;

/**
 * Answer of theme/detail: one theme with its package address, md5 and size in bytes, and the
 * addresses of its previews.
 */
public class ThemeEntity implements NoNeedProguard {
    public int status;
    public ThemeData data;

    public static class ThemeData implements NoNeedProguard {
        public Theme theme;

        public static class Theme implements NoNeedProguard {
            public int versionCode;
            public String versionName;
            public String packageMd5;
            public String packageUrl;
            public List<String> urls;
            public String name;
            public String author;
            public String description;
            public String packageName;
            public int size;
        }
    }
}
