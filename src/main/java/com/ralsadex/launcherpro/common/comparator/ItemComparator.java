/*
 * Orders app drawer items by passing them to AppComparator.compareItems with the sort type and
 * order fixed at construction.
 */
package com.ralsadex.launcherpro.common.comparator;

import android.content.Context;

import com.ralsadex.launcherpro.common.app.AppComparator;
import com.ralsadex.launcherpro.b.item.AppDrawerItem;

import java.util.Comparator;

/**
 * Default comparator to compare item based on the sort.
 * 
 */
public class ItemComparator implements Comparator {
	protected int sortType = 0;
	protected int order = 0;

	/**
	 * This is a raw Comparator, so both arguments are cast to AppDrawerItem, and any other type
	 * throws ClassCastException.
	 */
	@Override
	public int compare(Object object1, Object object2) {
		AppDrawerItem i1 = (AppDrawerItem) object1;
		AppDrawerItem i2 = (AppDrawerItem) object2;
		return compareItems(i1, i2);
	}

	private Context context;

	/**
	 * The type and order are stored without checks; ComparatorFactory only ever passes types 0 to
	 * 2.
	 */
	public ItemComparator(Context context, int type, int order) {
		this.context = context;
		this.sortType = type;
		this.order = order;
	}

	public int compareItems(AppDrawerItem i1, AppDrawerItem i2) {
		return AppComparator.compareItems(i1, i2, sortType, order);
	}
}
