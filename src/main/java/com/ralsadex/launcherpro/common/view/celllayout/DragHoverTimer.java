/*
 * Fires a DropAction once a delay has passed, using a Handler on the creating thread's Looper.
 * Calling schedule again replaces the deadline without a second post, because run keeps re-posting
 * itself until the latest deadline is reached. cancel zeroes the deadline and drops the listener,
 * so a run that is already posted does nothing.
 */
package com.ralsadex.launcherpro.common.view.celllayout;

import android.os.Handler;

public class DragHoverTimer implements Runnable {
	private DropAction listener;
	private boolean pending;
	private long scheduledTime;
	private boolean posted;
	private Handler handler;

	private CellLayout cellLayout;

	public DragHoverTimer() {
		handler = new Handler();
		pending = false;
	}
	
	public void setListener(DropAction listener) {
		this.listener = listener;
	}
	
	public void schedule(long delayMillis, CellLayout target) {
		cellLayout = target;
		long scheduleTime = System.currentTimeMillis();
		pending = true;
		scheduledTime = scheduleTime + delayMillis;
		if (!posted) {
			long delay = scheduledTime - scheduleTime;
			handler.postDelayed(this, delay);
			posted = true;
		}
	}
	
	public void cancel() {
		scheduledTime = 0;
		pending = false;
		listener = null;
	}

	public CellLayout getCellLayout() {
		return cellLayout;
	}

	/**
	 * Example: a timer set for 300 ms is rescheduled at 200 ms for another 300 ms; the first run
	 * then sees 200 ms left and posts itself again.
	 */
	@Override
	public void run() {
		posted = false;
		if (scheduledTime != 0) {
			long now = System.currentTimeMillis();
			if (scheduledTime > now) {
				handler.postDelayed(this, Math.max(0, scheduledTime - now));
				posted = true;
				return;
			} 
			pending = false;
			if (listener != null) {
				listener.apply(this);
			}
		}
	}

	public boolean isPending() {
		return pending;
	}


	public int[] cellPosition = new int[2];


	public float[] dragOffset = new float[2];


	public int cellX = -1;


	public int cellY = -1;


}
