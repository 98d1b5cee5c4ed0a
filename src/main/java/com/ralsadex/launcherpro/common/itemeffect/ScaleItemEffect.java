/*
 * Press feedback that shrinks an icon to 92% about its centre over 30 ms and grows it back over 30
 * ms. onPress starts the shrink. onDraw steps the animation each frame, and when the shrink
 * finishes it starts the grow if a pending, waiting or queued action arrived meanwhile. onState
 * handles actions that arrive during animation. state holds the current phase, and pendingType
 * holds an action received while still pressed.
 */
package com.ralsadex.launcherpro.common.itemeffect;

import com.selnorex.engine.animation.InterpolatorValueAnimation;
import com.selnorex.engine.graphics.GLCanvas;
import com.ralsadex.launcherpro.common.view.item.ItemIcon;

public class ScaleItemEffect extends BaseItemEffect {

	public static final int PRESS_DURATION = 30;

	public static final int RELEASE_DURATION = 30;

	private static final float PRESSED_SCALE = 0.92f;

	private float scale = 1;

	private int itemWidth;

	private int itemHeight;

	private InterpolatorValueAnimation scaleAnimation = new InterpolatorValueAnimation(1.0f);

	public ScaleItemEffect(ItemIcon item) {
		super(item);
	}

	@Override
	public void onPress(int action) {
		if (action == STATE_PRESS) {
			state = action;
			animating = true;
			// The size is taken once at press, so the scaling centre stays fixed during the
			// animation.
			itemWidth = item.getMeasuredWidth();
			itemHeight = item.getMeasuredHeight();
			scaleAnimation.start(1.0f, PRESSED_SCALE, PRESS_DURATION);
			invalidateItem();
		}
	}

	@Override
	public void onState(int action) {
		// While pressed, an incoming action is only queued, since neither branch below accepts
		// state STATE_PRESS.
		if (state == STATE_PRESS) {
			pendingType = action;
		}
		// After a release grow, an ACTION_FIRST only takes over the state and does not restart the
		// animation.
		if (state == STATE_RELEASE && action == ACTION_FIRST) {
			state = action;
		} else if (isStateChangeable(action)) {
			state = action;
			scaleAnimation.start(PRESSED_SCALE, 1.0f, RELEASE_DURATION);
			if (action == STATE_RELEASE) {
				item.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (state == STATE_RELEASE) {
							onActionDone(STATE_RELEASE);
						}
					}
				}, RELEASE_DURATION);
			}
		}
	}

	private boolean isStateChangeable(int action) {
		return state == STATE_NONE && (action == STATE_RELEASE || action == ACTION_FIRST
				|| action == ACTION_SECOND);
	}

	@Override
	public void onActionDone(int action) {
		// Only a release or one of the two action codes ends the animation; STATE_NONE and
		// STATE_PRESS leave it running.
		if (action != STATE_NONE && action != STATE_PRESS) {
			pendingType = STATE_NONE;
			animating = false;
		}
	}

	@Override
	public void onDraw(GLCanvas canvas) {
		// When animate returns false, scale keeps its last value.
		if (scaleAnimation.animate()) {
			scale = scaleAnimation.getValue();
		}
		int sc = canvas.save();
		int cx = itemWidth / 2;
		int cy = itemHeight / 2;
		canvas.translate(cx, cy);
		canvas.scale(scale, scale);
		canvas.translate(-cx, -cy);
		drawItem(canvas);
		canvas.restoreToCount(sc);
		if (scaleAnimation.isFinished()) {
			// Reports the phase whose animation just finished through BaseItemEffect's dispatch
			// path.
			dispatchAction(state);
			// Once pressed down, scale back up for any action that arrived meanwhile
			if (state == STATE_PRESS) {
				// Checks in priority order: the manager's pending flag, then its waiting flag,
				// then this effect's own queued action. With none of them, the state becomes
				// STATE_NONE and the icon stays shrunk until onState grows it.
				if (ItemEffectManager.getInstance().isPending()) {
					state = ACTION_FIRST;
					scaleAnimation.start(PRESSED_SCALE, 1.0f, RELEASE_DURATION);
				} else if (ItemEffectManager.getInstance().isWaiting()) {
					state = ACTION_SECOND;
					scaleAnimation.start(PRESSED_SCALE, 1.0f, RELEASE_DURATION);
				} else if (hasPendingAction()) {
					state = pendingType;
					scaleAnimation.start(PRESSED_SCALE, 1.0f, RELEASE_DURATION);
					pendingType = STATE_NONE;
					// A release is also ended by this delayed check. The action codes end when
					// dispatchAction runs onActionDone after the grow finishes.
					item.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (state == STATE_RELEASE) {
								onActionDone(STATE_RELEASE);
							}
						}
					}, RELEASE_DURATION);
				} else {
					state = STATE_NONE;
				}
			}
		}
		// Requests another frame after every draw pass while the effect is animating.
		invalidateItem();
	}

	private boolean hasPendingAction() {
		return pendingType == STATE_RELEASE || pendingType == ACTION_FIRST
				|| pendingType == ACTION_SECOND;
	}

	@Override
	public void reset() {

	}

	@Override
	public boolean shouldRedraw() {
		// Always true, so draw always asks for a further redraw.
		return true;
	}

	@Override
	public boolean stop() {
		// Resets only the flags; scaleAnimation and scale keep their current values.
		state = STATE_NONE;
		pendingType = STATE_NONE;
		animating = false;
		return false;
	}

}
