package com.ralsadex.launcherpro.common.drag;

import android.content.Context;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.view.suppert.ScrollerViewGroup;

/**
 * Pages a paged view while an item is dragged and held near its left or right edge: after a short
 * hold the view moves one page that way, and again while the item stays there.
 */
public class DragHelper implements Runnable {

	private static final int HOLD_DELAY = 500;

	private final GLView host;
	private DragHelperListener listener;
	private int scrollZone;
	private int direction;
	private boolean active;

	public DragHelper(GLView host, Context context) {
		this.host = host;
		scrollZone = (int) (20 * context.getResources().getDisplayMetrics().density);
	}

	public void setScrollZone(int zone) {
		scrollZone = zone;
	}

	public void start(DragHelperListener listener) {
		this.listener = listener;
		active = true;
	}

	public void stop() {
		active = false;
		stopScroll();
	}

	/** The drag moved to (x, y) in the host's coordinates. */
	public void onMove(int x, int y) {
		if (!active) {
			return;
		}
		int dir = x < scrollZone ? -1 : x > host.getWidth() - scrollZone ? 1 : 0;
		if (dir != direction) {
			stopScroll();
			direction = dir;
			if (dir != 0) {
				host.postDelayed(this, HOLD_DELAY);
			}
		}
	}

	public void stopScroll() {
		host.removeCallbacks(this);
		direction = 0;
	}

	@Override
	public void run() {
		if (!active || direction == 0 || !(host instanceof ScrollerViewGroup)) {
			return;
		}
		ScrollerViewGroup pages = (ScrollerViewGroup) host;
		int current = pages.getCurrentScreenIndex();
		if (direction < 0) {
			pages.onLeaveScreen();
		} else {
			pages.onResumeScreen();
		}
		if (listener != null && pages.getCurrentScreenIndex() != current) {
			listener.onPageSelected(pages.getCurrentScreenIndex());
		}
		host.postDelayed(this, HOLD_DELAY);
	}

	/** Told when the drag pages the host. */
	public interface DragHelperListener {
		void onPageChanged(int scrollX, boolean finish);

		void onPageSelected(int index);
	}
}
