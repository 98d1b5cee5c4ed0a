/*
 * Draws another GLView, the content, as a floating copy that follows the drag and is scaled about
 * its center. show() sizes it to the content, places it at the touch point minus the grab offset,
 * adds it to the container and, on the next post, starts a 150 ms scale from baseScale to
 * targetScale. setPosition moves it without relayout. animateToViewScaled replaces the animator to
 * slide it to a destination and then removes it. setBaseScale and setTargetScale must be called
 * before show, because the animator reads those fields on each frame.
 */
package com.ralsadex.launcherpro.common.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.view.GLViewParent;
import com.ralsadex.launcherpro.common.view.GLTopContainer;
import com.ralsadex.launcherpro.common.view.item.ItemView;

/**
 * 拖拽过程中用于展示被拖拽的item
 */
public class DragView extends GLView {
	public static final float DRAG_SCALE = 1.1f;

	private GLView mContent;
	private GLTopContainer mContainer;

	/**
	 * The grab point inside the content. It is subtracted from each touch point to get the view's
	 * top-left corner.
	 */
	private int mOffsetX;
	private int mOffsetY;

	private ValueAnimator mAnimator;
	/**
	 * The scale drawn now. The animators move it between baseScale and targetScale, or from
	 * targetScale to an end scale.
	 */
	private float scale = 1f;
	private float targetScale = DRAG_SCALE;
	private float baseScale = 1f;
    public boolean mShowItem = true;

	/**
	 * @param container
	 *            container the drag view is added to
	 * @param content
	 *            拖拽时展示的view
	 * @param offsetX
	 *            pivot X in the content
	 * @param offsetY
	 *            pivot Y in the content
	 */
	public DragView(GLTopContainer container, GLView content, int offsetX,
			int offsetY) {
		super(container.getContext());
		mContainer = container;
		mContent = content;
        // The title is hidden and the item marked as dragged while dragging. Its earlier visibility is kept in mShowItem and
        // restored by removeFromParent.
        if (mContent instanceof ItemView) {
        	mShowItem = ((ItemView) mContent).isTitleVisible();
        	((ItemView) mContent).setTitleVisible(false);
        	((ItemView) mContent).setDragging(true);
        } 
		mOffsetX = offsetX;
		mOffsetY = offsetY;

		mAnimator = new ValueAnimator();
		mAnimator.setFloatValues(0, 1);
		mAnimator.setDuration(150);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// Linear interpolation. For example, with a base of 1 and a target of 1.1, a value
				// of 0.5 gives a scale of 1.05.
				scale = baseScale + value * (targetScale - baseScale);
				// Stops animating once the view has been removed from its parent, so removed views
				// are not redrawn.
				if (getGLParent() == null) {
					animation.cancel();
				}
				invalidate();
			}
		});

	}
	
	public void setTargetScale(float targetScale) {
		this.targetScale = targetScale;
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		canvas.save();
		// Scales about this view's center. Its size comes from the content in show, so the content
		// scales around its own middle.
		canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
		mContent.draw(canvas);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	void setPosition(int x, int y) {
		GLTopContainer.ContainerLayoutParams params = (GLTopContainer.ContainerLayoutParams) this
				.getLayoutParams();
		// Before show there are no layout params. The new ones are not attached, and only the
		// offsets below move the view.
		if (params == null) {
			params = new GLTopContainer.ContainerLayoutParams(0, 0);
		}
		params.x = x - mOffsetX;
		params.y = y - mOffsetY;

		// Moves by the difference instead of relaying out. For example, x = 400 with mOffsetX = 40
		// gives 360, so a view at left 300 shifts by 60.
		offsetLeftAndRight(params.x - getLeft());
		offsetTopAndBottom(params.y - getTop());
		invalidate();
	}

	public void show(int x, int y) {
		GLTopContainer.ContainerLayoutParams params = new GLTopContainer.ContainerLayoutParams(0, 0);
		params.width = mContent.getWidth();
		params.height = mContent.getHeight();
		params.pinned = true;
		this.setLayoutParams(params);

		params.x = x - mOffsetX;
		params.y = y - mOffsetY;
		offsetLeftAndRight(params.x - getLeft());
		offsetTopAndBottom(params.y - getTop());

		mContainer.addView(this);
		
		// The scale animation is posted so that it starts after the view has been added to the
		// container.
		post(new Runnable() {
			
			@Override
			public void run() {
				mAnimator.start();
			}
		});
	}

	void removeFromParent() {
		GLViewParent p = getGLParent();
		if (p != null) {
			((GLViewGroup) p).removeView(this);
		}
        // Restores the title visibility saved in the constructor; the item is no longer dragged.
        if (mContent instanceof ItemView) {
            ((ItemView) mContent).setTitleVisible(mShowItem);
            ((ItemView) mContent).setDragging(false);
        }
	}

	public GLView getContent() {
		return mContent;
	}

	/**
	 * Replaces the view drawn by this drag view.
	 * 
	 * @param content
	 */
	public void setContent(GLView content) {
		mContent = content;
	}

	/**
	 * 划动到另一个view的位置
	 * @param duration animation duration in ms
	 * @param pivotX x pos in the parent of the target view
	 * @param pivotY y pos in the parent of the target view
	 */
	public void animateToView(GLView view, int duration, int pivotX, int pivotY,
			final Runnable onEnd) {
		animateToViewScaled(view, duration, pivotX, pivotY, 1.0f, onEnd);
	}
	
	/**
	 * The slide runs from the current left and top to pivot plus the target's parent padding. The
	 * scale goes from targetScale, not from the current scale, to endScale. When the slide ends,
	 * the view removes itself and then runs onEnd.
	 */
	public void animateToViewScaled(GLView view, int duration, int pivotX, int pivotY,
			float endScale, final Runnable onEnd) {

		final int startX = this.getLeft();
		final int startY = this.getTop();

		GLView view1 = (GLView) view.getGLParent();
		final int endX = pivotX + view1.getPaddingLeft();
		final int endY = pivotY + view1.getPaddingTop();
		
		// The show animator is cancelled so its update listener no longer writes scale while the
		// slide is running.
		mAnimator.cancel();
		mAnimator = new ValueAnimator();
		mAnimator.setFloatValues(0, 1);
		mAnimator.setDuration(duration);
		mAnimator.setInterpolator(new DecelerateInterpolator());
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();

				scale = targetScale + (endScale - targetScale) * value;
				int updateX = (int) (startX + value * (endX - startX));
				int updateY = (int) (startY + value * (endY - startY));
				offsetLeftAndRight(updateX - getLeft());
				offsetTopAndBottom(updateY - getTop());
				
				if (getGLParent() == null) {
					animation.cancel();
				}
				invalidate();
			}
		});

		mAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				removeFromParent();
				if (onEnd != null) {
					onEnd.run();
				}
			}
		});
		mAnimator.start();
	}

	
	public void finish() {
		removeFromParent();
	}

	public void setBaseScale(float baseScale) {
		this.baseScale = baseScale;
		// The current scale is set too, so frames drawn before the show animation starts use the
		// base size.
		this.scale = this.baseScale;
	}
}
