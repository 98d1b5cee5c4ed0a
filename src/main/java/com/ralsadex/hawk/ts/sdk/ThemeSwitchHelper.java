/*
 * Switches the launcher theme along one of three paths. Reselecting the current theme only resets
 * the wallpaper, and selecting "app_internal" switches to the built-in theme. Anything else is a
 * theme package, read from a file path or, when that is not readable, from the ThemeFileContract
 * provider, and identified by the digest of its bytes. A successful switch creates two empty files
 * under a new key from LauncherThemeManager.nextThemeKey, writes packageName to the launcher theme
 * provider, then sets the wallpaper. On failure the files it created are deleted.
 */
package com.ralsadex.hawk.ts.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ralsadex.hawk.provider.ThemeFileContract;
import com.ralsadex.hawk.util.CharsetUtils;
import com.ralsadex.hawk.util.DigestUtils;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.hawk.util.WallpaperUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import junit.framework.Assert;

final class ThemeSwitchHelper {
    private static final String TAG = "ThemeSwitchHelp";

    /**
     * applied tells whether the theme took effect; needsRestart is true only when the provider row
     * was updated.
     */
    public static class SwitchResult {
        public boolean applied;
        public boolean needsRestart;

        public SwitchResult(boolean applied, boolean needsRestart) {
            this.applied = applied;
            this.needsRestart = needsRestart;
        }
    }

    public static SwitchResult switchTheme(Context context, Context themeContext, String currentPkg,
                                           String selectedPkg, String sourcePkg, String packageName) {
        // Checked first, so reselecting the current theme never reaches the "app_internal" test.
        if (CharsetUtils.contentEquals(selectedPkg, currentPkg)) {
            return resetToDefault(context, selectedPkg);
        }
        if (CharsetUtils.contentEquals(selectedPkg, "app_internal")) {
            return switchToAppInternal(context, themeContext, packageName);
        }
        return switchFromPackage(context, themeContext, selectedPkg, currentPkg,
                sourcePkg, packageName);
    }

    private static SwitchResult switchFromPackage(Context context, Context themeContext, String selectedPkg,
                                                  String currentPkg, String sourcePkg, String packageName) {
        // sourcePkg must equal the digest of the selected package's bytes, otherwise nothing is
        // applied. When currentPkg also equals that digest, only the wallpaper is set again, from
        // the file getThemeDirFile gives for that digest.
        String pkgHash = readThemeText(context, themeContext, selectedPkg);

        boolean samePkg = CharsetUtils.contentEquals(sourcePkg, pkgHash);
        if (!samePkg) {
            return new SwitchResult(false, false);
        }

        boolean samePkg2 = CharsetUtils.contentEquals(currentPkg, pkgHash);
        if (samePkg2) {
            return applyFromFile(context,
                    LauncherThemeManager.getThemeDirFile(context, pkgHash).getAbsolutePath());
        } else {
            return switchFromFile(context, themeContext, pkgHash, selectedPkg, packageName);
        }
    }

    private static SwitchResult switchToAppInternal(Context context, Context themeContext, String packageName) {
        // A key of 0 or less aborts the switch.
        int ver = LauncherThemeManager.nextThemeKey(context);
        if (ver > 0) {
            File tmpFile = LauncherThemeManager.getThemeFile(context,
                    "app_internal", ver);
            File dataFile = LauncherThemeManager.getPairedThemeFile(context, packageName, ver);

            // The second file is created only when the first was, and both are deleted if either
            // step or the provider update fails.
            boolean f1 = ThemeResourceUtils.ensureFile(tmpFile);
            boolean f2 = f1 && ThemeResourceUtils.ensureFile(dataFile);

            boolean dpSuccess = false;
            if (f1 && f2) {
                dpSuccess = updateThemePackage(context, themeContext, packageName);
            }

            if (dpSuccess) {
                setDefaultWallpaper(context);
                return new SwitchResult(true, true);
            } else {
                tmpFile.delete();
                dataFile.delete();
            }
        }
        return new SwitchResult(false, false);
    }

    private static SwitchResult resetToDefault(Context context, String selectedPkg) {
        // Reached only when selectedPkg equals currentPkg. The assertion throws for any theme
        // other than "app_internal", so the wallpaper reset is always the built-in one.
        Assert.assertTrue(CharsetUtils.contentEquals(selectedPkg, "app_internal"));
        setDefaultWallpaper(context);
        return new SwitchResult(true, false);
    }

    private static SwitchResult switchFromFile(Context context, Context themeContext, String pkgHash,
                                               String selectedPkg, String packageName) {
        File themePkgFile = LauncherThemeManager.getThemeDirFile(context, pkgHash);
        // The copy is hashed again and must match pkgHash before anything is recorded; any later
        // failure deletes the copy.
        boolean success = copyThemeToFile(context, themeContext, selectedPkg, themePkgFile);
        if (success) {
            String copyedPkgHash = readThemeText(context, themeContext,
                    themePkgFile.getAbsolutePath());
            boolean verify = CharsetUtils.contentEquals(copyedPkgHash, pkgHash);
            if (verify) {
                int ver = LauncherThemeManager.nextThemeKey(context);
                if (ver > 0) {
                    File tmpFile = LauncherThemeManager.getThemeFile(context, pkgHash, ver);
                    File dataFile = LauncherThemeManager.getPairedThemeFile(context, packageName, ver);

                    boolean f1 = ThemeResourceUtils.ensureFile(tmpFile);
                    boolean f2 = f1 && ThemeResourceUtils.ensureFile(dataFile);

                    boolean dpSuccess = false;
                    if (f1 && f2) {
                        dpSuccess = updateThemePackage(context, themeContext, packageName);
                    }

                    if (dpSuccess) {
                        setWallpaperFromFile(context, themePkgFile.getAbsolutePath());
                        // Returning here keeps the copied package, which the wallpaper was just
                        // read from.
                        return new SwitchResult(true, true);
                    } else {
                        tmpFile.delete();
                        dataFile.delete();
                    }
                }
            }
            themePkgFile.delete();
        }
        return new SwitchResult(false, false);
    }

    private static boolean copyThemeToFile(Context context, Context themeContext, String selectedPkg, File themePkgFile) {
        // A readable path is copied directly. Otherwise selectedPkg is appended as a path segment
        // to the ThemeFileContract URI of themeContext and read through the content resolver.
        if (new File(selectedPkg).canRead()) {
            return IoUtils.copyFile(selectedPkg, themePkgFile);
        } else {
            Uri uri = ThemeFileContract.getContentUri(themeContext);
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver()
                        .openInputStream(uri.buildUpon().appendPath(selectedPkg).build());
                return IoUtils.copyToFile(inputStream, themePkgFile);
            } catch (FileNotFoundException e) {

                // A missing provider file returns false; the stream is closed in either case.
                Log.w(TAG, "error", e);
            } finally {
                IoUtils.closeQuietly(inputStream);
            }
            return false;
        }
    }

    private static void setDefaultWallpaper(Context context) {
        // The apk wallpaper is used only in the apk build with a positive wallpaper resource id;
        // otherwise the bundled asset wallpaper is set.
        if (!TWEnvHelp.isApkVersion()||IoUtils.getWallpaperResId(context)<=0){
            WallpaperUtils.setAssetWallpaper(context,"wallpaper/tp_wallpaper.jpg");
        }else{
            WallpaperUtils.setApkWallpaper(context);
        }
    }

    private static void setWallpaperFromFile(Context context, String path) {
        // Theme packages keep their wallpaper at assets/wallpaper/tp_wallpaper.jpg inside the zip
        // file at path.
        WallpaperUtils.setZipWallpaper(context,path,"assets/wallpaper/tp_wallpaper.jpg");
    }

    private static SwitchResult applyFromFile(Context context, String selectedPkg) {
        setWallpaperFromFile(context, selectedPkg);
        return new SwitchResult(true, false);
    }

    /**
     * Builds the same URI as LauncherThemeContract.getContentUri.
     */
    public static Uri getThemeProviderUri(Context context) {
        String authority = context.getPackageName() + ".launcher.tw.sdk.provider.LauncherThemeProvider";
        return Uri.parse("content://" + authority + "/launcherTheme");
    }

    /**
     * Passes no selection, and reports success when the provider says at least one row changed.
     */
    public static boolean updateThemePackage(Context context, Context themeContext, String selectedPkg) {
        ContentValues values = new ContentValues();
        values.put("packageName", selectedPkg);
        int count = context.getContentResolver().update(getThemeProviderUri(context), values, null, null);
        return count > 0;
    }

    private static String readThemeText(Context context, Context themeContext, String selectedPkg) {
        String info = null;
        InputStream inputStream = null;
        try {
            if (new File(selectedPkg).canRead()) {
                inputStream = new FileInputStream(selectedPkg);
            } else {
                Uri uri = ThemeFileContract.getContentUri(themeContext);
                inputStream = context.getContentResolver()
                        .openInputStream(uri.buildUpon().appendPath(selectedPkg).build());
            }
            // Any exception while opening or hashing is logged and leaves null; the stream is
            // closed either way.
            info = DigestUtils.hexDigest(inputStream);
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return info;
    }
}
