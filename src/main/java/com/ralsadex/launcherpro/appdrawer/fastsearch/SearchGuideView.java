package com.ralsadex.launcherpro.appdrawer.fastsearch;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selnorex.engine.view.GLView;
import com.ralsadex.mie.launcherpro.R;

/**
 * The index strip beside the drawer list. Touching it reports the finger's place in the strip, in
 * which the list gives each group an equal slice of getBounds(): down resets the groups, each
 * move scrolls to the group under the finger, lifting refreshes them. The groups draw the letters.
 */
public class SearchGuideView extends GLView {

	protected int keyWidth;
	protected Rect bounds = new Rect();
	private SearchGuideListener listener;

	public SearchGuideView(Context context) {
		super(context);
		computeKeyWidth();
	}

	public SearchGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		computeKeyWidth();
	}

	public SearchGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		computeKeyWidth();
	}

	protected void computeKeyWidth() {
		keyWidth = getResources().getDimensionPixelSize(R.dimen.fast_search_app_key_touch_width);
	}

	public void setSearchGuideListener(SearchGuideListener listener) {
		this.listener = listener;
	}

	public void setListener(SearchGuideListener listener) {
		setSearchGuideListener(listener);
	}

	/** The strip rect, in the strip's own coordinates. */
	public Rect getBounds() {
		return bounds;
	}

	/** Whether the strip is shown (it is hidden while a query is typed). */
	public boolean isGuideActive() {
		return isVisible();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		bounds.set(0, height / 60, keyWidth, height - height / 60);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener == null || !isGuideActive()) {
			return false;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			listener.onGuideReset();
			listener.onGuideScroll(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			listener.onGuideScroll(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			listener.onGuideRefresh();
			break;
		}
		return true;
	}

	/**
	 * Told when the strip is touched (reset), moved over (scroll, at x and y in the strip) and let
	 * go (refresh). The folder picker knows the three as onSearchStart, onSearchKeyChanged and
	 * onSearchEnd.
	 */
	public interface SearchGuideListener {
		default void onGuideReset() {
			onSearchStart();
		}

		default void onGuideRefresh() {
			onSearchEnd();
		}

		default void onGuideScroll(int x, int y) {
			onSearchKeyChanged(x, y);
		}

		default void onSearchStart() {
		}

		default void onSearchEnd() {
		}

		default void onSearchKeyChanged(int x, int y) {
		}
	}
}
