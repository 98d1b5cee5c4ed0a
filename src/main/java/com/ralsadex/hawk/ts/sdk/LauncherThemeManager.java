/*
 * Serves launcher icons, colors, folder layout values and wallpapers from the active theme, and
 * switches themes when a content provider reports a change. The constructor starts a background
 * worker thread, registers two content observers and loads the current theme synchronously. The
 * active theme is chosen from marker files under <files>/theme_sdk_dir/theme: "<name>-<key>-twn"
 * and "<package>-<key>-twp" pairs that share a key, with the largest usable key winning and stale
 * markers deleted. When no marker pair resolves, the app's built-in "app_internal" theme is used.
 * On a provider change, the worker queries the request and calls ThemeSwitchHelper; on success the
 * main thread reloads themeResources and iconHelper, sends reload and reset messages to the
 * callback, writes a result row back, and prunes markers older than the two largest keys.
 * shutdown() unregisters the observers and stops the worker thread.
 */
package com.ralsadex.hawk.ts.sdk;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.hawk.provider.ApplyResultUris;
import com.ralsadex.hawk.provider.LocalWallpaperUris;
import com.ralsadex.hawk.provider.WallpaperProvider;
import com.ralsadex.hawk.provider.WallpaperStreamUris;
import com.ralsadex.hawk.provider.WallpaperUris;
import com.ralsadex.hawk.util.CharsetUtils;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.hawk.util.BitmapUtils;
import com.ralsadex.hawk.util.WallpaperUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.Assert;

public class LauncherThemeManager implements IconPack {

    private static final String TAG = "LauncherTheme";

    /**
     * Values put in Message.what and handed straight to the constructor's callback: MSG_RELOAD and
     * MSG_RESET follow a finished apply, and MSG_PATH_CHANGED follows a change under the local
     * wallpaper URI.
     */
    private static final int MSG_RELOAD = 1;
    private static final int MSG_RESET = 2;
    private static final int MSG_PATH_CHANGED = 3;


    private Context appContext;
    /**
     * Used to build every provider URI, for the icon filter and processor, and for name mapping;
     * appContext supplies the ContentResolver, files directory, resources and main looper.
     */
    private Context themeContext;

    /**
     * Second path segment of the last URI reported by the path observer; openBackStream reads it,
     * and it stays null until the first such change.
     */
    private String currentPath;

    /**
     * Rebuilt together with themeResources on every loadThemeSource call, so the icon methods use
     * the theme loaded last.
     */
    private IconTransformer iconHelper;
    private ThemeResource themeResources;

    private ColorCatcherHelper themeBinder;

    private HandlerThread workerThread; // 工作线程
    private Handler mainHandler; // 主线程
    /**
     * Runs provider queries, result writes and file pruning off the main thread; both handlers are
     * cleared in shutdown.
     */
    private Handler workerHandler; // 工作线程

    private Handler.Callback callback;

    private ContentObserver configObserver;

    private ContentObserver pathObserver;

    /**
     * Volatile because loadThemeSource writes it on the constructing thread or the main thread,
     * while applyFromProvider reads it on the worker thread.
     */
    private volatile String themeName;

    private IconFilterHelper packageFilter;

    public LauncherThemeManager(Context appContext, Context themeContext, Handler.Callback callback) {
        Log.w(TAG, "LauncherTheme this = " + this);
        this.appContext = appContext;
        this.themeContext = themeContext;
        packageFilter = new IconFilterHelper(appContext, themeContext);
        // The worker thread and both handlers must exist before registerObservers, because each
        // observer is built with one of them as its dispatch handler.
        workerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        this.callback = callback;
        mainHandler = new Handler(appContext.getMainLooper());
        registerObservers(appContext, themeContext);
        // The theme loads synchronously on the calling thread, so the icon and resource methods
        // work as soon as the constructor returns.
        loadThemeSource(appContext, themeContext);
    }

    private void registerObservers(Context appContext, Context themeContext) {
        ContentResolver resolver = appContext.getContentResolver();
        registerConfigObserver(themeContext, resolver);
        registerPathObserver(themeContext, resolver);
        initHook(appContext);
    }

    private void initHook(Context appContext) {
    }

    private void registerPathObserver(Context themeContext, final ContentResolver resolver) {
        // Observes the local wallpaper URI and its descendants; the callbacks run on the main
        // thread through mainHandler.
        Uri uri = LocalWallpaperUris.getUri(themeContext);
        pathObserver = new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Here uri is the changed URI passed to onChange, not the registered one; it needs
                // at least two path segments, and the second becomes currentPath before the
                // callback is told with MSG_PATH_CHANGED.
                List<String> strings = uri.getPathSegments();
                String path = strings.get(1);
                currentPath = path;
                sendPathChangedMessage();
            }
        };
        resolver.registerContentObserver(uri, true, pathObserver);
    }


    private void registerConfigObserver(Context themeContext, final ContentResolver resolver) {
        final Uri uri = WallpaperProvider.getUri(themeContext);
        // Bound to workerHandler, so the provider query and theme switch in applyFromProvider run
        // on the background thread; every change under the provider URI, descendants included,
        // triggers one full query.
        configObserver = new ContentObserver(workerHandler) {
            @Override
            public void onChange(boolean selfChange) {
                applyFromProvider(resolver, uri);
            }
        };
        Log.w(TAG, "uri = " + uri);
        resolver.registerContentObserver(uri, true, configObserver);
    }

    private void scheduleApply() {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                String packageName = appContext.getPackageName();
                ThemeSwitchHelper.SwitchResult result = ThemeSwitchHelper.switchTheme(appContext, themeContext, themeName, "app_internal", null, packageName);
                Log.w(TAG, "result = " + result);
                if (result.applied) {
                    clearTipAndReload();
                } else {
                    reportFailure();
                }
            }
        });
    }

    /**
     * Reads one pending apply request from the provider and switches to it; runs on the worker
     * thread.
     */
    private void applyFromProvider(final ContentResolver resolver, Uri uri) {
        Cursor cursor = resolver.query(uri, new String[]{"filePath", "md5", "packageName", "theme_type"}, null, null, null);
        if (cursor == null) {
            return;
        }
        // Any row count other than exactly one, including zero, is ignored after the cursor is
        // closed.
        if (cursor.getCount() != 1) {
            cursor.close();
            return;
        }
        cursor.moveToNext();
        String filePath = cursor.getString(0);
        String md5 = cursor.getString(1);
        String packageName = cursor.getString(2);
        int themeType = cursor.getInt(3);
        Log.w(TAG, "filePath = " + filePath + ",md5 = " + md5 + ",packageName = " + packageName + ",themeType = " + themeType);
        cursor.close();
        // Only theme_type 0 is handled; rows with other types are read and dropped.
        if (themeType == 0) {
            // The current themeName is passed along as the theme being replaced. Applied with
            // needsRestart, or applied while the color catcher tip file exists, leads to a reload
            // on the main thread; applied otherwise writes result 0 and posts a reset; not applied
            // writes result 1.
            ThemeSwitchHelper.SwitchResult result = ThemeSwitchHelper.switchTheme(appContext, themeContext, themeName, filePath, md5, packageName);
            Log.w(TAG, "result = " + result);
            if (result.applied) {
                if (result.needsRestart) {
                    clearTipAndReload();
                } else if (hasColorCatcherTip(appContext)) {
                    clearTipAndReload();
                } else {
                    reportFailureAndReset();
                }
            } else {
                reportFailure();
            }
        }
    }

    /**
     * Writes result 1 with theme_type 0 to the apply-result URI on the calling thread, with no
     * reload and no message to the callback.
     */
    private void reportFailure() {
        Uri uri = ApplyResultUris.getUri(themeContext);


        ContentValues values = new ContentValues();
        values.put("result", 1);
        values.put("theme_type", 0);
        appContext.getContentResolver().update(uri, values, null, null);
    }

    private void clearTipAndReload() {
        // Posted to the main thread so the tip file removal, the reload and the callback messages
        // all happen there, in that order; once the tip is deleted, hasColorCatcherTip is false
        // for the next apply unless the file is created again.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                File colorTip = getColorCatcherTipFile(appContext);
                colorTip.delete();
                reloadTheme();
            }
        });
    }

    /**
     * Posts MSG_RESET to the main thread but writes result 0 immediately on the calling thread, so
     * the provider update can land before the callback sees the reset.
     */
    private void reportFailureAndReset() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendResetMessage();
            }
        });

        Uri uri = ApplyResultUris.getUri(themeContext);
        ContentValues values = new ContentValues();
        values.put("result", 0);
        values.put("theme_type", 0);
        appContext.getContentResolver().update(uri, values, null, null);
    }

    /**
     * Picks the active theme through detectThemeNameAndPackage and rebuilds themeResources and
     * iconHelper from it. For "app_internal" the resource comes from this app's own package;
     * otherwise from directory theme/<name> plus the paired package, e.g. {"abc", "com.x"} uses
     * <files>/theme_sdk_dir/theme/abc with "com.x".
     */
    private void loadThemeSource(Context appContext, Context themeContext) {
        String[] applyThemeNameAndPackageName = detectThemeNameAndPackage();
        Log.w(TAG, "applyThemeNameAndPackageName[0] = " + applyThemeNameAndPackageName[0] + ",applyThemeNameAndPackageName[1] = " + applyThemeNameAndPackageName[1]);

        ThemeStoreThemeResource themeResources;
        if (CharsetUtils.contentEquals(applyThemeNameAndPackageName[0], "app_internal")) {
            themeResources = new ThemeStoreThemeResource(appContext, appContext.getPackageName());
        } else {
            File applyOldThemeFile = getThemeDirFile(appContext, applyThemeNameAndPackageName[0]);
            themeResources = new ThemeStoreThemeResource(appContext, applyOldThemeFile.getAbsolutePath(), applyThemeNameAndPackageName[1]);
        }

        themeName = applyThemeNameAndPackageName[0];
        this.themeResources = themeResources;
        iconHelper = new ThemeIconProcessor(themeResources, appContext, themeContext, packageFilter);
    }

    /**
     * The order matters: the new resources are loaded before finishApply tells the callback to
     * reload, and old files are pruned afterwards on the worker thread.
     */
    private void reloadTheme() {
        loadThemeSource(appContext, themeContext);
        finishApply();
        cleanOldThemeFiles();
    }


    private void scheduleReload() {
        requestReload();
    }

    // 清除旧主题
    private void cleanOldThemeFiles() {
        // On the worker thread, keeps the -twn and -twp markers of the two largest keys plus the
        // entries named after those keys' themes, and deletes every other entry in the theme
        // directory. Nothing is pruned while fewer than three -twn markers exist.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                File rootDir = getThemeDir(appContext);
                File[] files = rootDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith("-twn");
                    }
                });
                if (files == null || files.length < 3) {
                    return;
                }
                int size = files.length;
                int[] keysArray = new int[size];
                for (int i = 0; i < size; i++) {
                    File file = files[i]; // 29bbc911bb34d211f6fa7055df6c41f1-xxxxxxx-twn
                    String name = file.getName();
                    // The key is the second dash-separated piece, so the name part of a -twn
                    // marker must contain no dash or parseInt fails; for "abc-12-twn" the key is
                    // 12.
                    String split = name.split("-")[1];
                    keysArray[i] = Integer.parseInt(split);
                }
                Arrays.sort(keysArray);
                ArrayList<String> tags = new ArrayList<>(4);
                // Example: keys 3, 7 and 5 sort to [3, 5, 7], giving the tags -7-twp, -5-twp,
                // -7-twn and -5-twn.
                tags.add("-" + keysArray[size - 1] + "-twp");
                tags.add("-" + keysArray[size - 2] + "-twp");
                tags.add("-" + keysArray[size - 1] + "-twn");
                tags.add("-" + keysArray[size - 2] + "-twn");


                ArrayList<String> names = new ArrayList<>(2);

                // Theme names are collected so the theme directories of the two kept keys survive;
                // a key whose -twn marker is not unique adds no name.
                int maxKey1 = keysArray[size - 1];
                String themeName1 = findThemeNameForKey(rootDir, maxKey1);
                if (themeName1 != null) {
                    names.add(themeName1);
                }

                int maxKey2 = keysArray[size - 2];
                String themeName2 = findThemeNameForKey(rootDir, maxKey2);
                if (themeName2 != null) {
                    names.add(themeName2);
                }


                // Everything else is deleted, including theme directories of older keys;
                // File.delete removes a directory only when it is empty, so a non-empty one stays.
                File[] deleteFiles = rootDir.listFiles();
                for (File file : deleteFiles) {
                    String name = file.getName();
                    if (!endsWithAny(name, tags)) {
                        if (!names.contains(name)) {
                            file.delete();
                        }
                    }
                }
            }
        });
    }

    private boolean endsWithAny(String name, ArrayList<String> tags) {
        for (String tag : tags) {
            if (name.endsWith(tag)) {
                return true;
            }
        }
        return false;
    }

    // "<themeName>-<key>-twn" 文件记录主题名
    private String findThemeNameForKey(File rootDir, int key) {
        // The leading dash keeps key 2 from matching "abc-12-twn". Returns null unless exactly one
        // file matches; otherwise strips the suffix, so "abc-12-twn" with key 12 gives "abc".
        final String postfix = "-" + key + "-twn";
        final File[] maxFiles = rootDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(postfix);
            }
        });
        if (maxFiles == null || maxFiles.length != 1) {
            return null;
        }
        String name = maxFiles[0].getName();
        String applyThemeName = name.substring(0, name.length() - postfix.length());
        return applyThemeName;
    }


    /**
     * Called on the main thread from reloadTheme: the callback gets MSG_RELOAD and then MSG_RESET
     * synchronously, and result 0 is written to the apply-result URI later on the worker thread.
     */
    private void finishApply() {
        sendReloadMessage();
        sendResetMessage();
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                Uri uri = ApplyResultUris.getUri(themeContext);
                ContentValues values = new ContentValues();
                values.put("result", 0);
                values.put("theme_type", 0);
                appContext.getContentResolver().update(uri, values, null, null);
            }
        });
    }

    private void requestReload() {
        sendReloadMessage();
    }

    /**
     * Messages are delivered by calling the callback directly, not through a Handler, so the
     * callback runs on the sending thread, which is the main thread for reloads, resets and path
     * changes started by the observers.
     */
    private void sendReloadMessage() {
        Message message = new Message();
        message.what = MSG_RELOAD;
        callback.handleMessage(message);
    }

    private void sendResetMessage() {
        Message message = new Message();
        message.what = MSG_RESET;
        callback.handleMessage(message);
    }

    private void sendPathChangedMessage() {
        Message message = new Message();
        message.what = MSG_PATH_CHANGED;
        callback.handleMessage(message);
    }

    /**
     * Checked after a switch that applied without needsRestart; the file's presence decides
     * between a reload and a reset.
     */
    public static boolean hasColorCatcherTip(Context context) {
        return getColorCatcherTipFile(context).exists();
    }

    public static File getColorCatcherTipFile(Context context) {
        return new File(getThemeRootDir(context), "colorCatcher/color_catcher_tip");
    }

    /**
     * The -twn marker for a theme, theme/<name>-<key>-twn; it shares its key with the -twp marker
     * from getPairedThemeFile, and together they link a theme name to a package.
     */
    public static File getThemeFile(Context context, String applyThemeName, int key) {
        return new File(getThemeRootDir(context), "theme/" + applyThemeName + "-" + key + "-twn");
    }

    /**
     * The package part is recovered by findPackageForKey, which strips the "-<key>-twp" suffix
     * from the file name.
     */
    public static File getPairedThemeFile(Context context, String packageName, int key) {
        return new File(getThemeRootDir(context), "theme/" + packageName + "-" + key + "-twp");
    }

    /**
     * Hands out a key larger than both the stored counter's previous hand-outs and every key found
     * in marker names, then stores the next value. Example: stored 4 and largest file key 6 give
     * max(4, 7) = 7, store 8 and return 7; stored 9 with the same files returns 9 and stores 10. A
     * failed commit returns 0.
     */
    public static int nextThemeKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("theme_sdk_key_file", Context.MODE_PRIVATE);
        int key = preferences.getInt("key", 1);
        int maxKey = getMaxKey(context);
        Log.w(TAG, "key = " + key + ",maxKey = " + maxKey);
        int max = Math.max(key, maxKey + 1);
        boolean success = preferences.edit().putInt("key", max + 1).commit();
        Log.w(TAG, "key = " + max + ",success = " + success);
        return success ? max : 0;
    }

    public static File getThemeDirFile(Context context, String applyThemeName) {
        return new File(getThemeDir(context), applyThemeName);
    }

    public static File getThemeDir(Context context) {
        return new File(getThemeRootDir(context), "theme");
    }

    public static File getIconFilterDir(Context context) {
        return new File(getThemeRootDir(context), "IconFilter");
    }


    /**
     * All theme data lives under theme_sdk_dir in the app's internal files directory, and every
     * other path helper here builds on it.
     */
    public static File getThemeRootDir(Context context) {
        return new File(context.getFilesDir(), "theme_sdk_dir");
    }

    /**
     * Counts -twn markers in the theme directory: none, or a missing directory that gives a null
     * listing, means the built-in theme; one goes to resolveSingleThemeFile and more to
     * resolveMultipleThemeFiles.
     */
    private String[] detectThemeNameAndPackage() {
        File rootDir = getThemeDir(appContext);
        File[] files = rootDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith("-twn");
            }
        });
        if (files == null || files.length == 0) {
            return defaultThemeNameAndPackage();
        }
        if (files.length == 1) {
            return resolveSingleThemeFile(rootDir, files);
        } else {
            return resolveMultipleThemeFiles(rootDir, files);
        }
    }

    /**
     * Returns the largest key among names ending with tag, or 0 when none match or the directory
     * is missing; "abc-3-twn" and "abc-9-twn" give 9.
     */
    private static int findMaxKey(File rootDir, String tag) {
        final String tag2 = tag;
        File[] files = rootDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(tag2);
            }
        });
        if (files == null || files.length == 0) {
            return 0;
        }

        int size = files.length;
        int[] keysArray = new int[size];
        for (int i = 0; i < size; i++) {
            File file = files[i]; // 29bbc911bb34d211f6fa7055df6c41f1-xxxxxxx-twn
            String name = file.getName();
            keysArray[i] = Integer.parseInt(name.split("-")[1]);
        }
        Arrays.sort(keysArray); // 升序排列

        return keysArray[size - 1];
    }

    /**
     * Covers both marker types, so a key left by a -twp marker without its -twn partner is still
     * never handed out again by nextThemeKey.
     */
    private static int getMaxKey(Context context) {
        File rootDir = getThemeDir(context);
        int nMaxKey = findMaxKey(rootDir, "-twn");

        int pMaxKey = findMaxKey(rootDir, "-twp");

        Log.w(TAG, "nMaxKey = " + nMaxKey + ",pMaxKey = " + pMaxKey);

        return Math.max(nMaxKey, pMaxKey);
    }


    // 当前选中app自带主题
    private String[] defaultThemeNameAndPackage() {
        // The built-in theme is named "app_internal" and paired with this app's own package.
        return new String[]{"app_internal", appContext.getPackageName()};
    }

    /**
     * Resolves the only -twn marker and deletes stale markers it finds. Example: "abc-5-twn" gives
     * name "abc" and key "5"; with "com.x-5-twp" present and directory theme/abc existing, the
     * result is {"abc", "com.x"}.
     */
    private String[] resolveSingleThemeFile(File rootDir, File[] files) {
        File file = files[0];
        String name = file.getName();
        String[] temp = name.split("-");
        String applyThemeName = temp[0];
        String key = temp[1];
        Log.w(TAG, "name = " + applyThemeName + ",key = " + key);

        String packageName = findPackageForKey(rootDir, key);
        String[] applyThemeNameAndPackageName;
        if (packageName == null) { // 没有找到对应的包信息
            // Without a unique -twp partner, the marker and the theme directory of that name are
            // removed.
            file.delete();
            new File(rootDir, applyThemeName).delete();
            applyThemeNameAndPackageName = defaultThemeNameAndPackage(); // 商店主题 并且被删除
        } else {
            if (applyThemeName.equals("app_internal")) {
                // junit Assert throws AssertionFailedError when the internal marker is paired with
                // another package, so a mismatch stops loading instead of falling back.
                Assert.assertTrue("packageName = " + packageName + ":" + appContext.getPackageName(), packageName.equals(appContext.getPackageName()));
                applyThemeNameAndPackageName = defaultThemeNameAndPackage(); // 当前选中app自带主题
            } else {
                File oldThemeFile = getThemeDirFile(appContext, applyThemeName);
                if (oldThemeFile.exists()) { // 商店主题 存在当前旧主题
                    applyThemeNameAndPackageName = new String[]{applyThemeName, packageName};
                } else { // 商店主题 被删除
                    // The theme directory is gone, so both markers for this key are deleted before
                    // falling back.
                    file.delete();
                    new File(rootDir, packageName + "-" + key + "-twp").delete();
                    applyThemeNameAndPackageName = defaultThemeNameAndPackage();
                }
            }
        }
        return applyThemeNameAndPackageName;
    }

    /**
     * Tries the largest key, then the second largest, and returns the first that resolves; stale
     * markers found along the way are deleted, and when neither resolves the built-in theme is
     * used. Keys below the two largest are not examined here.
     */
    private String[] resolveMultipleThemeFiles(File rootDir, File[] files) {
        final int size = files.length;
        // detectThemeNameAndPackage calls this only with two or more files.
        Assert.assertTrue("size = " + size, size > 1);
        int[] keysArray = new int[size];
        for (int i = 0; i < size; i++) {
            File file = files[i]; // 29bbc911bb34d211f6fa7055df6c41f1-xxxxxxx-twn
            String name = file.getName();
            String split = name.split("-")[1];
            keysArray[i] = Integer.parseInt(split);
        }
        Arrays.sort(keysArray); // 升序排列
        Context context = appContext;
        {
            int maxKey = keysArray[size - 1];
            String packageName = findPackageForKey(rootDir, Integer.toString(maxKey));
            Log.w(TAG, "1 maxKey = " + maxKey + ",packageName = " + packageName);
            if (packageName != null) {
                String applyThemeName = findThemeNameForKey(rootDir, maxKey);
                if (applyThemeName != null) {
                    String[] temp = resolveThemeEntry(context, maxKey, packageName, applyThemeName);
                    if (temp != null) {
                        return temp;
                    }
                } else {
                    // Reached when more than one -twn marker carries this key, since the key was
                    // parsed from at least one; only the -twp marker is deleted.
                    deletePairedThemeFile(context, maxKey, packageName); // 删除包文件
                }
            } else {
                // No unique -twp partner exists, so the -twn marker and its theme directory are
                // removed.
                deleteThemeFiles(rootDir, context, maxKey); // 删除两个文件
            }
        }
        {
            int maxKey = keysArray[size - 2];
            String packageName = findPackageForKey(rootDir, Integer.toString(maxKey));
            Log.w(TAG, "2 maxKey = " + maxKey + ",packageName = " + packageName);
            if (packageName != null) {
                String applyThemeName = findThemeNameForKey(rootDir, maxKey);
                if (applyThemeName != null) {
                    String[] temp = resolveThemeEntry(context, maxKey, packageName, applyThemeName);
                    if (temp != null) {
                        return temp;
                    }
                } else {
                    deletePairedThemeFile(context, maxKey, packageName);
                }
            } else {
                deleteThemeFiles(rootDir, context, maxKey);
            }
        }
        return defaultThemeNameAndPackage();
    }

    /**
     * Returns the pair for a theme whose directory exists, the built-in pair for "app_internal",
     * or null after deleting both markers when the directory is gone, which makes the caller try
     * the next key.
     */
    private String[] resolveThemeEntry(Context context, int maxKey, String packageName, String applyThemeName) {
        String[] temp;
        if (applyThemeName.equals("app_internal")) {
            Assert.assertTrue("packageName = " + packageName + ":" + context.getPackageName(), packageName.equals(context.getPackageName()));
            temp = defaultThemeNameAndPackage();
        } else {
            File file = getThemeDirFile(context, applyThemeName); // 商店主题
            if (file.exists()) { // 存在
                temp = new String[]{applyThemeName, packageName};
            } else {
                deleteStaleTheme(context, maxKey, packageName, applyThemeName);
                temp = null;
            }
        }
        return temp;
    }

    private void deletePairedThemeFile(Context context, int key, String packageName) {
        File packageFile = getPairedThemeFile(context, packageName, key); // 删除包文件
        packageFile.delete();
    }

    private void deleteStaleTheme(Context context, int key, String packageName, String applyThemeName) {
        File maxThemeFile = getThemeFile(context, applyThemeName, key);
        maxThemeFile.delete();
        deletePairedThemeFile(context, key, packageName);
    }

    private void deleteThemeFiles(File rootDir, Context context, int maxKey) {
        // The theme directory is removed only if it is empty, as File.delete does not remove a
        // non-empty directory.
        String applyThemeName2 = findThemeNameForKey(rootDir, maxKey);
        if (applyThemeName2 != null) {
            File maxThemeFile = getThemeFile(context, applyThemeName2, maxKey);
            maxThemeFile.delete();
            File file = getThemeDirFile(context, applyThemeName2);
            file.delete();
        }
    }

    // "<packageName>-<key>-twp" 文件记录包名
    private String findPackageForKey(File rootDir, String key) {
        // Same matching as findThemeNameForKey but for -twp markers, with the key passed as a
        // string: key "5" and "com.x-5-twp" give "com.x".
        final String postfix2 = "-" + key + "-twp";
        final File[] files = rootDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(postfix2);
            }
        });
        if (files == null || files.length != 1) {
            return null;
        }
        String name = files[0].getName();
        String packageName = name.substring(0, name.length() - postfix2.length());
        return packageName;
    }

    /**
     * When both hold, the icon methods skip iconHelper and return the input unchanged or only
     * converted between Bitmap and Drawable.
     */
    private boolean shouldUseRawDrawable() {
        if (TWEnvHelp.isApkVersion() && isLegacy()) {
            return true;
        }
        return false;
    }

    @Override
    public Drawable wrapDrawable(Drawable originIcon) {
        if (shouldUseRawDrawable()) {
            return originIcon;
        }
        return iconHelper.wrapDrawable(originIcon);
    }

    @Override
    public Drawable wrapBitmap(Bitmap originBitmap) {
        if (shouldUseRawDrawable()) {
            // In raw mode the bitmap is wrapped in a BitmapDrawable built with the app's
            // resources, with no theme processing.
            BitmapDrawable drawable = new BitmapDrawable(appContext.getResources(), originBitmap);
            return drawable;
        }
        return iconHelper.wrapBitmap(originBitmap);
    }

    @Override
    public Drawable wrapDrawableFor(Drawable originIcon, ComponentName componentName) {
        if (shouldUseRawDrawable()) {
            return originIcon;
        }
        // The raw check runs here and again in the String overload this forwards to.
        return wrapDrawableFor(originIcon, componentName.getPackageName(), componentName.getClassName());
    }

    @Override
    public Drawable wrapBitmapFor(Bitmap originBitmap, ComponentName componentName) {
        if (shouldUseRawDrawable()) {
            BitmapDrawable drawable = new BitmapDrawable(appContext.getResources(), originBitmap);
            return drawable;
        }
        return wrapBitmapFor(originBitmap, componentName.getPackageName(), componentName.getClassName());
    }

    @Override
    public Drawable wrapDrawableFor(Drawable originIcon, String packageName, String className) {
        if (shouldUseRawDrawable()) {
            return originIcon;
        }
        return iconHelper.wrapDrawableFor(originIcon, packageName, className);
    }

    @Override
    public Drawable wrapBitmapFor(Bitmap originBitmap, String packageName, String className) {
        if (shouldUseRawDrawable()) {
            BitmapDrawable drawable = new BitmapDrawable(appContext.getResources(), originBitmap);
            return drawable;
        }
        return iconHelper.wrapBitmapFor(originBitmap, packageName, className);
    }


    @Override
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (shouldUseRawDrawable()) {
            // In raw mode the drawable is converted with ThemeResourceUtils.toBitmap instead of
            // the theme's processing.
            return ThemeResourceUtils.toBitmap(drawable);
        }
        return iconHelper.drawableToBitmap(drawable);
    }


    @Override
    public Bitmap maskBitmap(Bitmap bitmap) {
        if (shouldUseRawDrawable()) {
            return bitmap;
        }
        return iconHelper.maskBitmap(bitmap);
    }

    @Override
    public Bitmap drawableToBitmapFor(Drawable drawable, ComponentName compoentName) {
        if (shouldUseRawDrawable()) {
            return ThemeResourceUtils.toBitmap(drawable);
        }
        return drawableToBitmapFor(drawable, compoentName.getPackageName(), compoentName.getClassName());
    }

    @Override
    public Bitmap maskBitmapFor(Bitmap bitmap, ComponentName componentName) {
        if (shouldUseRawDrawable()) {
            return bitmap;
        }
        return maskBitmapFor(bitmap, componentName.getPackageName(), componentName.getClassName());
    }


    @Override
    public Bitmap drawableToBitmapFor(Drawable drawable, String packageName, String clsName) {
        if (shouldUseRawDrawable()) {
            return ThemeResourceUtils.toBitmap(drawable);
        }
        return iconHelper.drawableToBitmapFor(drawable, packageName, clsName);
    }

    @Override
    public Bitmap maskBitmapFor(Bitmap bitmap, String packageName, String clsName) {
        if (shouldUseRawDrawable()) {
            return bitmap;
        }
        return iconHelper.maskBitmapFor(bitmap, packageName, clsName);
    }

    @Override
    public int[] getShowContentSize() {
        // Unlike the other icon methods, this always asks iconHelper, even when
        // shouldUseRawDrawable is true.
        return iconHelper.getShowContentSize();
    }


    @Override
    public boolean isEnabled() {
        // True only when the loaded resource is a ThemeSourceImpl; in that case the all-apps and
        // folder getters read drawables from this app's own resources instead of themeResources.
        return themeResources instanceof ThemeSourceImpl;
    }

    @Override
    public boolean isScaled() {
        return false;
    }

    @Override
    public boolean isLegacy() {
        return themeResources.isApkTheme();
    }

    @Override
    public int getIconTextColor() {
        int color = themeResources.getColor("tp_icon_text_color");
        // A theme value of 0 counts as unset and is replaced by -1, which as an ARGB int is opaque
        // white.
        return color == 0 ? -1 : color;
    }

    @Override
    public int resolveColor(int color) {
        int color2 = themeResources.getColor("tp_icon_text_color");
        // The theme color wins when set; 0 means unset, so theme 0 and input 0xFF112233 return
        // 0xFF112233.
        return color2 != 0 ? color2 : color;
    }

    @Override
    public Drawable getAllAppsIcon() {
        Drawable background;
        if (isEnabled()) {
            // Looks the drawable up by name in this app's own package; an id of 0 means it does
            // not exist and gives null.
            int id = ThemeResourceUtils.getDrawableId(appContext.getResources(), "tp_tcl_launcher_allapp", appContext.getPackageName());
            background = id != 0 ? IoUtils.getDrawable(appContext.getResources(), id) : null;
        } else {
            background = themeResources.getDrawable("tp_tcl_launcher_allapp");
        }
        return background;
    }

    @Override
    public Bitmap getAllAppsBitmap() {
        Bitmap bitmap;
        if (isEnabled()) {
            int id = ThemeResourceUtils.getDrawableId(appContext.getResources(), "tp_tcl_launcher_allapp", appContext.getPackageName());
            bitmap = id != 0 ? BitmapFactory.decodeResource(appContext.getResources(), id) : null;
        } else {
            bitmap = themeResources.getBitmap("tp_tcl_launcher_allapp");
        }
        return bitmap;
    }

    @Override
    public Drawable getFolderBackground() {
        Drawable background;
        if (isEnabled()) {
            int id = ThemeResourceUtils.getDrawableId(appContext.getResources(), "tp_folder_bg", appContext.getPackageName());
            background = id != 0 ? IoUtils.getDrawable(appContext.getResources(), id) : null;
        } else {
            background = themeResources.getDrawable("tp_folder_bg");
        }
        return background;
    }

    @Override
    public Bitmap getFolderBackgroundBitmap() {
        Bitmap bitmap;
        if (isEnabled()) {
            int id = ThemeResourceUtils.getDrawableId(appContext.getResources(), "tp_folder_bg", appContext.getPackageName());
            bitmap = id != 0 ? BitmapFactory.decodeResource(appContext.getResources(), id) : null;
        } else {
            bitmap = themeResources.getBitmap("tp_folder_bg");
        }
        return bitmap;
    }

    @Override
    public int getFolderTopPadding() {
        // Folder layout values come straight from the theme by resource name, with no fallback
        // here.
        return themeResources.getDimension("tp_folder_top_padding");
    }

    @Override
    public int getFolderLeftPadding() {
        return themeResources.getDimension("tp_folder_left_padding");
    }

    @Override
    public int getFolderBottomPadding() {
        return themeResources.getDimension("tp_folder_bottom_padding");
    }

    @Override
    public int getFolderRightPadding() {
        return themeResources.getDimension("tp_folder_right_padding");
    }

    @Override
    public int getFolderHorizontalSpacing() {
        return themeResources.getDimension("tp_folder_horizontal_spacing");
    }

    @Override
    public int getFolderColumnCount() {
        return themeResources.getInteger("tp_folder_column_num");
    }

    @Override
    public int getFolderRowCount() {
        return themeResources.getInteger("tp_folder_row_num");
    }

    @Override
    public int getFolderVerticalSpacing() {
        return themeResources.getDimension("tp_folder_vertical_spacing");
    }

    @Override
    public int getSearchBackgroundColor() {
        return themeResources.getColor("tp_search_bg_color");
    }

    @Override
    public int getSearchBorderColor() {
        return themeResources.getColor("tp_search_border_color");
    }

    @Override
    public int getSearchCircularBeadSize() {
        return themeResources.getDimension("tp_search_circular_bead_size");
    }

    @Override
    public Drawable getSearchBarDrawable() {
        return themeResources.getDrawable("tp_search_bar");
    }

    @Override
    public Drawable getSearchDeleteIcon() {
        return themeResources.getDrawable("tp_search_del");
    }

    @Override
    public Drawable getRadioOnIcon() {
        return themeResources.getDrawable("tp_radio_icon_on");
    }

    @Override
    public Drawable getRadioOffIcon() {
        return themeResources.getDrawable("tp_radio_icon_off");
    }

    @Override
    public Drawable getCheckBoxOnIcon() {
        return themeResources.getDrawable("tp_check_box_icon_on");
    }

    @Override
    public Drawable getCheckBoxOffIcon() {
        return themeResources.getDrawable("tp_check_box_icon_off");
    }

    @Override
    public Drawable getSettingIcon() {
        return themeResources.getDrawable("tp_tcl_launcher_setting");
    }

    @Override
    public Bitmap getSettingBitmap() {
        return themeResources.getBitmap("tp_tcl_launcher_setting");
    }

    @Override
    public int getToggleOnBackgroundColor() {
        return themeResources.getColor("tp_toggle_btn_open_bg_color");
    }

    @Override
    public int getToggleOffBackgroundColor() {
        return themeResources.getColor("tp_toggle_btn_off_bg_color");
    }

    @Override
    public int getToggleSpotColor() {
        return themeResources.getColor("tp_toggle_btn_spot_color");
    }

    @Override
    public int getToggleOffBorderColor() {
        return themeResources.getColor("tp_toggle_btn_off_border_color");
    }

    @Override
    public Drawable getDefaultIcon() {
        return themeResources.getDrawable("tp_loading");
    }

    @Override
    public Drawable getBadgeIcon() {
        return themeResources.getDrawable("tp_tw");
    }

    @Override
    public Drawable getBackIcon() {
        return themeResources.getDrawable("tp_lw");
    }

    @Override
    public Drawable getFrontIcon() {
        return themeResources.getDrawable("tp_ls");
    }

    @Override
    public InputStream openWallpaperStream() {
        // applyWallpaper calls this twice and closes each stream it gets.
        InputStream inputStream = themeResources.openWallpaperStream();
        return inputStream;
    }

    @Override
    public boolean applyWallpaper() {
        // Sets the theme's wallpaper. The stream is opened twice because readBounds consumes the
        // first one. A null stream or null bounds give false, and each stream is closed in its
        // finally block.
        InputStream inputStream = openWallpaperStream();
        if (inputStream == null) {
            return false;
        }
        int[] array;
        try {
            array = BitmapUtils.readBounds(inputStream);
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        if (array == null) {
            return false;
        }
        inputStream = openWallpaperStream();
        if (inputStream == null) {
            return false;
        }
        try {
            boolean applied = WallpaperUtils.applyStream(appContext, inputStream, array);
            return applied;
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }

    @Override
    public String getMappedName(ComponentName componentName) {
        return getMappedName(componentName.getPackageName(), componentName.getClassName());
    }

    @Override
    public String getMappedName(String packageName, String className) {
        // The mapping uses themeContext rather than themeResources.
        return ThemeResourceUtils.getStringValue(themeContext, packageName, className);
    }


    public void shutdown() {
        // The observers are unregistered before the handler queues are cleared, so no observer can
        // queue new work after the clear; once the worker looper has quit, further posts to
        // workerHandler are dropped.
        Log.w(TAG, "shutdown");
        if (themeBinder != null) {
            themeBinder.release();
        }
        appContext.getContentResolver().unregisterContentObserver(pathObserver);
        appContext.getContentResolver().unregisterContentObserver(configObserver);
        packageFilter.stop();
        workerHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        workerThread.quit();
    }

    @Override
    public InputStream openBackStream() {
        // currentPath is read once into a local so every check below uses the same value.
        String path = currentPath;
        if (TextUtils.isEmpty(path)) {
            return null;
        } else if (IoUtils.isDefaultWallpaper(path)) {
            // The default-wallpaper path opens the system's built-in wallpaper.
            return IoUtils.openDefaultStream(appContext);
        } else if (path.startsWith("assets/")) {
            // Example: "assets/bg/a.jpg" opens "bg/a.jpg" from this app's assets.
            return openAssetStream(path);
        }
        // Any other path is appended to the wallpaper stream URI and opened through the
        // ContentResolver.
        return openContentStream(path);
    }

    private InputStream openAssetStream(String path) {
        InputStream inputStream = null;
        AssetManager assetManager = appContext.getAssets();
        try {
            // Returns null when the asset is missing or unreadable; the error is only logged.
            inputStream = assetManager.open(path.substring("assets/".length(), path.length()));
        } catch (IOException e2) {
            Log.w(TAG, "error", e2);
        }
        return inputStream;
    }

    private InputStream openContentStream(String path) {
        InputStream inputStream = null;
        ContentResolver contentResolver = appContext.getContentResolver();
        // appendPath encodes the whole path as one segment, so any slashes in it are escaped.
        Uri uri = WallpaperStreamUris.getUri(themeContext).buildUpon().appendPath(path).build();
        try {
            inputStream = contentResolver.openInputStream(uri);
        } catch (FileNotFoundException e1) {
            Log.w(TAG, "error", e1);
            e1.printStackTrace();
        }
        return inputStream;
    }

    @Override
    public void setStyle(int style) {
        // Only 0 and 1 pass; any other value throws AssertionFailedError.
        Assert.assertTrue("error result value = " + style, style == 0 || style == 1);
        // No data is written: the style reaches observers only as a change notification on the
        // wallpaper URI with the style appended, such as .../1.
        Uri uri = WallpaperUris.getUri(themeContext).buildUpon().appendPath(Integer.toString(style)).build();
        appContext.getContentResolver().notifyChange(uri, null);
    }


}
