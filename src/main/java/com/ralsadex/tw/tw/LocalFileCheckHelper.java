package com.ralsadex.tw.tw;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.gallery3d.util.ThreadPool;
import com.ralsadex.hawk.provider.ThemeContentUris;
import com.ralsadex.hawk.provider.WallpaperProvider;
import com.ralsadex.tw.core.base.PermissionUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;

import java.io.File;
import java.util.ArrayList;

/**
 * While a store screen is shown (start, paired with stop), checks once that the files of the
 * downloaded themes and wallpapers still exist and removes the local entries whose file was
 * deleted from storage. The built-in theme and wallpaper have no file and are skipped; without the
 * storage permission nothing is checked.
 */
public class LocalFileCheckHelper {

    private int mCount;

    public void start() {
        mCount++;
        if (mCount == 1) {
            ThreadPoolHelp.getInstance().getThreadPool().submit(new ThreadPool.Job<Object>() {
                @Override
                public Object run(ThreadPool.JobContext jc) {
                    check();
                    return null;
                }
            });
        }
    }

    public void stop() {
        mCount--;
    }

    static void check() {
        Context context = TWEnvHelp.getApplicationContext();
        if (!PermissionUtils.checkExternalStoragePermission(context)) {
            return;
        }
        removeMissing(ThemeContentUris.getContentUri(context), "theme_id");
        removeMissing(WallpaperProvider.getContentUri(context), "wallpaper_id");
    }

    private static void removeMissing(Uri uri, String idColumn) {
        ContentResolver resolver = TWEnvHelp.getContentResolver();
        ArrayList<String> missing = new ArrayList<String>();
        Cursor cursor = resolver.query(uri, new String[] { idColumn, "filePath" }, idColumn + "!=?",
                new String[] { "0" }, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(1);
                if (filePath != null && !new File(filePath).exists()) {
                    missing.add(cursor.getString(0));
                }
            }
        } finally {
            cursor.close();
        }
        for (String id : missing) {
            resolver.delete(uri, idColumn + "=?", new String[] { id });
        }
    }
}
