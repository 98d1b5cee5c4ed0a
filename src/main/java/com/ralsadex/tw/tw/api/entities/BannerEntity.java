/*
 * Nested classes with public fields, one per level of the answer: status at the top, and data.list
 * holding one BannerItem per banner, with its image address, theme id and package name.
 */
package com.ralsadex.tw.tw.api.entities;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

import java.util.List;

/**
 * Answer of banner/themeList: banner images, each leading to a theme.
 */
public class BannerEntity implements NoNeedProguard {
    public int status;
    public BannerDetail data;

    public static class BannerDetail implements NoNeedProguard {
        public List<BannerItem> list;

        public static class BannerItem implements NoNeedProguard {
            public String bannerUrl;
            public String id;
            public String packageName;
        }
    }
}
