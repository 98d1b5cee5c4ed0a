/*
 * Runs a single request to the upgrade URL and passes its outcome to every listener added to the
 * instance. The first addListener starts the request; later calls only join the list and hear the
 * same outcome. A listener added after the outcome was delivered hears nothing. parse runs before
 * onSuccess, keeps the parsed info in result and saves a release with a download URL to
 * SettingInfo. cancel sets a flag that silences the later callbacks.
 */
package com.ralsadex.update;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralsadex.mie.launcher.basehttp.Base64Util;
import com.ralsadex.mie.launcher.basehttp.CryptoUtils;
import com.ralsadex.mie.launcher.basehttp.ParsedTask;
import com.ralsadex.mie.launcher.basehttp.ParsingRequest;
import com.ralsadex.settings.SettingInfo;
import com.ralsadex.settings.SettingsModule;
import com.ralsadex.settings.network.RequestParams;
import com.ralsadex.settings.network.ServerUrls;
import com.ralsadex.settings.network.UpdateInfo;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One upgrade check against the upgrade server, started when the first listener is added. The
 * server sends the newer release in data, or no data when the asked version is current; a newer
 * release is recorded in SettingInfo. Listeners are called on the request's thread.
 */
public class UpdateChecker {

    public interface UpdateListener {
        void onFailure();

        void onSuccess(UpdateInfo updateInfo);

        void onCancel();
    }

    /**
     * Copy-on-write, so the callbacks can iterate while another thread adds a listener.
     */
    private final List<UpdateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Non-null from the first addListener on; because addListener is synchronized, two concurrent
     * first calls start one task.
     */
    private ParsedTask task;
    /**
     * Written by parse just before it returns true.
     */
    private UpdateInfo result;
    /**
     * Volatile because cancel may run on a different thread from the request callbacks.
     */
    private volatile boolean cancelled;

    private UpdateChecker() {
    }

    public static UpdateChecker newInstance() {
        return new UpdateChecker();
    }

    public synchronized void addListener(UpdateListener listener) {
        listeners.add(listener);
        if (task == null) {
            task = new ParsedTask(request);
            task.execute();
        }
    }

    /**
     * Listeners get onCancel, and nothing more from this check.
     */
    public void cancel() {
        // The flag is set before the task is cancelled, so a callback racing with the cancel still
        // sees it and stays silent.
        cancelled = true;
        if (task != null) {
            task.cancel();
        }
        // Every listener present now gets onCancel, even one that already had onSuccess or
        // onFailure.
        for (UpdateListener listener : listeners) {
            listener.onCancel();
        }
    }

    private final ParsingRequest request = new ParsingRequest() {
        @Override
        public HashMap<String, String> getParams() {
            return RequestParams.buildUpgradeParams(SettingsModule.getAppContext(), true, false);
        }

        @Override
        public String getUrl() {
            return ServerUrls.UPGRADE_URL;
        }

        @Override
        public boolean isSupportPost() {
            return false;
        }

        @Override
        public boolean parse(String json) {
            try {
                UpdateInfo info = JSON.parseObject(json, UpdateInfo.class);
                // Only status "0" counts as an answer; any other status, or JSON that parses to
                // nothing, ends in onFailed.
                if (info == null || !"0".equals(info.status)) {
                    return false;
                }
                // No data still counts as success, with nothing recorded.
                if (!TextUtils.isEmpty(info.data)) {
                    // data is Base64 text of an encrypted JSON body; it is decoded, decrypted with
                    // CryptoUtils.KEY and read as UTF-8.
                    String body = new String(CryptoUtils.decrypt(Base64Util.decode(info.data), CryptoUtils.KEY),
                            StandardCharsets.UTF_8);
                    info.dataBody = JSON.parseObject(body, UpdateInfo.DataBody.class);
                    // Only a release with a download URL is recorded; the decrypted JSON is kept
                    // as-is so DownloadIntentService can parse the same DataBody later.
                    if (info.dataBody != null && info.dataBody.downloadUrl != null) {
                        SettingInfo.setNewVersion(info.dataBody.versionCode);
                        SettingInfo.setUpdateInfo(body);
                    }
                }
                result = info;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onSuccess() {
            if (!cancelled) {
                for (UpdateListener listener : listeners) {
                    listener.onSuccess(result);
                }
            }
        }

        @Override
        public void onFailed() {
            if (!cancelled) {
                for (UpdateListener listener : listeners) {
                    listener.onFailure();
                }
            }
        }

        @Override
        public void cancel(int code) {
        }
    };
}
