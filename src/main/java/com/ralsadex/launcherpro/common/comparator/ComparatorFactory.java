/*
 * Builds comparators for sorting apps by label and drawer items by a sort type and order. Each new
 * comparator is stored in a static weak map under a CacheKey of its type and order.
 * getTitleComparator supports only type 0, and getItemComparator supports types 0 to 2. Any other
 * type returns null and stores nothing.
 */
package com.ralsadex.launcherpro.common.comparator;

import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.b.item.AppDrawerItem;

import java.util.Comparator;
import java.util.WeakHashMap;

/**
 * Comparator factory to create comparators.
 * 
 */
public class ComparatorFactory {

	/**
	 * Both maps are static, so every caller shares them, and WeakHashMap may drop an entry once
	 * its key is no longer referenced elsewhere.
	 */
	private static WeakHashMap<CacheKey, Comparator<AppInfo>> titleComparators = new WeakHashMap<CacheKey, Comparator<AppInfo>>();
	private static WeakHashMap<CacheKey, Comparator<AppDrawerItem>> itemComparators = new WeakHashMap<CacheKey, Comparator<AppDrawerItem>>();

	/**
	 * Get comparator of the specified type.
	 * 
	 * @param order
	 *            Compare order.
	 * @return The comparator fits the scene.
	 */
	public static final Comparator<AppInfo> getTitleComparator(int type,
			int order) {
		Comparator<AppInfo> comparator = null;
		CacheKey key = new CacheKey(type, order);

		if (titleComparators.containsKey(key)) {
			// Cacheable
			comparator = titleComparators.get(key);
		} else {
			// Only type 0 maps to a label comparator; for example, type 3 leaves comparator null,
			// so the method returns null.
			switch (type) {
			case 0:
				comparator = new TitleComparator(order);
				break;
			default:
				break;
			}

			if (comparator != null) {
				titleComparators.put(key, comparator);
			}
		}

		return comparator;
	}

	/**
	 * Get comparator of the specified type.
	 * 
	 * @param order
	 *            Compare order.
	 * @return The comparator fits the scene.
	 */
	public static final Comparator<AppDrawerItem> getItemComparator(int type,
			int order) {
		Comparator<AppDrawerItem> comparator = null;
		CacheKey key = new CacheKey(type, order);

		if (itemComparators.containsKey(key)) {
			// Cacheable
			comparator = itemComparators.get(key);
		} else {
			switch (type) {
			case 0:
			case 1:
			case 2:
				// The comparator gets the application context from the LauncherApplication
				// singleton, so that instance must exist before this is called.
				comparator = new ItemComparator(LauncherApplication
						.getInstance().getApplicationContext(), type, order);
				break;
			default:
				break;
			}

			if (comparator != null) {
				itemComparators.put(key, comparator);
			}
		}

		return comparator;
	}

	public static class CacheKey {
		private int order;
		private int type;

		public CacheKey(int type, int order) {
			this.type = type;
			this.order = order;
		}
	}
}
