/*
 * Holds process-wide singletons and settings for the theme code. initEnv stores the context,
 * creates the screen info, data, download, update, file-check, connectivity and other managers,
 * then starts the download service. Each getter just returns the stored static, so all of them
 * return null until initEnv has run, and methods that use the stored context throw before that. It
 * also builds the external-storage folders for themes and wallpapers, picks unused download file
 * names inside them, and reads and writes small flags in shared preferences.
 */
package com.ralsadex.tw.core.base;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;

import com.ralsadex.download.DownloadManager;
import com.ralsadex.hawk.util.CharsetUtils;
import com.ralsadex.tw.core.proguard.NoNeedProguard;
import com.ralsadex.tw.tw.LocalFileCheckHelper;
import com.ralsadex.tw.tw.SerenityManager;
import com.ralsadex.tw.tw.TWDataManager;
import com.ralsadex.tw.tw.TWDownloadHelp;
import com.ralsadex.tw.tw.theme.local.LocalThemeUpdater;

import java.io.File;

public class TWEnvHelp implements NoNeedProguard {

    private static final String TAG = "TWEnvHelp";
    
    /**
     * types of network settings stored in shared preferences
     */
    public static final int SP_TYPE_IS_ALLOW_MOBILE_NETWORK = 1;    
    /**
     * Keys for setNetworkWorkSP and getNetworkSP; they share numeric values with the download
     * types below but are read by different methods.
     */
    public static final int SP_TYPE_IS_AUTO_UPDATE = 2;

    /**
     * Accepted by getDownloadPath to choose the theme or wallpaper folder.
     */
    public static final int TYPE_THEME = 1;
    public static final int TYPE_WALLPAPER = 2;
    

    private static Context              sContext;
    private static ScreenInfo           sScreenInfo;
    private static TWDataManager        sTWDataManager;
    private static TWDownloadHelp       sTWDownloadHelp;
    private static LocalThemeUpdater    sLocalThemeUpdateHelp;
    private static LocalFileCheckHelper sLocalFileCheckHelp;
    private static NetworkConnectivityManager   sNetworkConnectivityManager;
    private static SerenityManager      sSerenityManager;
    
    /**
     * 主题SDK在应用私有目录下的文件夹名
     */
    private static final String          SDK_DIR = "theme_sdk_dir";


    /**
     * Overwrites every stored object on each call, so a second call replaces managers that other
     * code may still hold.
     */
    public static void initEnv(Context context) {
        sContext                = context;
        sScreenInfo             = new ScreenInfo(context);
        sTWDataManager          = new TWDataManager();
        sTWDownloadHelp         = new TWDownloadHelp();
        sLocalThemeUpdateHelp   = new LocalThemeUpdater();
        sLocalFileCheckHelp     = new LocalFileCheckHelper();
        sNetworkConnectivityManager = new NetworkConnectivityManager();
        sSerenityManager        = new SerenityManager();
        
        DownloadManager.startService(context);
    }
    
    public static TWDataManager getTWDataManager() {
        return sTWDataManager;
    }
    
    /**
     * The SDK folder lives under the app's private files directory and is only described here, not
     * created.
     */
    public static File getSdkDir() {
        return new File(sContext.getFilesDir(), SDK_DIR);
    }
    
    public static SerenityManager getSerenityManager() {
        return sSerenityManager;
    }
    
    public static NetworkConnectivityManager getNetworkConnectivityManager(){
        return sNetworkConnectivityManager;
    }

    /**
     * whether the details page language equals the cached one; caches the new language otherwise
     */
    public static boolean isThemeDetailsLanguageSome(String language) {
        // Returns true when the given language matches the cached one. Otherwise it stores the new
        // value with a synchronous commit and returns false, so calling twice with the same new
        // language gives false, then true.
        boolean result = true;
        SharedPreferences sp = getApplicationContext().getSharedPreferences("theme_sdk_key_file", Context.MODE_PRIVATE);       
        String saveLanguage = sp.getString("t_details_language_cache", null);
        
        if(!CharsetUtils.contentEquals(saveLanguage, language)){
            result = false;
            sp.edit().putString("t_details_language_cache", language).commit();
        }
        return result;
    }

    
    public static String getDownloadPath(int type, String fileName) {
        if(type == TYPE_WALLPAPER) {
            return wallpaperPath(fileName);
        } else if(type == TYPE_THEME) {
            return themePath(fileName);
        } else {
            // Any type other than TYPE_THEME or TYPE_WALLPAPER is rejected with an unchecked
            // exception.
            throw new RuntimeException("error type");
        }
    }

    private static String wallpaperPath(String fileName) {
        // Picks the first name not yet on disk: if a.jpg and a(1).jpg exist, the loop tries
        // a(1).jpg, then a(2).jpg, and returns a(2).jpg. It only checks existence and creates
        // nothing, so two calls made before either file is written return the same path.
        int count = 1;
        File dentry = new File(TWEnvHelp.getThemeStoreWallpaperDir(), fileName  + ".jpg");
        while(dentry.exists()) {
            dentry = new File(TWEnvHelp.getThemeStoreWallpaperDir(), fileName + "("+ (count++) + ")" + ".jpg");
        }
        String downloadPath = dentry.getAbsolutePath();
        return downloadPath;
    }
    
    private static String themePath(String fileName) {
        // Uses the same numbering as wallpaperPath with the .tstp extension: if x.tstp is taken,
        // the result is x(1).tstp.
        int count = 1;
        File dentry = new File(TWEnvHelp.getThemeStoreThemeDir(), fileName  + ".tstp");
        while(dentry.exists()) {
            dentry = new File(TWEnvHelp.getThemeStoreThemeDir(), fileName + "("+ (count++) + ")" + ".tstp");
        }
        String downloadPath = dentry.getAbsolutePath();
        return downloadPath;
    }

    public static Context getApplicationContext() {
        return sContext;
    }
    
    public static ScreenInfo getScreenInfo() {
        return sScreenInfo;
    }
    
    public static ContentResolver getContentResolver() {
        return sContext.getContentResolver();
    }
    
    public static Resources getResources() {
        return sContext.getResources();
    }
    
    public static TWDownloadHelp getWDownloadHelp() {
        return sTWDownloadHelp;
    }

    public static LocalThemeUpdater getLocalThemeUpdateHelp() {
        return sLocalThemeUpdateHelp;
    }
    
    public static LocalFileCheckHelper getLocalFileCheckHelp() {
        return sLocalFileCheckHelp;
    }

    public static File getThemeStoreWallpaperDir()  {
        return new File(getThemeStoreDir(), "Wallpaper");
    }
    
    public static File getThemeStoreThemeDir() {
        return new File(getThemeStoreDir(), "Theme");
    }
    
    public static File getThemeStoreDir() {
        // Resolves to external storage, then the root folder name, then ThemeStore; with the
        // default name this is ThemeStore/ThemeStore.
        return new File(Environment.getExternalStorageDirectory(), getRootDirName() + File.separator + "ThemeStore");
    }
    
    private static String getRootDirName() {
    	// The default is used when the app has no meta-data bundle, has no root_dir_name entry, or
    	// cannot find its own package.
    	String rootDirName = "ThemeStore";
    	try {
    		PackageManager packageManager = sContext.getPackageManager();
    		ApplicationInfo applicationInfo = packageManager.getApplicationInfo(sContext.getPackageName(),
    				PackageManager.GET_META_DATA);
    		Bundle metaData = applicationInfo.metaData;
    		if (metaData != null) {
    			rootDirName = metaData.getString("root_dir_name", "ThemeStore");
    		}
    	} catch (PackageManager.NameNotFoundException e) {
    		//nothing to do
    	}
    	return rootDirName;
    }
    
    public static String getVersionName(){
        String version = "1.0.27.tw";
        return version;
    }    
    
    public static boolean isApkVersion(){
        return false;
    }


    public static String getConfigLauncherPackageName(){
        String packageName = "com.ralsadex.mie.launcherpro";
        return packageName;
    }
    
    /**
     * whether the network is allow mobile network
     */
    public static void setNetworkWorkSP(Context context, int type, boolean value){
        SharedPreferences sp = context.getSharedPreferences("networkSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Separate ifs write at most one key, since the two types differ; an unknown type still
        // applies an empty edit.
        if(type == SP_TYPE_IS_ALLOW_MOBILE_NETWORK){
            editor.putBoolean("allowMobileNetwork", value);
        }
        if(type == SP_TYPE_IS_AUTO_UPDATE){
            editor.putBoolean("allowAutoUpdate", value);            
        }
        editor.apply();
    }
    
    /**
     * Unknown types and unset keys both read as false.
     */
    public static boolean getNetworkSP(Context context, int type){
        boolean result = false;
        SharedPreferences sp = context.getSharedPreferences("networkSetting", Context.MODE_PRIVATE);
        if(type == SP_TYPE_IS_ALLOW_MOBILE_NETWORK){
            result = sp.getBoolean("allowMobileNetwork", false);
        }else if(type == SP_TYPE_IS_AUTO_UPDATE){
            result = sp.getBoolean("allowAutoUpdate", false);
        }
        return result;
    }

}
