package com.ralsadex.tw.tw.api.entities;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

import java.util.List;

/**
 * Answer of theme/isUpdate: for each asked package with a newer version, the id of the newer
 * theme (field "themId").
 */
public class ThemeUpdateEntity implements NoNeedProguard {
    public int status;
    public ThemePackageInfo data;

    public static class ThemePackageInfo implements NoNeedProguard {
        public List<ThemePackage> result;

        public static class ThemePackage implements NoNeedProguard {
            public String packageName;
            public String themId;
        }
    }
}
