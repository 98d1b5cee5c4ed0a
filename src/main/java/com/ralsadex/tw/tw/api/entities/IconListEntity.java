package com.ralsadex.tw.tw.api.entities;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

import java.util.List;

/**
 * Answer of icon/iconList: the package names of the icon filter list.
 */
public class IconListEntity implements NoNeedProguard {
    public int status;
    public IconList data;

    public static class IconList implements NoNeedProguard {
        public List<String> appList;
    }
}
