/*
 * Shows one preview item per workspace screen, pages through them, and runs the zoom transitions
 * between the workspace and the preview strip. The first draw after the static sPreviewBounds is
 * cleared measures the current preview's on-screen rectangle and starts animateIn. animateIn and a
 * pending action queued by refreshLayout store a pivot and scale factor in screen coordinates;
 * animateOut later plays that zoom in reverse. The fade helpers hide or show the previews on
 * either side of the current one, then run a callback once the fade has had time to finish.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.AnimationSet;
import com.selnorex.engine.animation.ScaleAnimation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.animation.TranslateAnimation;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;

public class PreviewLayout extends ScreenPreviewView {
	/**
	 * Shared by every instance. Null means the next dispatchDraw must measure the preview bounds
	 * and start the entry animation.
	 */
	public static Rect sPreviewBounds = null;
	private static final int ANIMATION_DURATION = 200;
	/**
	 * Queued by refreshLayout and run at the start of the next dispatchDraw. The action sets this
	 * field back to null itself.
	 */
	private Runnable pendingAction = null;
	/**
	 * Pivot in screen coordinates, plus the factor that scales a preview up to full screen size;
	 * animateOut reads all three.
	 */
	int pivotX, pivotY;
	float scaleFactor;
	/** Set while a screen effect is being shown on the previews. */
	public boolean isSwitching = false;

	public PreviewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PreviewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PreviewLayout(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		onDragEnd();
	}

	private void onDragEnd() {
		// Also clears the shared bounds, so the first draw measures them again and plays the entry
		// zoom.
		setScreenPadding(getResources().getDimensionPixelSize(R.dimen.screen_preview_space));
		sPreviewBounds = null;
	}

	@Override
	public void populateFromScroller() {
		super.populateFromScroller();
		final int N = getChildCount();
		for (int i = 0; i < N; ++i) {
			GLView o = this.getChildAt(i);
			if (o instanceof AddingPreItemView) {
				AddingPreItemView spiv = (AddingPreItemView) o;
				// Overlays start fully transparent; the entry animation then ramps them up to 255.
				spiv.setOverlayAlpha(0);
			}
		}
	}

	public boolean addCurrentScreen() {
		Workspace ws = (Workspace) scroller;
		// addScreen returns null when no screen was added, and in that case no preview is created
		// and false is returned.
		GLView cell = ws.addScreen(false);
		if (cell != null) {
			addScreenPreview(cell);
			return true;
		}
		return false;

	}

	public void addScreenPreview(GLView cell) {
		final AddingPreItemView item = createItemView(GLLayoutInflater.from(getContext()));
		item.setScreenView(cell);
		addView(item);
		// The screen count is updated after the new item is added, so it includes that item.
		updateScreenCount(getChildCount());

	}

	public void selectPreview(GLView preview) {
		int N = getChildCount();
		for (int i = 0; i < N; ++i) {
			GLView v = getChildAt(i);
			if (v instanceof AddingPreItemView) {
				AddingPreItemView item = (AddingPreItemView) v;
				// Exactly one item is checked, the one matching preview. The message carries that
				// item's child index in arg1.
				if (item == preview) {
					item.setHomeChecked(true);
					Message msg = new Message();
					msg.arg1 = i;
					MessageDispatcher.getInstance().send(-1, 1, 9, msg);
				} else {
					item.setHomeChecked(false);
				}
			}
		}
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		// When the bounds are measured here, this frame draws no children and returns right after
		// starting animateIn. Example: a preview drawn at scale 0.5 makes animateIn start at a
		// scale of 2, the size of the full screen.
		if (sPreviewBounds == null) {
			// compute bounds
			GLView v = getChildAt(getCurrentScreenIndex());
			if (v != null && v instanceof AddingPreItemView) {
				final AddingPreItemView item = (AddingPreItemView) v;
				ScreenPreItemView spiv = item.getPreviewItem();
				final float scale = spiv.getScale();
				sPreviewBounds = new Rect();
				spiv.getGlobalVisibleRect(sPreviewBounds);
				ScreenPreItemView.topOffset = sPreviewBounds.top;

				int pivotY = sPreviewBounds.centerY();
				int pivotX = getWidth() / 2;

				animateIn(pivotX, pivotY, 1.0f / scale);
				return;
			}
		}

		// Runs before the children are drawn, so the stored pivot matches the layout that has just
		// been refreshed.
		if (pendingAction != null) {
			pendingAction.run();
		}

		super.dispatchDraw(canvas);

	}

	public void animateIn(int pivotX, int pivotY, float scale) {
		((Workspace) (ReceiverRegistry.getInstance().get(1))).onFlipOut(0);
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.scaleFactor = scale;

		final Rect globalPosition = new Rect();
		scroller.getChildAt(scroller.getCurrentScreenIndex()).getGlobalVisibleRect(globalPosition);
		// Vertical gap from the centre of the current workspace screen to the preview centre; the
		// layout slides in from that offset.
		final int pivotDistanceY = globalPosition.centerY() - pivotY;

		PreviewLayout.this.getGlobalVisibleRect(globalPosition);
		// These changes apply to the parameters only. The fields keep screen coordinates for
		// animateOut, while the scale needs coordinates local to this view.
		pivotX -= globalPosition.left;
		pivotY -= globalPosition.top;

		ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1.0f, scale, 1.0f, pivotX, pivotY);

		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, pivotDistanceY, 0.0f);

		Animation a = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime, Transformation3D t) {
				// Overlay alpha grows with time, for example 127 at the halfway point.
				final int alpha = (int) (255 * interpolatedTime);
				final int N = getChildCount();
				for (int i = 0; i < N; ++i) {
					GLView child = getChildAt(i);
					if (child instanceof AddingPreItemView) {
						AddingPreItemView spvi = (AddingPreItemView) child;
						spvi.setOverlayAlpha(alpha);
					}
				}
			}

		};
		AnimationSet animation = new AnimationSet(false);
		animation.addAnimation(scaleAnimation);
		animation.addAnimation(translateAnimation);
		animation.addAnimation(a);
		animation.setDuration(350);
		// With fill-after off, the layout goes back to its untransformed state when the animation
		// ends.
		animation.setFillAfter(false);
		this.startAnimation(animation);

	}

	/**
	 * Plays animateIn in reverse, using the pivot and scale stored earlier. Before animateIn or
	 * the refreshLayout action has run, those fields still hold zero.
	 */
	public void animateOut() {
		final Rect globalPosition = new Rect();
		GLView child = scroller.getChildAt(scroller.getCurrentScreenIndex());
		if (child != null) {
			child.getGlobalVisibleRect(globalPosition);
			final int pivotDistanceY = globalPosition.centerY() - pivotY;

			this.getGlobalVisibleRect(globalPosition);
			// Local copies of the stored pivot are shifted, so the fields keep global
			// coordinates.
			final int localPivotX = pivotX - globalPosition.left;
			final int localPivotY = pivotY - globalPosition.top;

			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scaleFactor, 1.0f, scaleFactor, localPivotX, localPivotY);

			TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, pivotDistanceY);
			Animation a = new Animation() {

				@Override
				protected void applyTransformation(float interpolatedTime, Transformation3D t) {
					int alpha = 255 - (int) (255 * interpolatedTime);
					int N = getChildCount();
					for (int i = 0; i < N; ++i) {
						GLView v = getChildAt(i);
						if (v instanceof AddingPreItemView) {
							AddingPreItemView spvi = (AddingPreItemView) v;
							spvi.setOverlayAlpha(alpha);
						}
					}
				}
			};
			AnimationSet animation = new AnimationSet(false);
			animation.addAnimation(scaleAnimation);
			animation.addAnimation(translateAnimation);
			animation.addAnimation(a);
			animation.setDuration(400);
			// Fill-after keeps the layout zoomed at its final state once the animation ends.
			animation.setFillAfter(true);
			this.startAnimation(animation);
		}
	}

	public void fadeOutAndRun(final Runnable callback) {
		final int current = getCurrentScreenIndex();
		final GLView currentChild = getChildAt(current);
		if (currentChild instanceof AddingPreItemView) {
			((AddingPreItemView) currentChild).fadeOutDelete();
		}

		final GLView leftChild = getChildAt(current - 1);
		final GLView rightChild = getChildAt(current + 1);

		// Both neighbours share one animation instance. Setting them INVISIBLE marks them hidden
		// for fadeInAndRun, while the animation runs the visible fade.
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setFillAfter(true);
		animation.setDuration(ANIMATION_DURATION);
		if (leftChild != null && leftChild.isVisible()) {
			leftChild.setVisibility(View.INVISIBLE);
			leftChild.startAnimation(animation);
		}
		if (rightChild != null && rightChild.isVisible()) {
			rightChild.setVisibility(View.INVISIBLE);
			rightChild.startAnimation(animation);
		}

		// The extra 10 ms lets the 200 ms fade finish before the callback runs. The current item
		// is hidden only when a callback is given.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.run();
					if (currentChild != null) {
						currentChild.setVisibility(View.INVISIBLE);
					}

				}
			}
		}, ANIMATION_DURATION + 10);
	}

	public void fadeInAndRun(final Runnable callback) {
		final int current = getCurrentScreenIndex();
		final GLView currentChild = getChildAt(current);
		if (currentChild instanceof AddingPreItemView) {
			((AddingPreItemView) currentChild).fadeInDelete();
		}

		final GLView leftChild = getChildAt(current - 1);
		final GLView rightChild = getChildAt(current + 1);

		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(ANIMATION_DURATION);
		// Only neighbours that fadeOutAndRun hid are shown and faded back in.
		if (leftChild != null && !leftChild.isVisible()) {
			leftChild.setVisibility(View.VISIBLE);
			leftChild.startAnimation(animation);
		}
		if (rightChild != null && !rightChild.isVisible()) {
			rightChild.setVisibility(View.VISIBLE);
			rightChild.startAnimation(animation);
		}
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.run();
					if (currentChild != null) {
						currentChild.setVisibility(View.VISIBLE);
					}
				}
			}
		}, ANIMATION_DURATION + 10);
	}

	public void scrollToEndAndRun(Runnable callback) {
		screenManager.gotoScreen(getChildCount() - 1, ANIMATION_DURATION, false);
		// The callback is due at the same moment the 200 ms scroll is meant to end.
		postDelayed(callback, ANIMATION_DURATION);
	}

	/** Leaves the add-screen item for the last screen before the tool bar goes or an effect shows. */
	public void prepareSwitch() {
		if (getChildCount() > 1) {
			// Example: with 5 children the pager moves to index 3, the last preview before the
			// final item. Nothing moves with one child or none.
			screenManager.gotoScreen(getChildCount() - 2, 500, false);
		}
	}

	/** Pages the previews with the screen effect of the given type. */
	public void scrollToScreen(int effect) {
		setScreenEffect(effect);
	}

	/** The search bar was turned on or off: the previews are measured again. */
	public void setPreviewEnabled(boolean enabled) {
		requestLayout();
	}

	public void cancelCurrentLongPress() {
		GLView c = getChildAt(getCurrentScreenIndex());
		if (c != null) {
			c.cancelLongPress();
		}
	}

	public void resetCurrentItem() {
		GLView c = getChildAt(getCurrentScreenIndex());
		if (c != null && c instanceof AddingPreItemView) {
			AddingPreItemView dragView = (AddingPreItemView) c;
			dragView.refreshDelete();
		}
	}

	@Override
	public void refreshLayout(boolean fromRemove) {
		super.refreshLayout(fromRemove);
		// Only remeasures the pivot and scale, without animating. It is skipped while
		// sPreviewBounds is null, because that case goes through animateIn instead, and it reuses
		// the existing Rect.
		pendingAction = new Runnable() {

			@Override
			public void run() {
				GLView v = getChildAt(getCurrentScreenIndex());
				if (v != null && v instanceof AddingPreItemView && sPreviewBounds != null) {
					AddingPreItemView item = (AddingPreItemView) v;
					ScreenPreItemView spiv = item.getPreviewItem();
					final float scale = spiv.getScale();
					spiv.getGlobalVisibleRect(sPreviewBounds);
					ScreenPreItemView.topOffset = sPreviewBounds.top;
					pivotX = getWidth() / 2;
					pivotY = sPreviewBounds.centerY();
					scaleFactor = 1.0f / scale;
				}
				pendingAction = null;
			}
		};
	}

	@Override
	public void cleanup() {
		super.cleanup();
		// Clearing the shared bounds makes the next instance measure them again.
		sPreviewBounds = null;
	}
}
