/*
 * Draws the key for the already-added group, with both labels at the folder key text size and the
 * same translucent black. Because the colours match, the active state looks the same as the normal
 * one. The key also carries an integer key type that callers set and read.
 */
package com.ralsadex.launcherpro.folder.adding;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ralsadex.launcherpro.appdrawer.fastsearch.SearchGroupView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.SearchKeyView;
import com.ralsadex.mie.launcherpro.R;

public class HasAddSearchKeyView extends SearchKeyView {

	public HasAddSearchKeyView(Context context) {
		super(context);
		initTextStyle();
	}

	/**
	 * colors is not used, so the styling is identical to the other constructors.
	 */
	public HasAddSearchKeyView(Context context, SearchGroupView.KeyColors colors) {
		super(context);
		initTextStyle();
	}

	public HasAddSearchKeyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextStyle();
	}

	public HasAddSearchKeyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTextStyle();
	}

	/**
	 * keyType stays 0 unless it is set.
	 */
	private int keyType;

	/** The kind of key (the colours variant of the group sets 3). */
	public void setKeyType(int type) {
		keyType = type;
	}

	public int getKeyType() {
		return keyType;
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
		// The active label uses the same colour as the normal label, so no highlight appears.
		activeLabel.setTextColor(0x88000000);
	}
}
