/*
 * Orders AppInfo objects by label through AppComparator.compareLabels, ascending for order 0 and
 * reversed for any other order.
 */
package com.ralsadex.launcherpro.common.comparator;

import com.ralsadex.launcherpro.common.app.AppComparator;
import com.ralsadex.launcherpro.model.AppInfo;

import java.util.Comparator;

/**
 * Default comparator to compare apps based on the title.
 * 
 */
public class TitleComparator implements Comparator {

	protected int order = 0;

	@Override
	public int compare(Object object1, Object object2) {
		AppInfo i1 = (AppInfo) object1;
		AppInfo i2 = (AppInfo) object2;
		return compareTitles(i1, i2);
	}

	public TitleComparator(int order) {
		this.order = order;
	}

	public int compareTitles(AppInfo i1, AppInfo i2) {
		String l1 = i1.getLabel();
		String l2 = i2.getLabel();
		// Reversal swaps the arguments rather than negating the result: with order 1, labels A and
		// B are passed as (B, A), so whatever sorts first in ascending order sorts last.
		if (order == 0) {
			return AppComparator.compareLabels(l1, l2);
		} else {
			return AppComparator.compareLabels(l2, l1);
		}
	}

}
