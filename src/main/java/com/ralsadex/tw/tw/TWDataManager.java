/*
 * Resolves TWPath values to TWObject instances and relays content changes to listeners. The
 * constructor registers four providers keyed by prefix. getTWObject, under the static LOCK,
 * returns the path's own getObject() result, or else asks the provider matching the path's prefix
 * to create one. Typed getters cast that result to ThemeSet or WallpaperSet, and the sequence
 * variants split a string and resolve each path. registerChangeNotifier keeps one observer per
 * Uri, which dispatches on the main looper.
 */
package com.ralsadex.tw.tw;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.proguard.NoNeedProguard;
import com.ralsadex.tw.tw.theme.ThemeSet;
import com.ralsadex.tw.tw.theme.local.LocalThemeProvider2;
import com.ralsadex.tw.tw.theme.network.NetworkThemeProvider;
import com.ralsadex.tw.tw.wallpaper.WallpaperSet;
import com.ralsadex.tw.tw.wallpaper.local.LocalWallpaperPathResolver;
import com.ralsadex.tw.tw.wallpaper.network.NetworkWallpaperSource;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;

public final class TWDataManager implements NoNeedProguard {

	private final static String TAG = "ThemeDataManager";
	/**
	 * Being static, it is shared by every instance and makes the peek-then-create step in
	 * getTWObject atomic among callers.
	 */
	public static final Object LOCK = new Object();

	private final HashMap<Uri, ChangeNotifier> mNotifierMap = new HashMap<Uri, ChangeNotifier>();

	private final Handler mDefaultMainHandler;

	private static class ChangeNotifier extends ContentObserver {
		/**
		 * Listeners are weak keys, so a listener no longer referenced elsewhere drops out without
		 * unregistering; the values stay null.
		 */
		private WeakHashMap<ChangeListener, Object> listeners = new WeakHashMap<ChangeListener, Object>();

		public ChangeNotifier(Handler handler) {
			super(handler);
		}

		public synchronized void addListener(ChangeListener listener) {
			listeners.put(listener, null);
		}

		@Override
		public synchronized void onChange(boolean selfChange) {
			Log.d(TAG, "onChange");
			for (ChangeListener listener : listeners.keySet()) {
				listener.onChange(selfChange);
			}
		}
	}

	/**
	 * A later source with the same prefix replaces the earlier one, and iteration follows
	 * insertion order.
	 */
	private HashMap<String, TWObjectProvider> mSourceMap = new LinkedHashMap<String, TWObjectProvider>();

	public TWDataManager() {

		addSource(new NetworkThemeProvider());
		addSource(new LocalThemeProvider2());
		addSource(new NetworkWallpaperSource());
		addSource(new LocalWallpaperPathResolver());
		// Observers built with this handler receive onChange on the main thread.
		mDefaultMainHandler = new Handler(TWEnvHelp.getApplicationContext().getMainLooper());
	}

	void addSource(TWObjectProvider source) {
		if (source != null) {
			mSourceMap.put(source.getPrefix(), source);
		}
	}

	public TWObject peekTWObject(TWPath path) {
		return path.getObject();
	}

	public TWObject getTWObject(TWPath path) {
		synchronized (LOCK) {
			TWObject object = peekTWObject(path);
			if (object == null) {
				TWObjectProvider source = mSourceMap.get(path.getPrefix());
				if (source == null) {
					Log.w(TAG, "cannot find media source for path: " + path);
					object = null;
				} else {
					try {
						object = source.createObject(path);
						if (object == null) {
							Log.w(TAG, "cannot create media object: " + path);
						}
					} catch (Throwable t) {
						Log.w(TAG, "exception in creating media object: "
								+ path, t);
						object = null;
					}
				}
			}
			return object;
		}
	}

	public TWObject getTWObject(String path) {
		return getTWObject(TWPath.fromString(path));
	}

	public ThemeSet getThemeSet(TWPath path) {
		// A null result casts without error, while an object of another type throws
		// ClassCastException.
		return (ThemeSet) getTWObject(path);
	}

	public ThemeSet getThemeSet(String path) {
		return (ThemeSet) getTWObject(path);
	}

	public ThemeSet[] getThemeSetsFromString(String pathMatrix) {
		String[] paths = TWPath.splitSequence(pathMatrix);
		// Slots line up with the split paths and hold null where resolution fails.
		ThemeSet result[] = new ThemeSet[paths.length];
		for (int i = 0; i < result.length; ++i) {
			result[i] = getThemeSet(paths[i]);
		}
		return result;
	}

	public WallpaperSet getWallpaperSet(TWPath path) {
		return (WallpaperSet) getTWObject(path);
	}
	
	public WallpaperSet getWallpaperSet(String path) {
		return (WallpaperSet) getTWObject(path);
	}

	public WallpaperSet[] getWallpaperSetsFromString(String pathMatrix) {
		String[] paths = TWPath.splitSequence(pathMatrix);
		WallpaperSet result[] = new WallpaperSet[paths.length];
		for (int i = 0; i < result.length; ++i) {
			result[i] = getWallpaperSet(paths[i]);
		}
		return result;
	}

	public void delete(TWPath path) {
		getTWObject(path).delete();
	}

	public void registerChangeNotifier(Uri uri, ChangeListener listener) {
		ChangeNotifier notifier;
		synchronized (mNotifierMap) {
			notifier = mNotifierMap.get(uri);
			if (notifier == null) {
				notifier = new ChangeNotifier(mDefaultMainHandler);
				// Only the first registration for a Uri registers an observer, and true makes it
				// also report changes under descendant URIs.
				TWEnvHelp.getContentResolver().registerContentObserver(uri, true,
						notifier);
				mNotifierMap.put(uri, notifier);
			}
		}
		notifier.addListener(listener);
	}
}
