package com.ralsadex.tw.core.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.proguard.NoNeedProguard;

import java.io.File;

/**
 * Shares an image copied into the share folder (the app's cache) through the system's share
 * chooser; the receiving app reads it through the share file provider.
 */
public class ShareUtils implements NoNeedProguard {

    private static final String SHARE_DIR = "tw_share";
    private static final String AUTHORITY_SUFFIX = ".tw.share";

    public static void shareImage(Activity activity, String title, String text, File image) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + AUTHORITY_SUFFIX, image);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Where the shared text sends its reader: the app's store page.
     */
    public static String getShareLink() {
        return " https://play.google.com/store/apps/details?id="
                + TWEnvHelp.getApplicationContext().getPackageName();
    }

    public static File getShareDir(Context context) {
        File dir = new File(context.getCacheDir(), SHARE_DIR);
        dir.mkdirs();
        return dir;
    }

    /**
     * Keeps only the share file of this time ("<time>.jpg") and deletes the earlier copies.
     */
    public static void recordShareFile(Context context, long time) {
        File[] files = getShareDir(context).listFiles();
        if (files == null) {
            return;
        }
        String keep = time + ".jpg";
        for (File file : files) {
            if (!file.getName().equals(keep)) {
                file.delete();
            }
        }
    }
}
