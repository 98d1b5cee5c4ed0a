package com.ralsadex.tw.tw.theme.local;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

/**
 * One local theme's row as LocalTDBHelp.getThemeDetailsInfo reads it; previews holds the preview
 * entries separated by ';' and size the theme file's length in bytes.
 */
public class ThemeDetailsInfo implements NoNeedProguard {

    public String themeId;

    public int version;

    public String versionName;

    public String previews;

    public String name;

    public String author;

    public String description;

    public int size;

    public String filePath;

    public String packageName;

    public String md5;
}
