/*
 * Keeps a positional catalogue of network wallpapers in a local cache table, and serves it as a
 * count and as ranges of positions. getWallpaperCount starts one background job that requests the
 * wallpaper list, wipes the cache table, and stores the returned rows under their list positions.
 * The job also records the server's total, persists it in shared preferences and notifies
 * changeUri. getWallpapers serves each position from the cache table where cacheIndex marks a row
 * as stored, and from the network otherwise. Both paths fill download, preview, md5 and author
 * details from a details table, ask the server for the ids that table lacks, and save the answers.
 * acquire and release count users; the last release blanks both getters and cancels any pending
 * load until the next acquire.
 */
package com.ralsadex.tw.tw.wallpaper.network;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import com.android.gallery3d.util.ThreadPool;
import com.squareup.okhttp.Call;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.OkHttpUtil;
import com.ralsadex.tw.tw.ThreadPoolHelp;
import com.ralsadex.tw.tw.api.TWNetworkApi;
import com.ralsadex.tw.tw.api.entities.WallpaperDetail;
import com.ralsadex.tw.tw.api.entities.WallpaperListEntity;
import com.ralsadex.tw.tw.api.entities.WallpaperListEntity.WallPaperListDetail.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class WallpaperDBHelp {
    /**
     * Notified through the content resolver after a list load that changes the stored rows or
     * count, so observers of this uri can re-read the count and the items.
     */
    public static final Uri changeUri = Uri.parse("content://com.ralsadex.tw.tw.wallpaper/change");

    private static WallpaperDBHelp sInstance = null;
    /**
     * Server total from the last completed list load. It is read from shared preferences at
     * construction, so getWallpaperCount has a value before this process's own load finishes. Once
     * a load has stored its list, it equals cacheIndex.length.
     */
    private int mCacheCount = 0;
    /**
     * Guards cacheIndex and mCacheCount. getWallpapers holds it through all its database and
     * network work, so a concurrent getWallpaperCount or list store waits until that finishes.
     */
    private final Object mCacheLock = new Object();
    /**
     * One flag per list position telling whether that position's row was inserted into the cache
     * table. Null means no list has been stored since creation or the last invalidation; an empty
     * array means the server reported zero items.
     */
    private boolean[] cacheIndex;
    /**
     * Number of acquire calls not yet matched by release; only the moves to one and to zero have
     * any effect.
     */
    private int mReferenceCount;
    /**
     * While true, getWallpaperCount returns 0 and getWallpapers returns all-null ranges without
     * touching either database or the network.
     */
    private boolean mCleared;
    private final Object mLoadLock = new Object();
    /**
     * Pending list-load job, at most one at a time. It is guarded by mLoadLock and cleared either
     * by the job itself or by invalidateCache.
     */
    private com.android.gallery3d.util.Future mLoadFuture;

    /**
     * Lazily created process-wide instance; the method is synchronized so concurrent first calls
     * build only one.
     */
    public synchronized static WallpaperDBHelp getInstance() {
        if (sInstance == null) {
            sInstance = new WallpaperDBHelp();
        }
        return sInstance;
    }

    private WallpaperDBHelp() {
        mCacheCount = readCacheCount();
    }

    /**
     * Returns the total last stored by saveCacheCount, or 0 when none has been saved yet.
     */
    private int readCacheCount() {
        SharedPreferences preferences = TWEnvHelp.getApplicationContext()
                .getSharedPreferences("theme_sdk_key_file", Context.MODE_PRIVATE);
        return preferences.getInt("wallpaper_cache_count", 0);
    }

    private void saveCacheCount(int count) {
        SharedPreferences preferences = TWEnvHelp.getApplicationContext()
                .getSharedPreferences("theme_sdk_key_file", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, which for storeWallpaperList is the
        // load job's worker.
        preferences.edit().putInt("wallpaper_cache_count", count).commit();
    }

    /**
     * The first acquire after a full release re-enables the getters. Cached rows and the persisted
     * count survive, but cacheIndex stays null until getWallpaperCount schedules a new load.
     */
    public void acquire() {
        mReferenceCount++;
        if (mReferenceCount == 1) {
            markCacheValid();
        }
    }

    private void markCacheValid() {
        mCleared = false;
    }

    public void release() {
        mReferenceCount--;
        if (mReferenceCount == 0) {
            invalidateCache();
        }
    }

    /**
     * The future is nulled here because a cancelled job skips clearing its own slot. cancel is
     * what lets the job's cancel listener abort its HTTP call.
     */
    private void invalidateCache() {
        mCleared = true;
        cacheIndex = null;
        synchronized (mLoadLock) {
            if (mLoadFuture != null) {
                mLoadFuture.cancel();
            }
            mLoadFuture = null;
        }
    }

    /**
     * Returns the server total once a list is in memory. Otherwise it schedules a load and returns
     * the count persisted by the previous load, 0 on first run; changeUri signals when the new
     * value is stored. A zero-item load leaves an empty cacheIndex, which also takes the load
     * branch, so each call then schedules another load if none is pending.
     */
    public int getWallpaperCount() {
        int total = 0;
        synchronized (mCacheLock) {
            if (mCleared) {
                return 0;
            }
            boolean[] cacheIndex = this.cacheIndex;
            Log.d("WallpaperDBHelp", "getWallpaperCount cacheIndex = " + cacheIndex);
            if (cacheIndex != null && cacheIndex.length > 0) {
                String msg = "cacheIndex.length = " + cacheIndex.length + ",mCacheCount = " + mCacheCount;
                // storeWallpaperList sets cacheIndex and mCacheCount together under this lock, so
                // a mismatch fails the assertion with both values in its message.
                Assert.assertTrue(msg, cacheIndex.length == mCacheCount);
                total = mCacheCount;
            } else {
                startLoadList();
                total = mCacheCount;
            }
        }
        return total;
    }

    /**
     * A call while mLoadFuture is set does nothing, so repeated count queries share the one
     * pending job.
     */
    private void startLoadList() {
        synchronized (mLoadLock) {
            if (mLoadFuture == null) {
                mLoadFuture = ThreadPoolHelp.getInstance().getThreadPool().submit(
                        new ThreadPool.Job<Object>() {
                            private Call call;

                            @Override
                            public Object run(ThreadPool.JobContext jc) {

                                try {
                                    // A job cancelled before it starts never touches the network.
                                    if (jc.isCancelled()) {
                                        return null;
                                    }

                                    // The call is held in a field so the cancel listener below can
                                    // abort the request that storeWallpaperList executes.
                                    call = OkHttpUtil.newClient()
                                            .newCall(TWNetworkApi.getWallpaperList(TWEnvHelp.getApplicationContext(), 0, 8));
                                    jc.setCancelListener(new ThreadPool.CancelListener() {
                                        @Override
                                        public void onCancel() {
                                            call.cancel();
                                        }
                                    });

                                    storeWallpaperList(call);

                                    return null;
                                } finally {
                                    // Clearing the slot on every exit of a job that was not
                                    // cancelled, including an early return or an exception, lets a
                                    // later getWallpaperCount start a new load. A cancelled job's
                                    // slot was already cleared by invalidateCache.
                                    synchronized (mLoadLock) {
                                        if (!jc.isCancelled()) {
                                            mLoadFuture = null;
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Runs on the load job. It executes the call outside the cache lock, then under mCacheLock
     * empties the cache table and rebuilds cacheIndex from the response. Example: count 20 with a
     * list of 8 items gives a 20-slot array. Slots 0 to 7 hold each insert's success, and slots 8
     * to 19 stay false, so getWallpapers fetches those positions from the network.
     */
    private void storeWallpaperList(Call call) {
        boolean changed = false;
        WallpaperListEntity listEntity = TWNetworkApi.getWallpaperListEntity(TWEnvHelp.getApplicationContext(), call);
        Log.d("WallpaperDBHelp", "listEntity = " + listEntity);
        int count = 0;
        // A null response is handled as count 0, which empties both the table and the index.
        if (listEntity != null) {
            Log.d("WallpaperDBHelp", "listEntity.data = " + listEntity.data);
            count = listEntity.data.count;
        }
        Log.d("WallpaperDBHelp", "count = " + count);
        synchronized (mCacheLock) {

            // Every stored row is deleted before the new list is written, so rows of an older list
            // never share positions with the new one.
            logDbRows();

            if (count > 0) {
                cacheIndex = new boolean[count];
                List<WallpaperItem> list = listEntity.data.list;
                if (list != null) {
                    WallpaperItem item;
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        item = list.get(i);
                        ContentValues values = new ContentValues();
                        // The item's position in the server's list becomes the key that
                        // getWallpapers later selects ranges by.
                        values.put("wallpaperIndex", i);
                        values.put("wallpaperId", item.id);
                        values.put("thumbUri", item.thumbnailUrl);
                        values.put("type", item.type);
                        cacheIndex[i] = insertWallpaperRow(values);
                    }
                }
                // Any non-empty list counts as a change, even one identical to the previous load.
                changed = true;
            } else {

                cacheIndex = new boolean[0];

                // An empty result notifies only when it replaces a non-zero count.
                if (mCacheCount != 0) {
                    changed = true;
                }
            }
            mCacheCount = count;
        }

        // Persisted outside the lock so the next process start reports this total before its own
        // load finishes.
        saveCacheCount(count);

        if (changed) {
            TWEnvHelp.getContentResolver().notifyChange(changeUri, null);
        }
    }

    /**
     * Deletes all cached wallpaper rows and logs how many were removed.
     */
    private void logDbRows() {
        synchronized (WallpaperCacheDb.LOCK) {
            WallpaperCacheDb database = new WallpaperCacheDb(TWEnvHelp.getApplicationContext());
            try {
                int row = database.delete("_id>= ?",
                        new String[]{Integer.toString(0)});
                Log.d("WallpaperDBHelp", "row = " + row);
            } finally {
                database.close();
            }
        }
    }

    /**
     * Opens the cache database, inserts one row and closes it, all under the table's shared lock.
     * A row id above zero counts as stored. Any throwable is logged and reported as false, so one
     * bad row leaves its cacheIndex slot false instead of aborting the caller's loop.
     */
    private boolean insertWallpaperRow(ContentValues values) {
        synchronized (WallpaperCacheDb.LOCK) {
            WallpaperCacheDb database = new WallpaperCacheDb(TWEnvHelp.getApplicationContext());
            try {
                long id = database.insert(values);
                return id > 0;
            } catch (Throwable t) {
                Log.w("WallpaperDBHelp", "error", t);
            } finally {
                database.close();
            }
        }
        return false;
    }

    /**
     * Returns a map with a key for every position from start to start+len-1, holding null where no
     * item was found. It holds mCacheLock throughout, including any network requests.
     */
    public SparseArray<NetworkWallpaperData> getWallpapers(int start, int len) {
        synchronized (mCacheLock) {
            SparseArray<NetworkWallpaperData> array;

            if (mCleared) {
                array = new SparseArray<NetworkWallpaperData>();
                int end = start + len;
                for (int i = start; i < end; i++) {
                    array.put(i, null);
                }
                return array;
            }

            boolean[] cacheIndex = this.cacheIndex;

            // No list is loaded in this session, so only what the cache table still holds from an
            // earlier load is served, without any network request.
            if (cacheIndex == null) {
                ArrayList<Integer> requestList = new ArrayList<Integer>(len);
                int end = start + len;
                for (int i = start; i < end; i++) {
                    requestList.add(i);
                }
                final String selection = buildIndexInClause(requestList);
                SparseArray<NetworkWallpaperData> tmp = queryWallpapersBySelection(selection);

                array = new SparseArray<NetworkWallpaperData>();
                end = start + len;
                // Copying every requested position turns rows missing from the table into explicit
                // null entries.
                for (int i = start; i < end; i++) {
                    array.put(i, tmp.get(i));
                }

                requestList.clear();
                tmp.clear();

                return array;
            }

            Assert.assertTrue(cacheIndex != null);

            ArrayList<Integer> existDBList = new ArrayList<Integer>();
            ArrayList<Integer> existNetworkList = new ArrayList<Integer>();
            int count = cacheIndex.length;
            int end = start + len;
            // Example: a cacheIndex of length 10 with slot 4 false, start 3 and len 10. Positions
            // 3 and 5 to 9 are read from the table; 4 and 10 to 12 go to the network.
            for (int i = start; i < end; i++) {
                if (!(i < count && cacheIndex[i])) {
                    existNetworkList.add(i);
                } else {
                    existDBList.add(i);
                }
            }

            array = new SparseArray<NetworkWallpaperData>();

            Log.d("WallpaperDBHelp", "existDBList size = " + existDBList.size()
                    + ",existNetworkList size = " + existNetworkList.size());

            if (existDBList.size() > 0) {
                String selection = buildIndexInClause(existDBList);
                SparseArray<NetworkWallpaperData> tmp = queryWallpapersBySelection(selection);
                int size = tmp.size();
                for (int i = 0; i < size; i++) {
                    int key = tmp.keyAt(i);
                    array.put(key, tmp.get(key));
                }
                tmp.clear();
            }

            if (existNetworkList.size() > 0) {
                // One contiguous request covers the whole span: positions 4 and 10 to 12 give
                // start 4 and length 9. Positions fetched in between are ignored by the loop
                // below.
                int[] indexRange = findIndexRange(existNetworkList);
                SparseArray<NetworkWallpaperData> tmp = fetchWallpapersFromNetwork(indexRange[0], indexRange[1]);

                // Each fetched item is written back to the cache table. cacheIndex is updated only
                // for positions below the server total, so positions at or past it go to the
                // network on every request.
                for (Integer i : existNetworkList) {
                    NetworkWallpaperData item = tmp.get(i);
                    if (item != null) {
                        ContentValues values = new ContentValues();
                        values.put("wallpaperIndex", i);
                        values.put("wallpaperId", item.wallpaperId);
                        values.put("thumbUri", item.thumbUrl);
                        values.put("type", item.type);
                        boolean row = insertWallpaperRow(values);
                        if (i < count) {
                            cacheIndex[i] = row;
                        }
                    }
                    // A position the server did not return still gets an explicit null entry.
                    array.put(i, item);
                }

                tmp.clear();
            }
            return array;
        }
    }

    /**
     * Requests the list slice for start and len, and keys each returned item by start plus its
     * offset. The rest of the range is padded with null keys, and returned items past len are
     * ignored. Details come first from the details table, then from the server for ids the table
     * lacks.
     */
    private SparseArray<NetworkWallpaperData> fetchWallpapersFromNetwork(int start, int len) {
        WallpaperListEntity listEntity = TWNetworkApi.getWallpaperListEntity(TWEnvHelp.getApplicationContext(), start,
                len);
        SparseArray<NetworkWallpaperData> array = new SparseArray<NetworkWallpaperData>();
        if (listEntity != null) {
            List<WallpaperItem> list = listEntity.data.list;
            int size = list != null ? list.size() : 0;
            for (int i = 0; i < len; i++) {
                if (i < size) {
                    NetworkWallpaperData item = new NetworkWallpaperData();
                    WallpaperItem wallpaper = list.get(i);
                    item.index = i + start;
                    item.wallpaperId = wallpaper.id;
                    item.thumbUrl = wallpaper.thumbnailUrl;
                    item.type = wallpaper.type;
                    array.put(item.index, item);
                } else {
                    array.put(i + start, null);
                }
            }

            String selection = buildIdSelection(array);

            Cursor c = null;
            // Starts with every non-null id; each id matched in the details table is removed,
            // leaving the ids to ask the server for.
            ArrayList<String> notFoundList = new ArrayList<String>(array.size());
            for (int i = 0, N = array.size(); i < N; i++) {
                NetworkWallpaperData item = array.valueAt(i);
                if (item != null) {
                    notFoundList.add(item.wallpaperId);
                }
            }

            synchronized (WallpaperDetailsDb.LOCK) {
                WallpaperDetailsDb database = new WallpaperDetailsDb(TWEnvHelp.getApplicationContext());
                try {
                    c = database.query(null, selection, null);
                    while (c.moveToNext()) {
                        String wallpaperId = c.getString(c.getColumnIndex("wallpaper_id"));

                        NetworkWallpaperData item = findWallpaperById(array, wallpaperId);
                        if (item != null) {
                            item.downloadUrl = c
                                    .getString(c.getColumnIndex("download_url"));
                            String previewUrl = c
                                    .getString(c.getColumnIndex("preview_url"));
                            item.previewUrl = previewUrl;
                            String md5 = c.getString(c.getColumnIndex("md5"));
                            item.md5 = md5;
                            String author = c.getString(c.getColumnIndex("author"));
                            item.author = author;
                            // ArrayList.remove(Object) drops only the first equal entry, so one
                            // matched row removes one copy of a duplicated id.
                            notFoundList.remove(wallpaperId);
                        }
                    }
                } finally {
                    IoUtils.closeQuietly(c);
                    database.close();
                }
            }

            if (notFoundList.size() > 0) {
                String[] idArray = notFoundList.toArray(new String[notFoundList.size()]);
                WallpaperDetail detail = TWNetworkApi.getWallpaperDetailEntity(TWEnvHelp.getApplicationContext(), idArray);
                if (detail != null) {
                    // Every returned detail is saved to the table, whether or not it matches an
                    // item, so later lookups of that id can be served from the table.
                    for (WallpaperDetail.WallpaperList.WallpaperBean bean : detail.data.list) {
                        String wallpaperId = bean.id;
                        NetworkWallpaperData item = findWallpaperById(array, wallpaperId);

                        if (item != null) {
                            item.downloadUrl = bean.url;
                            item.previewUrl = bean.previewUrl;
                            item.md5 = bean.md5;
                            item.author = bean.author;
                        }

                        ContentValues values = new ContentValues();
                        values.put("download_url", bean.url);
                        values.put("wallpaper_id", wallpaperId);
                        values.put("md5", bean.md5);
                        values.put("preview_url", bean.previewUrl);
                        values.put("author", bean.author);
                        values.put("type", bean.type);

                        saveWallpaperDetail(values);
                    }
                }
            }
        } else {
            // With no list response every requested position maps to null, and no detail lookup
            // happens.
            for (int i = 0; i < len; i++) {
                array.put(i + start, null);
            }
        }

        return array;
    }

    /**
     * Returns the smallest position and the length of the span up to the largest: [4, 10, 11, 12]
     * gives {4, 9}. The list must be non-empty, which getWallpapers checks before calling.
     */
    private int[] findIndexRange(ArrayList<Integer> list) {
        int min = list.get(0);
        int max = min;
        for (int i = 1, size = list.size(); i < size; i++) {
            int val = list.get(i);
            if (val < min) {
                min = val;
            }
            if (val > max) {
                max = val;
            }
        }
        return new int[] {
                min, max - min + 1
        };
    }

    /**
     * Builds a clause such as wallpaperIndex in (3,5,6). The positions are integers, so they go
     * into the SQL unquoted.
     */
    private String buildIndexInClause(ArrayList<Integer> list) {

        StringBuilder sb = new StringBuilder();
        sb.append("wallpaperIndex");
        sb.append(" in (");
        boolean first = true;
        for (Integer i : list) {
            if (!first) {
                sb.append(",");
            }
            sb.append(i);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Reads cache-table rows matching selection, keyed by their stored position; a later row with
     * the same position replaces an earlier one. Details are then completed as in
     * fetchWallpapersFromNetwork: details table first, then the server for the rest, saving what
     * it returns. A null or empty cursor returns an empty map before any detail lookup.
     */
    private SparseArray<NetworkWallpaperData> queryWallpapersBySelection(String selection) {

        SparseArray<NetworkWallpaperData> array = new SparseArray<NetworkWallpaperData>();
        Cursor c = null;

        synchronized (WallpaperCacheDb.LOCK) {

            WallpaperCacheDb database = new WallpaperCacheDb(TWEnvHelp.getApplicationContext());
            try {
                c = database.query(null, selection, null);

                if (c == null || c.getCount() == 0) {
                    return array;
                }

                while (c.moveToNext()) {
                    NetworkWallpaperData item = new NetworkWallpaperData();
                    item.index = c.getInt(c.getColumnIndex("wallpaperIndex"));
                    item.wallpaperId = c.getString(c.getColumnIndex("wallpaperId"));
                    item.thumbUrl = c.getString(c.getColumnIndex("thumbUri"));
                    item.type = c.getString(c.getColumnIndex("type"));
                    array.put(item.index, item);
                }
            } finally {
                IoUtils.closeQuietly(c);
                database.close();
            }
        }

        String selection2 = buildIdSelection(array);

        // Every entry is non-null here because each was built from a cursor row, so all ids start
        // as not found.
        ArrayList<String> notFoundList = new ArrayList<String>(array.size());
        for (int i = 0, N = array.size(); i < N; i++) {
            NetworkWallpaperData item = array.valueAt(i);
            notFoundList.add(item.wallpaperId);
        }

        synchronized (WallpaperDetailsDb.LOCK) {
            WallpaperDetailsDb database = new WallpaperDetailsDb(TWEnvHelp.getApplicationContext());
            try {
                // The cursor variable is reused; the cache-table cursor was already closed by the
                // earlier finally block.
                c = database.query(null, selection2, null);

                while (c.moveToNext()) {
                    String wallpaperId = c.getString(c.getColumnIndex("wallpaper_id"));

                    NetworkWallpaperData item = findWallpaperById(array, wallpaperId);
                    if (item != null) {
                        item.downloadUrl = c
                                .getString(c.getColumnIndex("download_url"));
                        String previewUrl = c
                                .getString(c.getColumnIndex("preview_url"));
                        item.previewUrl = previewUrl;
                        String md5 = c.getString(c.getColumnIndex("md5"));
                        item.md5 = md5;
                        String author = c.getString(c.getColumnIndex("author"));
                        item.author = author;
                        notFoundList.remove(wallpaperId);
                    }
                }
            } finally {
                IoUtils.closeQuietly(c);
                database.close();
            }
        }

        if (notFoundList.size() > 0) {
            String[] idArray = notFoundList.toArray(new String[notFoundList.size()]);
            WallpaperDetail detail = TWNetworkApi.getWallpaperDetailEntity(TWEnvHelp.getApplicationContext(), idArray);
            if (detail != null) {
                for (WallpaperDetail.WallpaperList.WallpaperBean bean : detail.data.list) {
                    String wallpaperId = bean.id;
                    NetworkWallpaperData item = findWallpaperById(array, wallpaperId);

                    if (item != null) {
                        item.downloadUrl = bean.url;
                        item.previewUrl = bean.previewUrl;
                        item.md5 = bean.md5;
                        item.author = bean.author;
                    }

                    ContentValues values = new ContentValues();
                    values.put("download_url", bean.url);
                    values.put("wallpaper_id", wallpaperId);
                    values.put("md5", bean.md5);
                    values.put("preview_url", bean.previewUrl);
                    values.put("author", bean.author);
                    values.put("type", bean.type);

                    saveWallpaperDetail(values);
                }
            }
        }

        return array;

    }

    /**
     * Logs and swallows any insert failure, so a detail that could not be saved is requested from
     * the server again on a later lookup.
     */
    private void saveWallpaperDetail(ContentValues values) {
        synchronized (WallpaperDetailsDb.LOCK) {
            WallpaperDetailsDb database = new WallpaperDetailsDb(TWEnvHelp.getApplicationContext());
            try {
                database.insert(values);
            } catch (Throwable t) {
                Log.w("WallpaperDBHelp", "error", t);
            } finally {
                database.close();
            }
        }
    }

    /**
     * Linear scan returning the first non-null entry with this id; matching every cursor row this
     * way costs time proportional to rows times entries.
     */
    private NetworkWallpaperData findWallpaperById(SparseArray<NetworkWallpaperData> array,
            String wallpaperId) {
        for (int i = 0, N = array.size(); i < N; i++) {
            NetworkWallpaperData data = array.valueAt(i);
            if (data != null && data.wallpaperId.equals(wallpaperId)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Produces a clause such as wallpaper_id = 'x' or wallpaper_id = 'y'. sqlEscapeString quotes
     * each id and doubles any single quote inside it. An array with no non-null entries yields an
     * empty string.
     */
    private String buildIdSelection(SparseArray<NetworkWallpaperData> array) {
        int N = array.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < N; i++) {
            NetworkWallpaperData item = array.valueAt(i);
            // indexes past the end of the server's list hold no entry
            if (item == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(" or ");
            }
            sb.append("wallpaper_id");
            sb.append(" = ");
            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(item.wallpaperId)));
        }
        return sb.toString();
    }
}
