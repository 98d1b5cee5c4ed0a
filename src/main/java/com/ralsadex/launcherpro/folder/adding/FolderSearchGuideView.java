/*
 * Adapts the search key strip to the folder-adding screen. Keys are one pixel narrower than the
 * folder key width, and the strip's bounds are inset from the top and bottom by a share of its
 * height. FolderAddListView copies these bounds into its list.
 */
package com.ralsadex.launcherpro.folder.adding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralsadex.launcherpro.appdrawer.fastsearch.FastSearchView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.SearchGuideView;
import com.ralsadex.mie.launcherpro.R;

public class FolderSearchGuideView extends SearchGuideView {

	public FolderSearchGuideView(Context context) {
		super(context);
	}

	public FolderSearchGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FolderSearchGuideView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void computeKeyWidth() {
		// For example, a key width dimension of 48 gives keyWidth 47.
		keyWidth = getResources().getDimensionPixelSize(
				R.dimen.folder_search_app_key_width) - 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		this.setMeasuredDimension(measureWidth, measureHeight);
		// The inset is 1/30 of the height in landscape and 1/60 in portrait. For example, a
		// portrait height of 1200 gives bounds from 20 to 1180, with the full key width and not
		// the width minus one.
		if (FastSearchView.isLandscape) {
			this.bounds.set(0, measureHeight / 30, this.getResources()
					.getDimensionPixelSize(R.dimen.folder_search_app_key_width),
					measureHeight - measureHeight / 30);
		} else {
			this.bounds.set(0, measureHeight / 60, this.getResources()
					.getDimensionPixelSize(R.dimen.folder_search_app_key_width),
					measureHeight - measureHeight / 60);
		}
	}
}
