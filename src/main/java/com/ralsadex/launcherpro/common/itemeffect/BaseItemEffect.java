/*
 * Base for press feedback on an item icon. It routes each touch action either to start an
 * animation or to update one already running, and reports finished actions to the shared
 * ItemEffectManager. Subclasses implement onPress, onState, onDraw and onActionDone and set the
 * animating flag that picks between those two paths. Completion handling and invalidation are
 * posted to the main thread through TaskRunner.
 */
package com.ralsadex.launcherpro.common.itemeffect;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.common.view.item.ItemIcon;

import java.util.Random;

public abstract class BaseItemEffect implements ItemEffect {

	/**
	 * A single generator shared by every effect instance.
	 */
	protected static Random RANDOM = new Random();

	protected ItemIcon item;

	protected int state = STATE_NONE;

	protected int pendingType = STATE_NONE;

	protected boolean animating;

	public BaseItemEffect(ItemIcon item) {
		this.item = item;
	}

	@Override
	public final boolean handleAction(int action) {
		// Returns false only for ACTION_FIRST while idle, after notifying the manager; every other
		// case returns true.
		boolean result = true;
		if (!animating) {
			if (action == ACTION_FIRST) {
				ItemEffectManager.getInstance().notifyAction(ACTION_FIRST);
				result = false;
			} else {
				onPress(action);
			}
		} else {
			// While animating, ACTION_SECOND marks the manager waiting and ACTION_FIRST marks it
			// pending, so a subclass can read them when its press phase ends; onState still runs
			// for every action.
			if (action == ACTION_SECOND) {
				ItemEffectManager.getInstance().setWaiting(true);
			} else if (action == ACTION_FIRST) {
				ItemEffectManager.getInstance().setPending(true);
			}
			onState(action);
		}
		return result;
	}

	@Override
	public final void dispatchAction(final int action) {
		// STATE_PRESS is reported at once. Other actions first run onActionDone on the main
		// thread, then notify, and the gesture is cleared if that call stopped the animation.
		if (action == STATE_PRESS) {
			ItemEffectManager.getInstance().notifyAction(action);
		} else {
			TaskRunner.postToMain(new Runnable() {
				@Override
				public void run() {
					onActionDone(action);
					ItemEffectManager.getInstance().notifyAction(action);
					if (!animating && action != STATE_PRESS) {
						ItemEffectManager.getInstance().clear();
					}
				}
			});
		}
	}

	@Override
	public final boolean isAnimating() {
		return animating;
	}

	@Override
	public final boolean draw(GLCanvas canvas) {
		if (animating) {
			onDraw(canvas);
		}
		// The redraw answer comes from shouldRedraw whether or not anything was drawn.
		return shouldRedraw();
	}

	protected void invalidateItem() {
		if (item != null) {
			TaskRunner.postToMain(new Runnable() {
				@Override
				public void run() {
					// Invalidates the parent when one exists, and falls back to the item itself
					// when it has no parent.
					if (item.getGLParent() != null) {
						((GLView)item.getGLParent()).invalidate();
					} else {
						item.invalidate();
					}
				}
			});
		}
	}

	protected void drawItem(GLCanvas canvas) {
		if (item != null) {
			item.drawContent(canvas);
		}
	}

	public abstract void onPress(int action);

	public abstract void onDraw(GLCanvas canvas);

	public abstract void onState(int state);

	public abstract void onActionDone(int action);

}
