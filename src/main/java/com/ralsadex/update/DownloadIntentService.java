/*
 * Builds the intent that starts a download and acts on it on the service's worker thread. It goes
 * ahead only when the action matches, the has-new extra parses as true, and the requested version
 * equals the versionCode in the release JSON stored by the last check. The download then runs
 * through ApkDownloader with the stored MD5 and URL.
 */
package com.ralsadex.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralsadex.settings.SettingInfo;
import com.ralsadex.settings.download.ApkDownloader;
import com.ralsadex.settings.network.UpdateInfo;

/**
 * Downloads (and then installs) the release recorded by the last upgrade check, for the update
 * notification when it starts the download in the app rather than the store.
 */
public class DownloadIntentService extends IntentService {
    private static final String ACTION_DOWNLOAD = "com.ralsadex.update.action.DOWNLOAD";
    private static final String EXTRA_HAS_NEW = "com.ralsadex.update.extra.HAS_NEW";
    private static final String EXTRA_NEW_VERSION = "com.ralsadex.update.extra.NEW_VERSION";

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    /**
     * Both extras are strings: hasNew is read with Boolean.parseBoolean, so only "true" in any
     * letter case enables the download, and newVersion is compared as text.
     */
    public static Intent buildDownloadIntent(Context context, String hasNew, String newVersion) {
        Intent intent = new Intent(context, DownloadIntentService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(EXTRA_HAS_NEW, hasNew);
        intent.putExtra(EXTRA_NEW_VERSION, newVersion);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_DOWNLOAD.equals(intent.getAction())
                || !Boolean.parseBoolean(intent.getStringExtra(EXTRA_HAS_NEW))) {
            return;
        }
        String info = SettingInfo.getUpdateInfo();
        // An empty record leaves release null and ends the work.
        UpdateInfo.DataBody release = TextUtils.isEmpty(info) ? null : JSON.parseObject(info, UpdateInfo.DataBody.class);
        if (release != null && !TextUtils.isEmpty(release.downloadUrl)
                && String.valueOf(release.versionCode).equals(intent.getStringExtra(EXTRA_NEW_VERSION))) {
            ApkDownloader downloader = new ApkDownloader(this);
            // The stored MD5 is handed over before startDownload is called.
            downloader.setSavedMd5(release.md5);
            downloader.startDownload(Uri.parse(release.downloadUrl));
        }
    }
}
