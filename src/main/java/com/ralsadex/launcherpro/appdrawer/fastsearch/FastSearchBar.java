/*
 * Hosts one search input view, inflated from a layout resource, inside a SearchGroupView and makes
 * it fill the bar. The parent's initContent hook creates the child, measureContent sizes it,
 * onLayout places it and dispatchDraw draws it while the inherited contentVisible flag is set. The
 * show, hide, open, close, index and reset callbacks leave the bar unchanged.
 */
package com.ralsadex.launcherpro.appdrawer.fastsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLLayoutInflater;
import com.ralsadex.mie.launcherpro.R;

public class FastSearchBar extends SearchGroupView {

	private FastSearchBarView searchView;

	public FastSearchBar(Context context) {
		super(context);
	}

	public FastSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FastSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initContent() {
		searchView = (FastSearchBarView) GLLayoutInflater.from(getContext())
				.inflate(R.layout.fast_search_bar_layout, null);
		addView(searchView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onShow(boolean animation) {
	}

	@Override
	public void onIndexChanged(int index) {
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onIndexSelected(int index) {
	}

	@Override
	public void onHide(boolean animation) {
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout receives parent coordinates, so r - l and b - t turn them into the bar's own
		// size; a bar spanning 100 to 400 across and 0 to 80 down gives the child 0, 0, 300, 80.
		searchView.layout(0, 0, r - l, b - t);
	}

	@Override
	protected void onMeasure(int wSpec, int hSpec) {
		measureContent(wSpec, hSpec);
	}

	@Override
	public void onClose() {
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		// While the content is hidden the child is not drawn at all, though its visibility is left
		// as it was.
		if (contentVisible) {
			drawChild(canvas, searchView, getDrawingTime());
		}
	}

	public FastSearchBarView getSearchView() {
		return searchView;
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onChildSizeChanged(int childWidth, int childHeight) {
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
}
