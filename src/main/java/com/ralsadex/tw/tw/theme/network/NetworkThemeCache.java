/*
 * Keeps a single, reference-counted index of a remote theme list, backed by a local table of theme
 * rows. The first getThemeCount with no index starts a background job. That job downloads the
 * list, wipes the table, stores each listed theme under its position, records which positions were
 * stored, saves the total count in shared preferences and notifies changeUri. getThemeData serves
 * a range of positions: it reads stored positions from the table and fetches the rest in one
 * network request, caching what arrives. The first acquire opens the cache and the last release
 * closes it; while closed, reads return 0 or null entries. cacheLock guards the index and count;
 * taskLock guards the load job.
 */
package com.ralsadex.tw.tw.theme.network;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import com.android.gallery3d.util.Future;
import com.android.gallery3d.util.ThreadPool;
import com.squareup.okhttp.Call;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.ThreadPoolHelp;
import com.ralsadex.tw.tw.api.TWNetworkApi;
import com.ralsadex.tw.tw.api.entities.ThemeListEntity;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class NetworkThemeCache
{

	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static NetworkThemeCache instance;
	
	/**
	 * Number of acquire calls not yet matched by release; reaching 1 reopens the cache and
	 * returning to 0 closes it.
	 */
	private int refCount ;
	private boolean shutdown;
	/**
	 * One slot per theme position in the last loaded list; true means a row for that position was
	 * inserted. null means no load has finished since creation or the last close, and length 0
	 * means the server reported no themes.
	 */
	private boolean[] cacheIndex;
	/**
	 * Total theme count from the last load, seeded from preferences so a size is available before
	 * the network load finishes.
	 */
	private int cacheCount;
	private final Object cacheLock = new Object();
	/**
	 * The in-flight list download, or null when none is pending.
	 */
	private Future<Object> loadTask;
	private final Object taskLock = new Object();
	
	public static final Uri changeUri = Uri.parse("content://com.ralsadex.tw.tw.theme/change");
	
	 /**
	  * Only cacheCount is restored; the index stays null until a load completes.
	  */
	 private NetworkThemeCache() {
		 
		 cacheCount = loadCacheCount();
	 }
	 
	 private int loadCacheCount() {
		 
		 SharedPreferences sp = TWEnvHelp.getApplicationContext().getSharedPreferences("theme_sdk_key_file",Context.MODE_PRIVATE );
		 int count = sp.getInt("theme_cache_count",0);
		 return count;
	 }
	 
	 private void saveCacheCount(int count) {
		 
		 SharedPreferences sp = TWEnvHelp.getApplicationContext().getSharedPreferences("theme_sdk_key_file",Context.MODE_PRIVATE );
		 sp.edit().putInt("theme_cache_count", count).commit();
	 }
	 
	 /**
	  * Synchronized so concurrent first calls still create a single instance.
	  */
	 public static synchronized NetworkThemeCache getInstance() {
		 
		 if (instance == null) {
			instance = new NetworkThemeCache();	
			
		 }
		 return instance;
	 }
	
	 /**
	  * For example acquire, acquire, release leaves refCount at 1 and the cache open.
	  */
	 public void acquire() {
		 refCount++;
		 if (refCount == 1) {
			markOpen();
		}
	 }
	 
	private void markOpen() {
		shutdown = false;
	}
	
	public void release(){
		refCount--;
		if (refCount == 0) {
			closeCache();
		}		
	}

	/**
	 * Cancelling the task fires the job's cancel listener, which cancels its HTTP call; clearing
	 * loadTask lets the next startLoadTask submit a fresh job.
	 */
	private void closeCache() {
		shutdown = true;
		cacheIndex = null;
		synchronized (taskLock) {
			if (loadTask!= null) {
				loadTask.cancel();
			}
			loadTask = null;
		}
	}
	
	/**
	 * While the index is missing or empty, every call starts a load (a no-op if one is pending)
	 * and returns the previous count at once, so a zero-length list is requested again on each
	 * call.
	 */
	public int getThemeCount(){
		
		synchronized (cacheLock) {

			boolean s = this.shutdown;
			Log.d("ThemeDBHelp", "getThemeCount shutdown = " + s);
			if (s) {
				return 0;
			}
			boolean[] cacheIndex = this.cacheIndex;
			Log.d("ThemeDBHelp", "getThemeCount cacheIndex = " + cacheIndex);
			if (cacheIndex == null || cacheIndex.length <= 0) {
				startLoadTask();
				return cacheCount;
			}else {
				String msg = "cacheIndex.length = " + cacheIndex.length + 
						",mCacheCount = " + cacheCount ;
				// Both values are assigned together under cacheLock in saveThemeList, so after a
				// load they match.
				Assert.assertTrue(msg , cacheIndex.length == cacheCount);
				return cacheCount;
			}
		}
	}
	 
	private void startLoadTask() {
		synchronized (taskLock) {
			Log.d("ThemeDBHelp", "mTask = " + loadTask);
			// At most one load job exists at a time; a second caller sees the pending task and
			// submits nothing.
			if (loadTask == null) {
				loadTask = ThreadPoolHelp.getInstance().getThreadPool().submit(new ThreadPool.Job<Object>() {

					// Held in a field so the cancel listener registered below can reach the call.
					private Call call;

					@Override
					public Object run(ThreadPool.JobContext jc) {

						try {
							// Skips the request entirely if the job was cancelled before it
							// started running.
							if (jc.isCancelled()) {
								return null;
							}
							call = com.ralsadex.tw.core.common.OkHttpUtil.newClient()
									.newCall(TWNetworkApi.getThemeListRequest(
											TWEnvHelp
													.getApplicationContext(),
											0, 9));
							jc.setCancelListener(new ThreadPool.CancelListener() {

								@Override
								public void onCancel() {
									Log.d("ThemeDBHelp", "onCancel");
									call.cancel();
								}
							});
							// Runs on a pool thread and blocks on the network before touching the
							// table.
							saveThemeList(call);
						} finally {
							// A cancelled job's slot was already cleared by closeCache and may hold a
							// newer load.
							synchronized (taskLock) {
								if (!jc.isCancelled()) {
									loadTask = null;
								}
							}
						}
						return null;
					}
				});
			}

		}
	}

	// Deletes every cached row and logs how many were removed.
	private void logRowCount() {
		
		synchronized (ThemeCacheDb.LOCK) {
			
			ThemeCacheDb database = new ThemeCacheDb(TWEnvHelp.getApplicationContext());
			try {
				// The argument 0 makes the clause match any row whose _id is 0 or more.
				int row = database.delete("_id>= ?",new String[]{Integer.toString(0)});
				Log.d("ThemeDBHelp", "row = " + row);
			} finally {
				database.close();
			}
		}
	}
	
	/**
	 * A null entity is treated as count 0. The table wipe, index rebuild and count update happen
	 * together under cacheLock; saving the count and notifying happen after the lock is released.
	 */
	private void saveThemeList(Call call) {
		
		boolean changeed = false;
		ThemeListEntity entity = TWNetworkApi.getThemeListEntity(TWEnvHelp.getApplicationContext(), call);
		Log.d("ThemeDBHelp","entity = " + entity);
		int count = 0;
		if (entity != null) {
			Log.d("ThemeDBHelp","entity.data = " + entity.data);
			// This is the server's total, which can exceed the list size. For example, count 40
			// with 10 listed themes gives an index of length 40, where slots 0 to 9 come from the
			// inserts and 10 to 39 stay false, so getThemeData fetches them on demand.
			count = entity.data.count;
		}
		Log.d("ThemeDBHelp","count = " + count);
		synchronized (cacheLock) {
			logRowCount();
			if (count > 0) {
				cacheIndex = new boolean[count];
				List<ThemeListEntity.ThemeList.Theme> themes = entity.data.list;
				Log.d("ThemeDBHelp","themes = " + themes);
				if (themes != null) {
					int size = themes.size();
					for (int i = 0; i < size; i++) {
						ContentValues values = new ContentValues();
						ThemeListEntity.ThemeList.Theme theme = themes.get(i);
						Log.d("ThemeDBHelp","theme = " + theme);
						values.put("themeIndex", i);
						values.put("themeId", theme.id);
						values.put("version", theme.versionCode);
						values.put("thumbUri", theme.thumbnailUrl);
						values.put("title", theme.name);
						values.put("packageName", theme.packageName);
						cacheIndex[i] = insertTheme(values);
					}
				}
				// A non-empty list always counts as a change, even if it is identical to the
				// previous one.
				changeed = true;
			} else {
				cacheIndex = new boolean[0];
				// An empty result notifies observers only if the previous count was nonzero.
				if (cacheCount != 0) {
					changeed = true;
				}
			}
			cacheCount = count;
		}
		saveCacheCount(count);
		if(changeed) {
			TWEnvHelp.getContentResolver().notifyChange(changeUri,null);
		}
	}

	/**
	 * Returns true only when the insert yields a positive row id; exceptions are logged and give
	 * false, so one bad row does not stop the loop in saveThemeList.
	 */
	private boolean insertTheme(ContentValues values) {
		synchronized (ThemeCacheDb.LOCK) {
			boolean inserted = false;
			ThemeCacheDb database = new ThemeCacheDb(
					TWEnvHelp.getApplicationContext());
			try {
				long id = database.insert(values);
				if (id > 0) {
					inserted = true;
				}
			} catch (Throwable t) {

				Log.w("ThemeDBHelp", "error", t);

			} finally {
				database.close();
			}
			return inserted;
		}
	}
	
	/**
	 * The result holds a key for every position from start to start+count-1, with null where no
	 * data is available. There are three modes: closed, not yet indexed (table only), and indexed
	 * (table plus network).
	 */
	public SparseArray<NetworkThemeData> getThemeData(int start,int count){
		
		synchronized (cacheLock) {

			boolean s = this.shutdown;
			Log.d("ThemeDBHelp", "getThemeData shutdown = " + s);
			if (s) {
				SparseArray<NetworkThemeData> cacheData = new SparseArray<NetworkThemeData>();
				int end = start + count;
				for (int i = start; i < end; i++) {
					cacheData.put(i, null);
				}
				return cacheData;
			} else {
				boolean[] cacheIndex = this.cacheIndex;
				Log.d("ThemeDBHelp", "getThemeData cacheIndex = " + cacheIndex);
				// Without an index, only the table is read; positions with no row come back null
				// through cacheData.get.
				if (cacheIndex == null) {
					final ArrayList<Integer> cs = new ArrayList<Integer>(count);
					int end = start + count;
					for (int i = start; i < end; i++) {
						cs.add(i);
					}
					String selection = buildInClause(cs);
					SparseArray<NetworkThemeData> cacheData = queryThemes(selection);
					SparseArray<NetworkThemeData> themeData = new SparseArray<NetworkThemeData>();
					end = start + count;
					for (int i = start; i < end; i++) {
						themeData.put(i, cacheData.get(i));
					}
					cs.clear();
					cacheData.clear();
					return themeData;
				} else {
					Assert.assertTrue(cacheIndex != null);
					// as collects positions recorded as inserted; bs collects the rest, including
					// positions beyond the index length.
					final ArrayList<Integer> as = new ArrayList<Integer>();
					final ArrayList<Integer> bs = new ArrayList<Integer>();
					int cisize = cacheIndex.length;
					int end = start + count;
					for (int i = start; i < end; i++) {
						if (i < cisize && cacheIndex[i]) {
							as.add(i);
						} else {
							bs.add(i);

						}
					}
					SparseArray<NetworkThemeData> themeData = new SparseArray<NetworkThemeData>();
					if (as.size() > 0) {
						String selection = buildInClause(as);
						SparseArray<NetworkThemeData> cacheData = queryThemes(selection);
						// Each position marked inserted is expected to have exactly one row.
						Assert.assertTrue("as = " + as.size() + ",bs = "
								+ cacheData.size(), as.size() == cacheData.size());
						int size = cacheData.size();
						for (int i = 0; i < size; i++) {
							int index = cacheData.keyAt(i);
							themeData.put(index, cacheData.get(index));
						}
						cacheData.clear();
					}
					if (bs.size() > 0) {
						// One request covers the whole span of bs. For example, bs = [3, 4, 7]
						// gives {3, 5}, fetching positions 3 to 7 even though only 3, 4 and 7 are
						// used.
						int[] range = indexRange(bs);
						SparseArray<NetworkThemeData> netData = fetchThemes(
								range[0], range[1]);
						for (Integer idx : bs) {
							NetworkThemeData theme = netData.get(idx);
							if (theme != null) {
								ContentValues values = new ContentValues();
								values.put("themeIndex", idx);
								values.put("themeId", theme.themeId);
								values.put("version",
										theme.version);
								values.put("thumbUri",
										theme.thumbUri);
								values.put("title",
										theme.title);
								values.put("packageName",
										theme.packageName);
								boolean inserted = insertTheme(values);
								// A position beyond the index length is stored in the table but
								// not tracked, so later calls fetch it again.
								if (idx < cisize) {
									cacheIndex[idx] = inserted;
								}
							}
							themeData.put(idx, theme);
						}
						netData.clear();
					}
					return themeData;
				}
			}
		}
	}

	/**
	 * Rows are keyed by their themeIndex. A null cursor, an empty result or a query error all
	 * yield an empty or partial array.
	 */
	private SparseArray<NetworkThemeData> queryThemes(String selection) {
		
		SparseArray<NetworkThemeData> themeData = new SparseArray<NetworkThemeData>();
		synchronized (ThemeCacheDb.LOCK) {
			ThemeCacheDb database = new ThemeCacheDb(
					TWEnvHelp.getApplicationContext());
			Cursor cursor = null;
			try {
				cursor = database.query(null, selection, null);
				if (cursor == null) {
					return themeData;
				}else if (cursor.getCount() == 0){
					return themeData;
				}
				while (cursor.moveToNext()) {
					NetworkThemeData theme = new NetworkThemeData();
					theme.themeIndex = cursor.getInt(cursor.getColumnIndex("themeIndex"));
					theme.themeId = cursor.getString(cursor.getColumnIndex("themeId"));
					theme.version = cursor.getInt(cursor.getColumnIndex("version"));
					theme.thumbUri = cursor.getString(cursor.getColumnIndex("thumbUri"));
					theme.title = cursor.getString(cursor.getColumnIndex("title"));
					theme.packageName = cursor.getString(cursor.getColumnIndex("packageName"));
					themeData.put(theme.themeIndex,theme);
				}
			} catch (Exception e) {
				Log.w("ThemeDBHelp",e);
			} finally {
				IoUtils.closeSilently(cursor);
				database.close();
			}
			return themeData;
		}	
	}
		
	/**
	 * List item i maps to position indexStart+i. Positions beyond the returned list, or every
	 * position when the entity is null, get null entries.
	 */
	private SparseArray<NetworkThemeData> fetchThemes(int indexStart, int count) {
		
		ThemeListEntity entity = TWNetworkApi.getThemeListEntity(TWEnvHelp.getApplicationContext(), indexStart, count);
		SparseArray<NetworkThemeData> themeData = new SparseArray<NetworkThemeData>();
		if (entity != null) {
			List<ThemeListEntity.ThemeList.Theme> themes = entity.data.list;
			int size = themes.size();
			for (int i = 0; i < count; i++) {
				if (i < size) {
					NetworkThemeData theme = new NetworkThemeData();
					theme.themeIndex = i + indexStart;
					ThemeListEntity.ThemeList.Theme entityTheme = themes.get(i);
					theme.themeId = entityTheme.id;
					theme.version = entityTheme.versionCode;
					theme.thumbUri = entityTheme.thumbnailUrl;
					theme.title = entityTheme.name;
					theme.packageName = entityTheme.packageName;
					themeData.put(theme.themeIndex,theme);
				} else {
					themeData.put(i+indexStart, null);
				}
			}
		} else {
			int end = indexStart + count; 
			for (int i = indexStart; i < end; i++) {
				themeData.put(i, null);
			}
		}
		return themeData;
	}

	/**
	 * For example, [2, 3, 5] gives "themeIndex in (2,3,5)"; the values are integers, so no quoting
	 * is needed.
	 */
	private String buildInClause(ArrayList<Integer> cs) {
		StringBuilder sb = new StringBuilder();
		sb.append("themeIndex");
		sb.append(" in (");
		boolean first = true;
		for (Integer i : cs) {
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
	 * Requires a non-empty list because it reads element 0, and returns {minimum, span}.
	 */
	private int[] indexRange(ArrayList<Integer> indexs) {
		
		int start = indexs.get(0);
		int end = start;
		int size = indexs.size();
		for (int i = 1; i < size; i++) {
			int index = indexs.get(i);
			if (index < start) {
				start = index;
			}
			if(index > end) {
				end = index;
			}
		}
		//max(indexs) - min(indexs) + 1
		return new int[] { start, end - start + 1};
	}
}
