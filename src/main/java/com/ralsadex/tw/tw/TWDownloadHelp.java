/*
 * Tracks theme and wallpaper downloads, shows their progress and installs finished files into the
 * local theme or wallpaper store. A background HandlerThread does every download-manager call and
 * database access. The main-thread handler owns the mDownloads map and notifies the DataListener
 * objects. Each pending download is stored as a row keyed by twId, and its download title packs
 * the id, type, md5 and task key joined by "_". Those title fields are split again when status is
 * polled. While any item is pending or running, a status query goes from the work thread to the
 * main thread about every 500 ms. Thumbnails are decoded from the stored rows on demand and
 * released through a reference count.
 */
package com.ralsadex.tw.tw;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.ralsadex.download.DownloadManager;
import com.ralsadex.download.DownloadManager.DownloadItem;
import com.ralsadex.download.DownloadManager.Request2;
import com.ralsadex.hawk.util.CharsetUtils;
import com.ralsadex.hawk.util.DigestUtils;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.client.ThemeDetailsActivity;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.proguard.NoNeedProguard;
import com.ralsadex.tw.tw.api.TWNetworkApi;
import com.ralsadex.tw.tw.theme.local.LocalTDBHelp;
import com.ralsadex.tw.tw.wallpaper.local.LocalWallpaperDao;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import junit.framework.Assert;

/**
 * 下载
 *
 */
public class TWDownloadHelp implements NoNeedProguard {
    private static final String TAG = "TWDownloadHelp";

    /**
     * The separator also splits the task key, so the task key's own pieces become title fields 3,
     * 4 and optionally 5.
     */
    public static final String SPLIT = "_";   // 下载标题的字段分隔符
    /**
     * The two MSG_WORK codes are handled on the background thread, and the two MSG_UI codes on the
     * main looper.
     */
    private static final int MSG_WORK_UPDATE_STATUS = 1; // 更新下载状态
    private static final int MSG_WORK_GET_BITMAP = 2; // 加载缩略图
    private static final int MSG_UI_UPDATE_BITMAP = 3; // 更新缩略图
    private static final int MSG_UI_UPDATE_STATUS = 4; // 更新下载状态

    /**
     * The type is written into the title as field 1 and read back with Integer.parseInt, so these
     * values must stay stable.
     */
    public static final int TYPE_ADD_THEME = 0;
    public static final int TYPE_ADD_WALLPAPER = 1;
    public static final int TYPE_UPDATE_THEME = 2;

    /**
     * Local status values are produced by mapStatus from the download library's own codes and are
     * kept in DownloadData.status.
     */
    public static final int STATUS_INVALID = -1;
    public static final int STATUS_DEL = 0;  // 删除
    public static final int STATUS_PENDING = 1; // 等待中
    public static final int STATUS_RUN = 2; // 下载中
    public static final int STATUS_PAUSE = 3; // 暂停
    public static final int STATUS_SUCCESS = 4; // 下载成功
    public static final int STATUS_FAIL = 5; // 下载失败

    // 数据资源描述
    public static class TaskSource {
        // 初始化下载参数
        public DownloadManager.Request2 getRequest() {
            // Each default below returns null or does nothing, so callers override the members
            // they need; addTask calls getRequest and then calls setTitle on its result.
            return null;
        }

        // 文件的md5值
        public String getMd5() {
            return null;
        }

        // 作为缩略图缓存
        public Bitmap getThumb() {
            return null;
        }

        /**
         * addTask splits the result by "_" and shows piece 1 as the title, so it must contain at
         * least one separator.
         */
        public String getTaskKey() {
            return null;
        }

        /**
         * Runs on the main thread after the request has been enqueued and its row written, just
         * before the download id is set on the DownloadData.
         */
        public void onAdded() {
        }
    }

    // 下载数据信息
    public static class DownloadData {
        /**
         * Filled only while the thumbnail reference count is above zero, and recycled and set to
         * null when it drops back to zero.
         */
        public Bitmap thumb; // 缩略图
        /**
         * Stays 0 until the work thread's enqueue finishes and the main thread stores the real id.
         */
        public long downloadId; // 下载id
        public int status; // 下载状态
        /**
         * Copied from the download item on every poll; addTask starts it at 200.
         */
        public int reason;
        public int type;
        /**
         * Display title, taken from piece 1 of the task key, which is field 4 of the full download
         * title.
         */
        public String title;

        public long currentBytes; // 当前进度
        public long totalBytes; // 文件大小
        public String md5;

        @Override
        public String toString() {
            return "downloadId = " + downloadId + ",status = " + status + ",reason = " + reason + ",currentBytes = " + currentBytes + ",totalBytes = " + totalBytes;
        }
    }

    /**
     * Called on the main thread after any change to the download list, its statuses, its progress
     * or its thumbnails.
     */
    public static interface DataListener {
        public void onDataChange();
    }

    /**
     * Set when the thumbnails are released, so that bitmaps decoded later by the work thread are
     * recycled instead of attached.
     */
    private boolean mIsRecycleBitmap;
    /**
     * Number of active thumbnail users; only the changes from 0 to 1 and from 1 to 0 load or free
     * bitmaps.
     */
    private int mCount; // 引用计数
    private HandlerThread mWorkThread;
    /**
     * Stays null until loadDownloadsAsync finishes, keyed by twId; it is read and replaced only on
     * the main thread.
     */
    private HashMap<String, DownloadData> mDownloads;
    private DownloadManager mDownloadManager;
    /**
     * Called in insertion order by notifyDataChanged; add and remove listeners on the main thread.
     */
    private ArrayList<DataListener> mListeners = new ArrayList<DataListener>(2);

    /**
     * The work handler does the blocking work, and the main handler applies the results to
     * mDownloads and the listeners.
     */
    private Handler mWorkHandler;
    private Handler mMainHandler;

    /**
     * The constructor starts the worker thread, builds both handlers and then queues the first
     * load from the database, so isInitFinish stays false until that load comes back to the main
     * thread.
     */
    public TWDownloadHelp() {
        mWorkThread = new HandlerThread("wallpaper download", Process.THREAD_PRIORITY_BACKGROUND);
        mWorkThread.start();

        mDownloadManager = new DownloadManager(TWEnvHelp.getApplicationContext());
        mWorkHandler = new Handler(mWorkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_WORK_UPDATE_STATUS) {
                    // The id array was built on the main thread by buildDownloadIdArray, so it
                    // matches mDownloads at the time the poll was scheduled.
                    long[] ids = (long[]) msg.obj;
                    // 获取当前进度/状态等信息
                    DownloadItem[] items = mDownloadManager.query(ids);
                    for (DownloadItem item : items) {
                        // 只处理下载库状态码为5(下载完成)的项
                        if (item.status != 5) {
                            continue;
                        }

                        // The title is laid out as id_type_md5_taskKey. For example,
                        // "42_1_abc_anna_sky" gives twId "42", type 1, md5 "abc", author "anna"
                        // and a display name "sky".
                        String[] fields = item.title.split(SPLIT);
                        String twId = fields[0];
                        String md5 = fields[2];
                        // The file is installed only if its MD5 matches the expected one;
                        // otherwise the item is marked as failed with reason 103.
                        boolean checkFile = checkFileMd5(item.localFilepath, md5);
                        if (checkFile) {
                            int type = Integer.parseInt(fields[1]);
                            boolean isSuccess;
                            if (type == TYPE_ADD_WALLPAPER) {
                                // If the wallpaper is already in the local store, the item counts
                                // as a success without being inserted again or reported again.
                                if (LocalWallpaperDao.exists(twId)) {
                                    Log.d(TAG,"download id = " + item.id + ",title = " + item.title + ",status = " + item.status + ",reason = " + item.reason);
                                    isSuccess = true;
                                } else {
                                    String author = fields[3];
                                    // A sixth field is optional; the resource type falls back to
                                    // "default" when the title has exactly five fields.
                                    String resType = fields.length == 6 ? fields[5] : "default";
                                    isSuccess = LocalWallpaperDao.insert(twId, item.localFilepath, author, md5, resType);
                                    TWNetworkApi.talkDownloadWallpaperFinish(TWEnvHelp.getApplicationContext(), twId);
                                }
                            } else { // 包含添加和更新玩法
                                // For themes, field 3 holds the local id that LocalTDBHelp looks
                                // up, inserts or updates.
                                String localId = fields[3];
                                if (LocalTDBHelp.isExist(localId)) {
                                    Log.d(TAG,"download id = " + item.id + ",title = " + item.title + ",status = " + item.status + ",reason = " + item.reason);
                                    isSuccess = true;
                                } else {
                                    if (type == TYPE_ADD_THEME) {
                                        isSuccess = LocalTDBHelp.insert(twId, localId, item.localFilepath, md5);
                                        TWNetworkApi.talkDownloadThemeFinish(TWEnvHelp.getApplicationContext(),localId,twId);
                                    } else { // 更新玩法
                                        isSuccess = LocalTDBHelp.update(twId, localId, item.localFilepath, md5);
                                    }
                                }
                            }

                            // On success the stored row is deleted, so the next startup does not
                            // reload the download. On failure the item is rewritten to library
                            // status 1 with reason 105, so mapStatus reports STATUS_FAIL.
                            if (isSuccess) {
                                deleteRows(twId);
                            } else { // 置为失败状态(下载库状态码1)并记录原因
                                item.status = 1;
                                item.reason = 105;
                            }
                        } else { // md5校验失败
                            item.status = 1;
                            item.reason = 103;
                        }
                    }

                    // The whole item array, changed in place, goes to the main thread, where
                    // handleDownloadStatus applies it to mDownloads.
                    Message m = mMainHandler.obtainMessage(MSG_UI_UPDATE_STATUS, items);
                    m.sendToTarget();

                } else if (msg.what == MSG_WORK_GET_BITMAP) {
                    // Decoding happens off the UI thread; the main thread either attaches the
                    // bitmaps or recycles them.
                    HashMap<String, Bitmap> bitmaps = queryThumbnails();

                    Message m = mMainHandler.obtainMessage(MSG_UI_UPDATE_BITMAP, bitmaps);
                    m.sendToTarget();
                }
            }
        };

        mMainHandler = new Handler(TWEnvHelp.getApplicationContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_UI_UPDATE_STATUS) {
                    handleDownloadStatus(msg);
                } else if (msg.what == MSG_UI_UPDATE_BITMAP) {
                    HashMap<String, Bitmap> bitmaps = (HashMap<String, Bitmap>) msg.obj;
                    applyThumbnails(bitmaps);
                }
            }
        };

        // Loading is posted rather than run here, so the database and download-manager queries
        // stay off the calling thread.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                loadDownloadsAsync();
            }
        });
    }

    // 给View层提供统一的下载数据列表
    private void handleDownloadStatus(Message msg) {
        // Runs on the main thread. It copies each polled item into its DownloadData, drops the
        // finished entries and then notifies listeners. Polling continues only while at least one
        // item is pending or running.
        ArrayList<String> removeRows = null;
        boolean updateProgress = false;

        DownloadItem[] items = (DownloadItem[]) msg.obj;
        for (DownloadItem item : items) {
            // Items are matched by download id; an item whose entry was already removed, for
            // example by removeTask, is skipped.
            DownloadData data = findDownloadById(item.id);
            if (data != null) {
                int statusCode = mapStatus(item);
                data.status = statusCode;
                data.reason = item.reason;
                if (statusCode == STATUS_RUN || statusCode == STATUS_PENDING) {
                    updateProgress = true;
                } else if (statusCode == STATUS_SUCCESS) {
                    if (removeRows == null) {
                        removeRows = new ArrayList<String>(2);
                    }
                    // The twId comes from field 0 of the title and is the same key that mDownloads
                    // uses.
                    removeRows.add(item.title.split(SPLIT)[0]);
                }

                data.currentBytes = item.currentBytes;
                data.totalBytes = item.totalBytes;
            }
        }

        // 删除成功项
        if (removeRows != null) {
            // Entries are removed after the loop, because findDownloadById iterates mDownloads
            // inside the loop.
            for (String id : removeRows) {
                mDownloads.remove(id);
            }
        }
        notifyDataChanged();

        // 500ms后再次更新
        if (updateProgress) {
            // Paused, failed and finished items do not restart polling. A new poll starts only
            // when a task action calls refresh.
            scheduleUpdate(500);
        }
    }

    /**
     * Linear scan over the values, because mDownloads is keyed by twId and not by download id.
     */
    private DownloadData findDownloadById(long downloadId) {
        for (DownloadData data : mDownloads.values()) {
            if (data.downloadId == downloadId) {
                return data;
            }
        }
        return null;
    }

    // 加载下载列表
    private void loadDownloadsAsync() {
        // Runs on the work thread. It reads the stored rows and adds the live progress, title,
        // type and status of each row from the download manager.
        final HashMap<String, DownloadData> downloads = queryDownloadRows();
        for (DownloadData data : downloads.values()) {
            // getDownloadInfo takes element 0, so each stored download id is expected to still
            // exist in the download manager.
            DownloadItem item = getDownloadInfo(data.downloadId);
            data.currentBytes = item.currentBytes;
            data.totalBytes = item.totalBytes;
            // Field 4 is the second piece of the task key, the same value that addTask stores in
            // data.title.
            data.title = item.title.split(SPLIT)[4];
            data.type = Integer.parseInt(item.title.split(SPLIT)[1]);
            data.status = mapStatus(item);
            data.reason = item.reason;
        }

        // The map is published on the main thread, which keeps every read and write of mDownloads
        // on one thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 更新列表
                mDownloads = downloads;

                // 通知界面
                notifyDataChanged();

                // 启动定时更新进度
                refresh();
            }
        });
    }

    /**
     * Builds one DownloadData per stored row, keyed by twId, with only the id, md5 and type
     * filled; an empty or missing cursor gives an empty map.
     */
    private HashMap<String, DownloadData> queryDownloadRows() {
        Cursor cursor = null;
        HashMap<String, DownloadData> downloads = new HashMap<String, DownloadData>(2);
        // Every database access in this class holds ThemeUris.LOCK and opens and closes its own
        // ThemeUris instance.
        synchronized (ThemeUris.LOCK) {
            final ThemeUris themeDB = new ThemeUris(TWEnvHelp.getApplicationContext());
            try {
                cursor = themeDB.query(null, null, null);
                if (cursor == null || cursor.getCount() == 0) {
                    return downloads;
                }

                while (cursor.moveToNext()) {
                    DownloadData data = new DownloadData();
                    data.downloadId = cursor.getLong(cursor.getColumnIndex("downloadId"));
                    data.md5 = cursor.getString(cursor.getColumnIndex("md5"));
                    data.type = cursor.getInt(cursor.getColumnIndex("type"));
                    // If two rows share a twId, the later row overwrites the earlier one in the
                    // map.
                    downloads.put(cursor.getString(cursor.getColumnIndex("twId")), data);
                }
                return downloads;
            } finally {
                IoUtils.closeQuietly(cursor);
                themeDB.close();
            }
        }
    }

    // 启动定时更新进度
    private void refresh() {
        // A delay of zero polls at once; scheduleUpdate also cancels any poll that is already
        // queued.
        scheduleUpdate(0);
    }

    // 定时更新进度
    private void scheduleUpdate(long delay) {
        // Removing the queued message first keeps at most one status poll waiting at a time.
        mWorkHandler.removeMessages(MSG_WORK_UPDATE_STATUS);

        long[] ids = buildDownloadIdArray();
        // If no downloads are tracked, nothing is scheduled and the polling stops.
        if (ids != null) {
            Message m = mWorkHandler.obtainMessage(MSG_WORK_UPDATE_STATUS, ids);
            mWorkHandler.sendMessageDelayed(m, delay);
        }
    }

    // 构建当前需要更新的下载项id列表
    private long[] buildDownloadIdArray() {
        // Reads the field into a local once; it is null before loading completes.
        HashMap<String, DownloadData> copies = mDownloads;
        if (copies == null || copies.size() == 0) {
            return null;
        }

        long[] ids = new long[copies.size()];
        int i = 0;
        for (DownloadData data : copies.values()) {
            ids[i++] = data.downloadId;
        }
        return ids;
    }

    // 通知界面刷新
    private void notifyDataChanged() {
        // Listeners are called directly, so onDataChange should not add or remove listeners while
        // this loop runs.
        ArrayList<DataListener> listeners = mListeners;
        if (listeners.size() > 0) {
            for (int i = 0, count = listeners.size(); i < count; i++) {
                DataListener l = listeners.get(i);
                l.onDataChange();
            }
        }
    }

    // 获取DownloadItems
    private DownloadItem getDownloadInfo(long downloadId) {
        // Queries a single id and returns the first item without checking the array length.
        DownloadItem[] items = mDownloadManager.query(downloadId);
        return items[0];
    }

    // 下载库状态码转换为本地状态
    private int mapStatus(DownloadItem item) {
        // Library codes are mapped as 2 to pending, 4 to running, 3 to paused, 1 to failed and 5
        // to success.
        int itemStatus = item.status;
        // Any library code not listed below maps to STATUS_DEL.
        int status = STATUS_DEL;
        if (itemStatus == 2) {
            status = STATUS_PENDING;
        } else if (itemStatus == 4) {
            status = STATUS_RUN;
        } else if (itemStatus == 3) {
            status = STATUS_PAUSE;
        } else if (itemStatus == 1) {
            status = STATUS_FAIL;
        } else if (itemStatus == 5) {
            status = STATUS_SUCCESS;
        }
        return status;
    }

    /**
     * Gives a whole percentage that is truncated rather than rounded; a total of zero or less
     * gives 0.
     */
    public static int getDownloadProgress(long currentBytes, long totalBytes) {
        int progress = 0;
        if (totalBytes > 0) {
            // For example, 512 of 2048 bytes gives 0.25 times 100, which is 25; 1 of 3 gives
            // 33.33, which truncates to 33.
            progress = (int) ((float)currentBytes / (float)totalBytes * 100);
        }
        return progress;
    }

    // ----------------------------------------------------------------
    // 以下部分为缩略图加载and缓存
    public void safeLoadBitmap() {
        // Each call must be matched by one safeRecycleBitmap call; only the first user starts
        // decoding.
        mCount++;
        if (mCount == 1) {
            loadThumbnails();
        }
    }

    // 获取所有下载项缩略图
    private void loadThumbnails() {
        HashMap<String, DownloadData> copies = mDownloads;
        if (copies == null || copies.size() == 0) {
            return;
        }
        // Clears the flag before queuing the decode, so that applyThumbnails attaches the results.
        mIsRecycleBitmap = false;
        mWorkHandler.obtainMessage(MSG_WORK_GET_BITMAP).sendToTarget();
    }

    // 置空缩略图
    public void safeRecycleBitmap() {
        // When the count reaches zero, all attached bitmaps are freed while the DownloadData
        // entries remain.
        mCount--;
        if (mCount == 0) {
            recycleThumbnails();
        }
    }

    private void recycleThumbnails() {
        HashMap<String, DownloadData> copies = mDownloads;
        if (copies == null || copies.size() == 0) {
            return;
        }

        // The flag stays set until the next load, so any decode result that is still in flight is
        // recycled when it arrives.
        mIsRecycleBitmap = true;
        // Cancels a decode that has not started yet; a decode already running still posts its
        // result.
        mWorkHandler.removeMessages(MSG_WORK_GET_BITMAP);

        // data没有移除, 待下一次safeLoadBitmap再次加载使用
        for (DownloadData data : copies.values()) {
            if (data.thumb != null) {
                data.thumb.recycle();
                data.thumb = null;
            }
        }
        notifyDataChanged();
    }

    // 应用加载好的缩略图
    private void applyThumbnails(HashMap<String, Bitmap> bitmaps) {
        // Runs on the main thread; every bitmap is either given to a DownloadData or recycled, so
        // none is left unowned.
        Iterator<Map.Entry<String, Bitmap>> itr = bitmaps.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, Bitmap> entry = itr.next();
            DownloadData field = getDownloadData(entry.getKey());
            // A bitmap is discarded if its download was removed while decoding, or if the
            // thumbnails were released in the meantime.
            if (field == null || mIsRecycleBitmap) {
                entry.getValue().recycle();
            } else {
                field.thumb = entry.getValue();
            }
        }
        notifyDataChanged();
    }

    /**
     * Decodes the stored thumb blob of each row, keyed by twId; rows without a blob are skipped.
     */
    private HashMap<String, Bitmap> queryThumbnails() {
        Cursor cursor = null;
        HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>(2);
        synchronized (ThemeUris.LOCK) {
            final ThemeUris themeDB = new ThemeUris(TWEnvHelp.getApplicationContext());
            try {
                cursor = themeDB.query(null, null, null);
                if (cursor == null || cursor.getCount() == 0) {
                    return bitmaps;
                }

                while (cursor.moveToNext()) {
                    String twId = cursor.getString(cursor.getColumnIndex("twId"));
                    byte[] bytes = cursor.getBlob(cursor.getColumnIndex("thumb"));
                    if (bytes != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        bitmaps.put(twId, bitmap);
                    }
                }
                return bitmaps;
            } finally {
                IoUtils.closeQuietly(cursor);
                themeDB.close();
            }
        }
    }

    // ----------------------------------------------------------------
    // 以下部分为GUI层调用
    // 各种数据控制方法
    public void addTask(final String id, final TaskSource taskSource, final int type) {
        // mDownloads must already be loaded (isInitFinish), and id must not be tracked yet; a
        // duplicate id fails this assertion.
        Assert.assertTrue(!mDownloads.containsKey(id));

        final DownloadData data = new DownloadData();
        data.type = type;
        data.status = STATUS_PENDING;
        // The entry is added and shown as pending at once, before the work thread has enqueued
        // anything.
        data.reason = 200;

        mDownloads.put(id, data);

        final String md5 = taskSource.getMd5();
        data.md5 = md5;
        notifyDataChanged();

        final Request2 request = taskSource.getRequest();
        // 标题字段以下划线分隔: id_type_md5_taskKey
        request.setTitle(id + SPLIT + type + SPLIT + md5 + SPLIT + taskSource.getTaskKey());
        // Uses the same piece of the task key that loadDownloadsAsync later reads from title field
        // 4.
        data.title = taskSource.getTaskKey().split(SPLIT)[1];
        // The enqueue and the row insert run on the worker thread; then the main thread stores the
        // download id and starts polling.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                final Bitmap thumb = taskSource.getThumb();
                // The row stores the download id, md5, thumbnail, time, twId and type, so that
                // queryDownloadRows can rebuild the entry after a restart.
                final long downloadId = mDownloadManager.enqueue(request);
                // 插入数据库
                ContentValues cv = new ContentValues();
                cv.put("downloadId", downloadId);
                cv.put("md5", md5);
                if (thumb != null) {
                    cv.put("thumb", ThemeDetailsActivity.getDownloadThumb(thumb));
                }
                cv.put("addTime", System.currentTimeMillis());
                cv.put("twId", id);
                cv.put("type", type);
                insertRow(cv);

                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        taskSource.onAdded();
                        // The id is set before refresh, because buildDownloadIdArray reads it for
                        // the poll.
                        data.downloadId = downloadId;
                        refresh();
                    }
                });
            }
        });
    }

    public void pauseTask(String id) {
        final DownloadData data = mDownloads.get(id);
        if (data != null) {
            data.status = STATUS_PAUSE;
            // The local status changes first and any queued poll is dropped, so a stale poll
            // result cannot overwrite the paused state before the work thread pauses the download.
            mWorkHandler.removeMessages(MSG_WORK_UPDATE_STATUS);
            notifyDataChanged();
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDownloadManager.pause(new long[] { data.downloadId });
                }
            });
            // The poll is queued after the pause runnable on the same looper, so it reads the
            // status after the pause has been applied.
            refresh();
        }
    }

    /**
     * Shows the item as pending, resumes it on the work thread, then polls again so the shown
     * progress moves.
     */
    public void resumeTask(String id) {
        final DownloadData data = mDownloads.get(id);
        if (data != null) {
            data.status = STATUS_PENDING;
            mWorkHandler.removeMessages(MSG_WORK_UPDATE_STATUS);
            notifyDataChanged();

            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDownloadManager.resume(data.downloadId);
                }
            });
            refresh();
        }
    }

    /**
     * Like resumeTask, but it also clears the shown progress to zero and restarts the download
     * from the beginning.
     */
    public void resetTask(String id) {
        DownloadData data = mDownloads.get(id);
        if (data != null) {
            data.status = STATUS_PENDING;
            data.currentBytes = 0;
            mWorkHandler.removeMessages(MSG_WORK_UPDATE_STATUS);
            notifyDataChanged();

            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDownloadManager.restart(data.downloadId);
                }
            });
            refresh();
        }
    }

    /**
     * The entry leaves mDownloads before the poll is rescheduled, so the next id array leaves it
     * out; the row delete and the download removal run on the work thread.
     */
    public void removeTask(final String id) {
        final DownloadData data = mDownloads.get(id);
        if (data != null) {
            data.status = STATUS_DEL;
            mWorkHandler.removeMessages(MSG_WORK_UPDATE_STATUS);
            mDownloads.remove(id);
            notifyDataChanged();

            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The stored row is deleted before the download, which stops a restart from
                    // reloading this item.
                    deleteRows(id);
                    mDownloadManager.remove(new long[] { data.downloadId });
                }
            });
            refresh();
        }
    }

    // 添加view层数据变更监听器
    public void addDataListener(DataListener l) {
        // Duplicate registrations are kept, and such a listener is notified once per registration.
        mListeners.add(l);
    }

    // 移除view层数据变更监听器
    public void removeDataListener(DataListener l) {
        mListeners.remove(l);
    }

    // ----------------------------------------------------------------
    // 以下部分为数据库相关
    private void insertRow(ContentValues cv) {
        // Inserts the row and then notifies observers of ThemeUris.CONTENT_URI while still holding
        // the lock.
        synchronized (ThemeUris.LOCK) {
            final ThemeUris themeDB = new ThemeUris(TWEnvHelp.getApplicationContext());
            try {
                themeDB.insert(cv);
                TWEnvHelp.getContentResolver().notifyChange(ThemeUris.CONTENT_URI, null);
            } finally {
                themeDB.close();
            }
        }
    }

    private void deleteRows(String id) {
        synchronized (ThemeUris.LOCK) {
            final ThemeUris themeDB = new ThemeUris(TWEnvHelp.getApplicationContext());
            try {
                // Deletes every row with the given twId and notifies observers of the content URI.
                themeDB.delete("twId=?", new String[] {id});
                TWEnvHelp.getContentResolver().notifyChange(ThemeUris.CONTENT_URI, null);
            } finally {
                themeDB.close();
            }
        }
    }

    // ----------------------------------------------------------------
    // 初始化是否完成
    public boolean isInitFinish() {
        // True once the first load from the database has been published on the main thread.
        return mDownloads != null;
    }

    // 获取DownloadData
    public DownloadData getDownloadData(String id) {
        return mDownloads == null ? null : mDownloads.get(id);
    }

    // 获取DownloadDatas
    public HashMap<String, DownloadData> getDownloadList() {
        // Returns the live map itself, not a copy, and it is null before initialization.
        return mDownloads;
    }

    /**
     * Pauses every item shown as running or pending. pauseTask only changes the status of the
     * entry, not the map, so iterating here is not disturbed.
     */
    public void pauseAllRunTask() {
        Iterator<Map.Entry<String, DownloadData>> itr = mDownloads.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, DownloadData> entry = itr.next();
            DownloadData data = entry.getValue();
            if (data.status == STATUS_RUN || data.status == STATUS_PENDING) {
                pauseTask(entry.getKey());
            }
        }
    }

    /**
     * Reads the local statuses, so the answer is only as current as the last poll or task action.
     */
    public boolean haveTaskDownloading() {
        Iterator<Map.Entry<String, DownloadData>> itr = mDownloads.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, DownloadData> entry = itr.next();
            DownloadData data = entry.getValue();
            if (data.status == STATUS_RUN || data.status == STATUS_PENDING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the database directly rather than mDownloads, so it works before initialization and
     * from any thread that can wait on the lock.
     */
    public static boolean isExistDownloadTask(final String twId) {
        synchronized (ThemeUris.LOCK) {
            final ThemeUris themeDB = new ThemeUris(TWEnvHelp.getApplicationContext());
            Cursor mCursor = null;
            try {
                mCursor = themeDB.query(null, "twId=?", new String[] {twId});
                if (mCursor != null && mCursor.getCount() != 0) {
                    return true;
                }
            } finally {
                IoUtils.closeQuietly(mCursor);
                themeDB.close();
            }

            return false;
        }
    }

    /**
     * 将文件的MD5值与预设值进行比较
     *
     * @param fileName
     * @param md5
     * @return true相同
     */
    public static boolean checkFileMd5(String fileName, String md5) {
        // A missing or unreadable file is logged and counts as a mismatch, so the caller marks the
        // download as failed.
        boolean flag = false;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);

            // The hex digest is compared as characters with the expected value, so the stored md5
            // must use the same hex form.
            String fileMd5 = DigestUtils.hexDigest(fis);

            if (CharsetUtils.contentEquals(fileMd5, md5)) {
                flag = true;
            }
        } catch (IOException e) {
            Log.w(TAG, "error", e);
        } finally {
            IoUtils.closeQuietly(fis);
        }
        return flag;
    }
}
