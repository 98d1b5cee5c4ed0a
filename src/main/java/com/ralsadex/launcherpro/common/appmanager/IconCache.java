/*
 * Builds and caches icon bitmaps in one process-wide instance. Entries are keyed by a component's
 * string form, for icons read from an app's resources and passed through the icon theme, or by a
 * file path, for icons decoded from disk. Lookups create a missing entry on demand. Evictions
 * release each bitmap's native copy and recycle it before dropping the key. Public methods touch
 * the map only while synchronized on it, and evictEntry, createEntry and loadFileEntry rely on
 * their callers holding that lock.
 */
package com.ralsadex.launcherpro.common.appmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.selnorex.engine.graphics.BitmapTexture;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.app.BitmapUtils;
import com.ralsadex.launcherpro.common.app.DisplayUtil;
import com.ralsadex.launcherpro.common.app.FeatureFlags;
import com.ralsadex.launcherpro.ids.IconThemeManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

/**
 * IconCache maintains a cache of icon bitmaps, keyed by component name or file path,
 * for use in Views, across all activities in the current process.
 * 
 */
public class IconCache {
	/**
	 * Used only as the map's initial capacity; nothing limits how many entries the cache holds.
	 */
	private final static int CACHE_SIZE = 50;

	private final PackageManager packageManager;

	/**
	 * All accesses to the cache must be done while synchronized on the cache.
	 */
	private HashMap<String, CacheEntry> cache;

	private final Bitmap defaultIcon;

	private final Context context;

	/**
	 * Density used for every resource drawable lookup.
	 */
	private int density;

	private static volatile IconCache instance = null;

	public static IconCache getInstance() {
		if (instance == null) {
			synchronized (IconCache.class) {
				if (instance == null) {
					// Volatile plus the second null check let later calls skip the lock once the
					// instance exists.
					instance = new IconCache(LauncherApplication.getInstance());
				}
			}
		}

		return instance;
	}

	/**
	 * Private constructor.
	 */
	private IconCache(Context application) {
		cache = new HashMap<String, CacheEntry>(CACHE_SIZE);
		
		Assert.assertNotNull(application);
		context = application;
		// packageManager and density must be assigned before createDefaultIcon, which reaches both
		// through getFallbackDrawable and loadDrawable.
		packageManager = application.getPackageManager();
		density = DisplayUtil.getLargeIconDensity(application);
		defaultIcon = createDefaultIcon();
	}

	private Drawable getFallbackDrawable() {
		Drawable d = null;
		// Tries the system default app icon at this cache's density first; the package manager's
		// default activity icon is the last resort.
		d = loadDrawable(Resources.getSystem(),
				android.R.mipmap.sym_def_app_icon);
		if (d == null){
			return packageManager.getDefaultActivityIcon();
		}
		return d;
	}

	/**
	 * Loads the drawable for the specified res. id.
	 */
	@SuppressWarnings("deprecation")
	private Drawable loadDrawable(Resources resources, int id) {
		Drawable d = null;
		try {
			if (FeatureFlags.SUPPORTS_DENSITY_DRAWABLE) {
				d = resources.getDrawableForDensity(id, density);
			} else {
				d = resources.getDrawable(id);
			}
		} catch (Resources.NotFoundException e) {
		}
		// A missing resource leaves d null. The fallback is skipped when the id is already the
		// system default icon, because getFallbackDrawable calls back into this method with that
		// id and would otherwise recurse without end.
		if (d == null) {
			if (id != android.R.mipmap.sym_def_app_icon) {
				d = getFallbackDrawable();
			}
		}
		return d;
	}


	private Bitmap createDefaultIcon() {
		Drawable defaultDrawable = getFallbackDrawable();
		// Intrinsic size is -1 for drawables that have none, and createBitmap rejects sizes below
		// 1, so each side is clamped to at least one pixel.
		Bitmap icon = Bitmap.createBitmap(
				Math.max(defaultDrawable.getIntrinsicWidth(), 1),
				Math.max(defaultDrawable.getIntrinsicHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(icon);
		defaultDrawable.setBounds(0, 0, icon.getWidth(), icon.getHeight());
		defaultDrawable.draw(canvas);
		// Detaches the bitmap so the canvas no longer references it.
		canvas.setBitmap(null);

		return icon;
	}

	public void removeIcon(ComponentName component) {
		// Uses component.toString(), the same key createEntry stores under.
		if (component != null)
			removeIconByKey(component.toString());
	}

	public void removeIconByKey(String key) {
		if (key == null)
			return;
		synchronized (cache) {
			evictEntry(key);
		}
	}

	/**
	 * Caller must hold the cache lock. The bitmap may already have been recycled after its native
	 * save, hence the isRecycled check. The field is nulled so anyone still holding the entry sees
	 * no bitmap.
	 */
	private void evictEntry(String key) {
		CacheEntry oldEntry = cache.get(key);
		if (oldEntry != null && oldEntry.bitmap != null){
			BitmapTexture.releaseBitmapNativeMemory(oldEntry.bitmap);
			if (!oldEntry.bitmap.isRecycled()){
				oldEntry.bitmap.recycle();
			}
			oldEntry.bitmap = null;
		}
		cache.remove(key);
	}

	public void clearCache() {
		synchronized (cache) {
			for (Map.Entry<String, CacheEntry> entry : cache.entrySet()) {
				CacheEntry oldEntry = entry.getValue();
				if (oldEntry.bitmap != null){
					BitmapTexture.releaseBitmapNativeMemory(oldEntry.bitmap);
					oldEntry.bitmap.recycle();
				}
				oldEntry.bitmap = null;
			}
			cache.clear();
		}
	}

	public boolean containsIcon(String key) {
		synchronized (cache) {
			return cache.containsKey(key);
		}
	}

	/**
	 * Returns the cached bitmap or reads and caches it on a miss; the result is null when the icon
	 * could not become a bitmap.
	 */
	public Bitmap getIcon(ComponentName component, ResolveInfo resolveInfo) {
		synchronized (cache) {
			if (resolveInfo == null || component == null) {
				return null;
			}

			final CacheEntry entry = createEntry(component, resolveInfo);

			return entry.bitmap;
		}
	}

	/**
	 * Treats the key as a file path and decodes it on a miss; returns null for an empty key, a
	 * missing file or a file that does not decode.
	 */
	public Bitmap getCachedIcon(String key) {
		synchronized (cache) {
			if (!TextUtils.isEmpty(key)) {
				final CacheEntry entry = loadFileEntry(key);
				if (entry != null) {
					return entry.bitmap;
				}
			}
			return null;
		}
	}

	public Bitmap reloadIcon(ComponentName component, ResolveInfo resolveInfo) {

		synchronized (cache) {
			if (resolveInfo == null || component == null) {
				return null;
			}

			// Evicting first makes createEntry read the icon again instead of returning the cached
			// entry.
			evictEntry(component.toString());

			final CacheEntry entry = createEntry(component, resolveInfo);

			return entry.bitmap;
		}
	}

	public Bitmap reloadIconByKey(String key) {

		synchronized (cache) {
			// return null if the key is empty
			// if cached, clear
			// return reloaded bitmap
			if (!TextUtils.isEmpty(key)) {
				evictEntry(key);
				final CacheEntry entry = loadFileEntry(key);
				if (entry != null) {
					return entry.bitmap;
				}
			}
			return null;
		}
	}

	/**
	 * Returns the cache entry for componentName, creating it with the icon
	 * from ResolveInfo and putting it into the HashMap if it is missing.
	 * 
	 * @param component
	 *            the componentName of the activity
	 * @param resolveInfo
	 *            activity attributes as known to PackageManager
	 * @return the cached or new CacheEntry
	 */
	private CacheEntry createEntry(ComponentName component,
			ResolveInfo resolveInfo) {

		String key = component.toString();

		CacheEntry entry = cache.get(key);
		if (entry == null) {

			entry = new CacheEntry();
			entry.bitmap = BitmapUtils.drawableToIconBitmap(loadIcon(resolveInfo), context);
			
			boolean needRecycled = false;
			if (entry.bitmap != null){
				// When saveBitmapToNativeMemory returns true, the Java bitmap is recycled but
				// stays in the entry, so callers of getIcon can receive a recycled Bitmap.
				needRecycled = BitmapTexture.saveBitmapToNativeMemory(entry.bitmap, false);
			}
			if (needRecycled){
				entry.bitmap.recycle();
			}
			
			// Put even when bitmap is null, so a failed load keeps returning null until the key is
			// evicted.
			cache.put(key, entry);
		}
		return entry;
	}

	private CacheEntry loadFileEntry(String filePath) {
		CacheEntry entry = cache.get(filePath);

		File icon = null;

		// Decodes only when nothing is cached and the file exists. A failed decode caches nothing,
		// so the next call tries the file again.
		if (entry == null
				&& (icon = new File(filePath)) != null
				&& icon.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			if (bitmap != null) {
				entry = new CacheEntry();
				entry.bitmap = BitmapUtils.bitmapToIconBitmap(bitmap, context);
				
				boolean needRecycled = false;
				if (entry.bitmap != null){
					needRecycled = BitmapTexture.saveBitmapToNativeMemory(entry.bitmap, false);
				}
				if (needRecycled){
					entry.bitmap.recycle();
				}
				
				cache.put(filePath, entry);
			}
		}

		return entry;
	}

	/**
	 * Get default App Icon bitmap
	 * 
	 * @return The default icon bitmap
	 */
	public Bitmap getDefaultIcon() {
		return defaultIcon;
	}

	/**
	 * Retrieve the drawable for the specified ResolveInfo.
	 * 
	 * @param info
	 *            a ResolveInfo object for which we want a drawable
	 * 
	 * @return Drawable corresponding to info
	 */
	private Drawable loadIcon(ResolveInfo info) {
		return loadIcon(info.activityInfo);
	}

	private Drawable loadIcon(ActivityInfo info) {
		Resources resources;
		try {
			resources = packageManager
					.getResourcesForApplication(info.applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
			resources = null;
		}
		if (resources != null) {
			// getIconResource gives the activity's own icon, or the application's if the activity
			// has none; 0 means neither and leads to the unthemed fallback.
			int id = info.getIconResource();
			if (id != 0) {
				ComponentName componentName = new ComponentName(info.packageName,
						info.name);
				return IconThemeManager.getInstance().getThemedDrawable(
						loadDrawable(resources, id), componentName);
			}
		}
		// Reached when the app's resources cannot be obtained or no icon id is set; this drawable
		// is not themed.
		return getFallbackDrawable();
	}

	/**
	 * Cache entry.
	 */
	static class CacheEntry {
		/**
		 * The icon bitmap.
		 */
		public Bitmap bitmap;

		@Override
		public String toString() {
			return "CacheEntry(icon=" + bitmap + ")";
		}
	}

}
