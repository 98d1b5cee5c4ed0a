/*
 * Supplies pages by position, the page count, the current index, two page transformations and a
 * position-and-offset parameter holder.
 */
package com.ralsadex.tw.core.view;

import android.view.View;

public interface PageProvider {
	public static class PageParams {
		int position;
		int offset;
	}

	int getPageCount();

	View getPageAt(int position);

	EasyViewGroup.PageTransformation getFirstTransformation();

	EasyViewGroup.PageTransformation getSecondTransformation();

	PageParams getPageParams();

	int getCurPageIndex();

}
