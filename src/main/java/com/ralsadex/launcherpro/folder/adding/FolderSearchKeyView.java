/*
 * Sets up the search keys used in folder-adding groups. Both labels take the folder key text size,
 * with translucent black for the normal label and blue for the active one. Measuring keeps the
 * offered size and fits both labels to the normal label's KeyLayoutParams.
 */
package com.ralsadex.launcherpro.folder.adding;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.launcherpro.appdrawer.fastsearch.SearchGroupView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.SearchKeyView;
import com.ralsadex.mie.launcherpro.R;

public class FolderSearchKeyView extends SearchKeyView {

	public FolderSearchKeyView(Context context) {
		super(context);
		initTextStyle();
	}

	/**
	 * The colours argument is ignored, so keys built through the colours path in HasAddGroupView
	 * look the same as the others.
	 */
	public FolderSearchKeyView(Context context, SearchGroupView.KeyColors colors) {
		super(context);
		initTextStyle();
	}

	public FolderSearchKeyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextStyle();
	}

	public FolderSearchKeyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTextStyle();
	}

	private void initTextStyle() {
		normalLabel.getTextView().setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(
						R.dimen.folder_adding_app_list_key_size));
		normalLabel.setTextColor(0x88000000);

		activeLabel.getTextView()
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimensionPixelSize(
										R.dimen.folder_adding_app_list_key_size));
		// The active label's blue is what marks the selected key, compared with the 0x88-alpha
		// black of the normal label.
		activeLabel.setTextColor(0xff5677fc);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		this.setMeasuredDimension(measureWidth, measureHeight);

		int appIconSize = getResources().getDimensionPixelOffset(
				R.dimen.fast_search_app_icon_size);
		SearchKeyView.KeyLayoutParams params;
		ViewGroup.LayoutParams layoutParams = normalLabel.getLayoutParams();
		if (layoutParams instanceof SearchKeyView.KeyLayoutParams) {
			params = (SearchKeyView.KeyLayoutParams) layoutParams;
		} else {
			return;
		}
		// Each measure pass sets the label margins to the current left and top padding.
		params.setMargins(getPaddingLeft(), getPaddingTop(), 0, 0);
		measureChild(normalLabel, params.width, params.height);
		measureChild(activeLabel, params.width, params.height);
	}
}
