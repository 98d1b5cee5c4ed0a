/*
 * Supplies contact photos for display without blocking the caller. getPhoto returns a cached
 * drawable or the default icon at once, and for uncached contacts that have a photo it starts a
 * background load. Finished loads go into an LRU cache and are reported through the listener,
 * which should then ask again to get the real photo. Cache keys are the ContactEntry objects
 * themselves, which use identity equality, so a reloaded contact list starts with no cache hits.
 */
package com.ralsadex.launcherpro.search.contacts;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.mie.launcherpro.R;

public class PhotoLoader {
	private PhotoCache cache;
	private BitmapGLDrawable defaultPhoto;
	private OnPhotoLoadedListener listener;
	private Context context;
	
	public interface OnPhotoLoadedListener {
		void onPhotoLoaded(ContactEntry entry);
	}
	
	public PhotoLoader(Context ctx, int maxEntries) {
		context = ctx;
		cache = new PhotoCache(maxEntries);
		defaultPhoto = new BitmapGLDrawable((BitmapDrawable)ctx.getResources().getDrawable(R.drawable.ic_search_contact));
	}
	
	public void setListener(OnPhotoLoadedListener l) {
		listener = l;
	}
	
	/**
	 * Until the background load puts a result in the cache, every call for the same entry starts
	 * another load. A load that returns null is never cached, so that entry is retried on each
	 * call. The listener must be set before a load finishes, because it is called without a null
	 * check.
	 */
	public BitmapGLDrawable getPhoto(final ContactEntry entry) {
		BitmapGLDrawable result = cache.get(entry);
		if (result == null) {
			if (entry.hasPhoto()) {
				TaskRunner.execute(new Runnable() {
					@Override
					public void run() {
						BitmapGLDrawable temp = entry.loadPhotoDrawable(context);
						if (temp != null) {
							cache.put(entry, temp);
							listener.onPhotoLoaded(entry);
						}
					}
				});
			}
			result = defaultPhoto;
		}
		return result;
	}
	
	public void clearCache() {
		cache.evictAll();
	}
	
	class PhotoCache extends LruCache<ContactEntry, BitmapGLDrawable> {
		public PhotoCache(int maxSize) {
			super(maxSize);
		}
		
		/**
		 * Each entry counts as 1, so the maxEntries given to the constructor is a count of photos,
		 * not bytes.
		 */
		@Override
		protected int sizeOf(ContactEntry entry, BitmapGLDrawable drawable) {
			return 1;
		};
		
		/**
		 * Runs on eviction, explicit removal, replacement and evictAll, so every drawable that
		 * leaves the cache has its resources cleared.
		 */
		@Override
		protected void entryRemoved(boolean evicted, ContactEntry key,
				BitmapGLDrawable oldValue, BitmapGLDrawable newValue) {
			super.entryRemoved(evicted, key, oldValue, newValue);
			if (oldValue != null) {
				oldValue.clear();
			}
		}
	}
}
