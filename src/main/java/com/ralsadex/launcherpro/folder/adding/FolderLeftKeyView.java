/*
 * Gives a search key the folder-adding label style: both labels use the folder key text size, the
 * normal label is translucent black and the active label is blue. onMeasure takes the full sizes
 * it is offered and measures both labels using the normal label's layout params.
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

public class FolderLeftKeyView extends SearchKeyView {

	public FolderLeftKeyView(Context context) {
		super(context);
		initTextStyle();
	}

	/**
	 * colors is not used, so this matches the context-only constructor.
	 */
	public FolderLeftKeyView(Context context, SearchGroupView.KeyColors colors) {
		super(context);
		initTextStyle();
	}

	public FolderLeftKeyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextStyle();
	}

	public FolderLeftKeyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTextStyle();
	}

	private void initTextStyle() {
		normalLabel.getTextView().setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(
						R.dimen.folder_adding_app_list_key_size));
		// The ARGB value is black with alpha 0x88, which is about 53% opacity.
		normalLabel.setTextColor(0x88000000);

		activeLabel.getTextView()
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimensionPixelSize(
										R.dimen.folder_adding_app_list_key_size));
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
		// The margins are reset to this view's left and top padding on every measure, and both
		// labels share these params.
		params.setMargins(getPaddingLeft(), getPaddingTop(), 0, 0);
		measureChild(normalLabel, params.width, params.height);
		measureChild(activeLabel, params.width, params.height);
	}

}
