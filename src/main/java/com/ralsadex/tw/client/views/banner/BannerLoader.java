/*
 * Loads banner data on a background thread in two steps. First it delivers a banner parsed from a
 * JSON file in the app cache directory. Then it fetches a fresh banner over the network, saves it
 * when its list is non-empty, and delivers it only if its Gson serialization differs from the
 * cached one. The cache file name is a key built from the environment URI plus the banner
 * endpoint, so each environment keeps its own file. The listener is called on the executor thread,
 * not the UI thread.
 */
package com.ralsadex.tw.client.views.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralsadex.hawk.util.FileUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.BitmapCacheManager;
import com.ralsadex.tw.tw.api.TWNetworkApi;
import com.ralsadex.tw.tw.api.entities.BannerEntity;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BannerLoader {

    /**
     * Shared by every instance, so loads from several loaders run one after another on a single
     * worker thread.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Non-null from the first load() until cancel(); load() ignores calls while it is set, so one
     * instance loads once unless cancelled in between.
     */
    private Future<?> future;
    private OnBannerLoadListener listener;

    public interface OnBannerLoadListener {
        void onBannerLoaded(BannerEntity banner);
    }

    public void cancel() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
        }
        // Clearing the future lets load() run again, even if the task had already finished.
        future = null;
    }

    public void setListener(OnBannerLoadListener listener) {
        this.listener = listener;
    }

    private static File getCacheFile(Context context, String filename) {
        String cacheDir = context.getCacheDir().getPath();
        return new File(cacheDir + File.separator + filename);
    }

    private static File getBannerDir(Context context) {
        File file = getCacheFile(context, "banner");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private static String hashKey(String key) {
        return BitmapCacheManager.getCacheKey(key);
    }

    /**
     * Resolves to <cacheDir>/banner/<key of the banner URL>; getBannerDir creates the directory as
     * a side effect.
     */
    private static File getBannerFile(Context context) {
        String url = TWNetworkApi.getEnvUri() + "banner/themeList";
        String fileName = hashKey(url);
        String directoryPath = getBannerDir(context).getPath();
        String path = directoryPath + File.separator + fileName;
        return new File(path);
    }

    public static void writeCache(Context context, String json) {
        File bannerFile = null;
        try {
            bannerFile = getBannerFile(context);
            FileUtils.writeStringToFile(bannerFile, json);
        } catch (IOException e) {
            Log.d("BannerCacheUtil", "write " + bannerFile.getAbsolutePath() + " data failed!");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing, is not a regular file, or cannot be read.
     */
    public static String readCache(Context context) {
        File bannerFile = getBannerFile(context);
        String json = null;
        if (bannerFile.exists() && bannerFile.isFile()) {
            try {
                json = FileUtils.readFileToString(bannerFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static void replaceCache(Context context, String newJson) {
        File bannerFile = getBannerFile(context);
        bannerFile.delete();
        writeCache(context, newJson);
    }

    private static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    private static <T> T fromJson(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }

    /**
     * Runs at most once per instance until cancel(). The passed context only locates the cache
     * file, while the network request uses the application context.
     */
    public void load(final Context context) {
        if (future != null) {
            return;
        }
        future = executor.submit(new Runnable() {
            @Override
            public void run() {
                // A parseable cached banner is delivered first, so the view can show something
                // before the network answers.
                BannerEntity cachedBanner = readCachedBanner(context);
                if (cachedBanner != null) {
                    if (listener != null) {
                        listener.onBannerLoaded(cachedBanner);
                    }
                }

                BannerEntity banner = TWNetworkApi.getBannerEntity(TWEnvHelp.getApplicationContext());
                // A banner with an empty or missing list is not saved, so the previous cache
                // survives such a response; it is still delivered below if it differs.
                if (banner != null && banner.data.list != null && !banner.data.list.isEmpty()) {
                    saveBanner(banner, context);
                }
                if (banner != null) {
                    // With no cache, toJson(null) gives the string null, which never matches a
                    // real entity's JSON, so the fresh banner is delivered.
                    if (!isSameBanner(cachedBanner, banner)) {
                        if (listener != null) {
                            listener.onBannerLoaded(banner);
                        }
                    }
                }

            }
        });
    }

    private boolean isSameBanner(BannerEntity banner1, BannerEntity banner2) {
        String json1 = toJson(banner1);
        String json2 = toJson(banner2);
        return json1.equals(json2);
    }

    /**
     * Yields null for a missing or empty file, or for JSON that fails to parse.
     */
    private BannerEntity readCachedBanner(Context context) {
        BannerEntity entity = null;
        File file = getBannerFile(context);
        if (file.exists()) {
            String json = readCache(context);
            if (!TextUtils.isEmpty(json)) {
                try {
                    entity = fromJson(json, BannerEntity.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    entity = null;
                }
            }
        }
        return entity;
    }

    private void saveBanner(BannerEntity banner, Context context) {
        if(getBannerFile(context).exists()){
            replaceCache(context, toJson(banner));
        }else {
            writeCache(context, toJson(banner));
        }
    }
}
