/*
 * Process-wide coordinator for item touch effects. It holds the current gesture's listener and
 * item view, plus the moving, waiting, pending and enabled flags that effects read and set. onDown
 * records the listener on ACTION_DOWN. onUp or release sends STATE_RELEASE to the item if its
 * action is still active, and otherwise clears the gesture. notifyAction passes an effect's action
 * to the listener only while both the listener and the item are set.
 */
package com.ralsadex.launcherpro.common.itemeffect;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.view.item.ItemView;

public class ItemEffectManager {

	private static ItemEffectManager INSTANCE;

	private ItemActionListener listener;

	private ItemView item;

	private boolean moving;

	private boolean enabled = true;

	private boolean waiting;

	private boolean pending;

	/**
	 * Bound to the main looper, so the delayed pending reset runs on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private ItemEffectManager() {};

	public static ItemEffectManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ItemEffectManager();
		}
		return INSTANCE;
	}

	public void onDown(ItemActionListener listener, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture replaces the listener and resets waiting and moving; the item is set
			// separately through setItem.
			this.listener = listener;
			this.waiting = false;
			this.moving = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		}
	}

	public void onUp(ItemActionListener listener, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		}
	}

	public void release() {
		if (hasItem()) {
			// waiting is cleared before the release is sent, so an effect checking isWaiting
			// afterwards sees false.
			waiting = false;
			performRelease();
		} else {
			clear();
		}
	}

	public void notifyAction(int action) {
		if (item != null && listener != null) {
			listener.onAction(item, action);
		}
	}

	public void clear() {
		// Only the gesture fields are reset; waiting, pending and enabled keep their values.
		listener = null;
		item = null;
		moving = false;
	}

	public final void setItem(ItemView item) {
		this.item = item;
	}

	public final boolean hasItem() {
		return item != null && item.isActionActive();
	}

	public final boolean isMoving() {
		return moving;
	}

	public final void setMoving(boolean moving) {
		this.moving = moving;
	}

	public final boolean isWaiting() {
		return waiting;
	}

	public final void resetPending() {
		// Clears the flag immediately, bypassing the delay in setPending, and releases the item's
		// action.
		pending = false;
		if (item != null) {
			item.releaseAction();
		}
	}

	public final void setWaiting(boolean waiting) {
		this.waiting = waiting;
	}

	public final boolean isPending() {
		return pending;
	}

	public final void setPending(final boolean pending) {
		// Clearing is delayed so a draw pass still sees the pending flag
		if (!pending) {
			// A setPending(true) made during those 100 ms cancels this task.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					ItemEffectManager.this.pending = pending;
				}
			}, 100);
		} else {
			// Passing null drops every queued message on this handler, which only ever carries the
			// delayed reset tasks.
			handler.removeCallbacksAndMessages(null);
			this.pending = pending;
		}
	}

	private final void performRelease() {
		if (hasItem() && item != null) {
			item.performAction(ItemEffect.STATE_RELEASE);
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public static boolean dispatchItemAction(GLView view, int action) {
		ItemView item = asItem(view);
		// Returns false for any view that is not an ItemView, and otherwise returns what
		// performAction reports.
		return item != null && item.performAction(action);
	}

	private static final ItemView asItem(GLView view) {
		return view instanceof ItemView ? (ItemView)view : null;
	}

	public static boolean isGlobalEnabled(GLView view) {
		return getInstance().isEnabled();
	}

}
