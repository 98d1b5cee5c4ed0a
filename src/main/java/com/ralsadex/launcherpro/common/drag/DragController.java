/*
 * Runs one drag-and-drop gesture over a GLTopContainer. handleTouchEvent records the down point,
 * and startDrag or startDragWithPreview must come after it, because they build a new DragInfo and
 * DragView from that point. While mDragging is set, handleMenuTouchEvent moves the drag view on
 * each event. It clamps the point to the container's visible area, looks for the topmost active
 * registered DragSession that contains it, and sends enter, over and exit callbacks. On ACTION_UP,
 * dropAtPoint asks the target to accept and reports the result to the source. DragListeners hear
 * the start and end of each drag.
 */
package com.ralsadex.launcherpro.common.drag;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.view.GLTopContainer;
import com.ralsadex.launcherpro.iconmenu.IconMenuView;
import com.ralsadex.launcherpro.preview.AddingPreviewLayout;
import com.ralsadex.launcherpro.preview.ScreenPreItemView;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;

public class DragController {

	/**
	 * When true, and AddingPreviewLayout is not dragging, startDragWithPreview maps the start
	 * point and scales into preview coordinates. resetDragEnabled is the only method here that
	 * clears it.
	 */
	public static boolean sDragEnabled = false;
	
	public interface DragListener {
		void onDragStart(DragPreviewListener source, Object info, int dragAction);

		void onDragEnd();
	}

	/**
	 * A new instance is made by each startDrag. endDrag only nulls its dragView, so getDragInfo
	 * still returns the last session after the drag ends.
	 */
	private DragSession.DragInfo mDragInfo;

	private int mDownX;
	private int mDownY;
	private boolean mDragging;

	private GLTopContainer mContainer;

	/**
	 * The session that last got onDragEnter, or null. setDropTarget compares against it to decide
	 * which exit and enter calls to send.
	 */
	private DragSession mDropTarget;
	private DragSession mPendingTarget;
	/**
	 * Scratch arrays reused on every call. clampToVisible returns mTempXY itself, so callers copy
	 * both values into locals before any other call can overwrite them.
	 */
	private int[] mTempXY = new int[2];
	private Rect mVisibleRect = new Rect();
	private Rect mTargetRect = new Rect();

	private final int[] mTempPoint = new int[2];
	/**
	 * Searched from last to first, so where bounds overlap, the target registered later wins.
	 */
	private ArrayList<DragSession> mDropTargets = new ArrayList<DragSession>();
	private ArrayList<DragListener> mDragListeners = new ArrayList<DragListener>();

	public DragController(GLTopContainer container) {
		mContainer = container;
	}

	/**
	 * @return true if need consume the touch
	 */
	public boolean handleTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();

		// Rect.right and bottom are exclusive, so the point is clamped to right - 1 and bottom -
		// 1. For example, with a visible width of 1080, x = 1200 becomes 1079 and x = -5 becomes
		// 0.
		int pos[] = clampToVisible(ev.getX(), ev.getY());
		final int x = pos[0];
		final int y = pos[1];

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			mDownY = y;

			// Clearing the target here keeps a new gesture from sending onDragExit to a session
			// left over from an earlier drag.
			mDropTarget = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelDrag();
			break;
		case MotionEvent.ACTION_UP:
			// A drop is attempted only while a drag view exists, but endDrag runs on every
			// ACTION_UP so listeners always hear onDragEnd if a drag was active.
			if (mDragInfo != null
					&& mDragInfo.dragView != null) {
				updateDragPosition(x, y);
				dropAtPoint(x, y);
			}
			endDrag();
			break;
		}
		// True only once startDrag has been called, which happens after ACTION_DOWN has been
		// recorded here.
		return mDragging;
	}
	

	/**
	 * @return true if need consume the touch
	 */
	public boolean handleMenuTouchEvent(MotionEvent ev) {
		// The icon menu gets every event, together with the recorded down point, before the drag
		// check, so it works even when no drag is running.
		IconMenuView iconmenu = (IconMenuView) ReceiverRegistry.getInstance().get(13);
		if (iconmenu.isVisible()) {
			iconmenu.handleTouch(ev, mDownX, mDownY);
		}
		// Without an active drag the event is not consumed and passes on to other handlers.
		if (!mDragging) {
			return false;
		}
		
		final int action = ev.getAction();

		int pos[] = clampToVisible(ev.getX(), ev.getY());
		final int x = pos[0];
		final int y = pos[1];

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			mDownY = y;
			updateDragPosition(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			updateDragPosition(x, y);
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelDrag();
			break;
		case MotionEvent.ACTION_UP:
			updateDragPosition(x, y);
			dropAtPoint(x, y);
			endDrag();
			break;
		}
		
		return true;
	}

	/**
	 * Marks the session as cancelled and dropped but not accepted, sends exit to the current
	 * target, and tells the source with a null target. endDrag runs even when no drag is active.
	 */
	public void cancelDrag() {
		if (mDragging) {
			mDragInfo.cancelled = true;
			if (mDropTarget != null) {
				mDropTarget.onDragExit(mDragInfo);
			}
			mDragInfo.dropped = true;
			mDragInfo.accepted = false;
			mDragInfo.source.onDropCompleted(null, mDragInfo, false, false);
		}
		endDrag();
	}

	/**
	 * Drops the reference to the drag view and notifies every listener, but only once per drag,
	 * because mDragging is cleared first.
	 */
	private void endDrag() {
		if (mDragging) {
			mDragging = false;
			if (mDragInfo.dragView != null) {
				mDragInfo.dragView = null;
			}

			for (DragListener listener : mDragListeners) {
				listener.onDragEnd();
			}
		}
	}

	/**
	 * Needs mDragInfo and its dragView to be non-null. findDropTarget fills mTempPoint, which is
	 * copied into the session before setDropTarget dispatches the callbacks, so targets see the
	 * current point.
	 */
	private void updateDragPosition(int x, int y) {
		mDragInfo.dragView.setPosition(x, y);
		int[] point = mTempPoint;
		DragSession dropTarget = findDropTarget(x, y, point);
		mDragInfo.x = point[0];
		mDragInfo.y = point[1];
		setDropTarget(dropTarget);
	}

	private int[] clampToVisible(float x, float y) {
		mContainer.getLocalVisibleRect(mVisibleRect);
		mTempXY[0] = (int) Math.max(mVisibleRect.left,
				Math.min(x, mVisibleRect.right - 1));
		mTempXY[1] = (int) Math.max(mVisibleRect.top,
				Math.min(y, mVisibleRect.bottom - 1));
		return mTempXY;
	}

	/**
	 * 
	 * @param x
	 *            touch x in mContainer
	 * @param y
	 *            touch y in mContainer
	 * @param coordinate2
	 *            computed x in dragTarget's coordinate
	 * @return the topmost active target containing the point, or null
	 */
	private DragSession findDropTarget(int x, int y, int[] coordinate2) {
		// The point passed to coordinate2 is the unchanged container point. If no active target
		// contains the point, coordinate2 keeps the values written for the last active target
		// checked, or keeps its earlier values if no target is active.
		final Rect r = mTargetRect;
		final ArrayList<DragSession> targets = mDropTargets;

		for (int i = targets.size() - 1; i >= 0; i--) {
			final DragSession target = targets.get(i);
			if (target.isActive()) {
				target.getBounds(r);
				mDragInfo.x = x;
				mDragInfo.y = y;

				coordinate2[0] = x;
				coordinate2[1] = y;
				if (r.contains(x, y)) {
					return target;
				}
			}
		}
		return null;
	}

	/**
	 * Moving from A to B calls A.onDragExit, then B.onDragEnter, then B.onDragOver. Staying inside
	 * B calls only B.onDragOver. Leaving all targets calls B.onDragExit.
	 */
	private void setDropTarget(DragSession target) {
		if (target != null) {
			if (mDropTarget != target) {
				if (mDropTarget != null) {
					mDropTarget.onDragExit(mDragInfo);
				}
				target.onDragEnter(mDragInfo);
			}
			target.onDragOver(mDragInfo);
		} else {
			if (mDropTarget != null) {
				mDropTarget.onDragExit(mDragInfo);
			}
		}
		mDropTarget = target;
	}

	public void addDropTarget(DragSession target) {
		mDropTargets.add(target);
	}

	public void removeDropTarget(DragSession target) {
		mDropTargets.remove(target);
	}

	public void addDragListener(DragListener listener) {
		mDragListeners.add(listener);
	}

	public void removeDragListener(DragListener listener) {
		mDragListeners.remove(listener);
	}

	/**
	 * 
	 * @param v
	 *            拖拽的view,一般是child,也可以传group
	 * @param source
	 *            Start dragging with DragController
	 * @param info
	 *            information to DragListener
	 * @param w
	 *            x of the view in the container, subtracted from the touch x
	 * @param h
	 *            y of the view in the container, subtracted from the touch y
	 * @param dragAction
	 *            drop target需要看有几个选项可以供用户去drop
	 * @param dragViewOffset
	 *            not used
	 * @param dragRect
	 *            its left/top are subtracted when computing the drag offset
	 * @param baseScale
	 *            从哪个大小开始拖动
	 * @param targetScale
	 *            拖动到最大时的scale
	 */
	public void startDrag(final GLView v, final int w, final int h,
			DragPreviewListener source, Object info, int dragAction,
			Point dragViewOffset, Rect dragRect, float targetScale, float baseScale) {
		// Listeners run before the new DragInfo is built, so getDragInfo called inside onDragStart
		// still returns the previous session.
		for (DragListener listener : mDragListeners) {
			listener.onDragStart(source, info, dragAction);
		}

		// The grab point inside the view. For example, a touch at (300,500) on a view at (260,440)
		// gives an offset of (40,60), so the view's corner follows the finger at that distance.
		int viewX = mDownX - w;
		int viewY = mDownY - h;

		final int rectLeft = (dragRect == null) ? 0 : dragRect.left;
		final int rectTop = (dragRect == null) ? 0 : dragRect.top;
		mDragging = true;

		mDragInfo = new DragSession.DragInfo();

		mDragInfo.downX = mDownX;
		mDragInfo.downY = mDownY;
		mDragInfo.dropped = false;
		// With dragRect null this equals viewX and viewY. A non-null dragRect shifts the offset by
		// its left and top edges.
		mDragInfo.offsetX = mDownX - (rectLeft + w);
		mDragInfo.offsetY = mDownY - (rectTop + h);
		mDragInfo.source = source;
		mDragInfo.dragObject = info;

		mDragInfo.dragView = new DragView(mContainer, v, viewX, viewY);
		mDragInfo.dragView.setBaseScale(baseScale);
		mDragInfo.dragView.setTargetScale(targetScale);
		mDragInfo.dragView.show(mDownX, mDownY);

		// Finds the target under the start point at once, so a target under the finger gets
		// onDragEnter before the first move.
		updateDragPosition(mDownX, mDownY);
	}
	
/**	 *
	 * @param v
	 *            拖拽的view
	 * @param source
	 *            Start dragging with DragController
	 * @param info
	 *            information to DragListener
	 * @param dragAction
	 *            drop target需要看有几个选项可以供用户去drop
	 * @param dragViewOffset
	 *            added to the computed position of the view
	 * @param targetScale
	 *            拖动到最大时的scale
	 */
	public void startDragWithPreview(final GLView v,
			DragPreviewListener source, Object info, int dragAction,
			Point dragViewOffset, float targetScale) {
		int[] screenXY = mTempPoint;
		screenXY[0] = 0;
		screenXY[1] = 0;
		// Starts from v's own origin (0,0) and leaves out v's own scroll, giving its top-left
		// corner in container coordinates.
		computeCoordinates(v, mContainer, screenXY, false);
		
		int offsetX = dragViewOffset == null ? 0 : dragViewOffset.x;
		int offsetY = dragViewOffset == null ? 0 : dragViewOffset.y;

		int w = screenXY[0] + v.getPaddingLeft() + offsetX;
		int h = screenXY[1] + v.getPaddingTop() + offsetY;

		w += (v.getWidth() - v.getWidth()) / 2;
		h += (v.getHeight() - v.getHeight()) / 2;

		Rect rect = null;
		float baseScale = 1f;
		// Rescales around the preview layout. For example, with a left padding of 20, equal
		// content and item widths, a view width of 100 and a scale of 0.5, dx is 20 - 25 = -5, and
		// w = 220 becomes -5 + 200 * 0.5 = 95. The vertical position uses
		// ScreenPreItemView.lastScale.
		if (sDragEnabled && !AddingPreviewLayout.dragging) {
			int dx = (int)(v.getResources().getDimensionPixelSize(R.dimen.workspace_padding_left) 
					+ (ScreenPreItemView.contentWidth - ScreenPreItemView.itemWidth)/2
					- v.getWidth() * (1 - ScreenPreItemView.scale) / 2);
			int dy = (int)(ScreenPreItemView.topOffset
					- v.getHeight() * (1 - ScreenPreItemView.scale) / 2);
			w = (int) (dx + (w - v.getResources().getDimensionPixelSize(R.dimen.workspace_padding_left)) * ScreenPreItemView.scale );
			h = (int) (dy + (h - v.getResources().getDimensionPixelSize(R.dimen.workspace_padding_top)) * ScreenPreItemView.lastScale );
			baseScale = ScreenPreItemView.scale;
			// The target scale is set to the base scale, so the drag view does not grow while a
			// preview drag is running.
			targetScale = baseScale;
		}
		
		startDrag(v, w, h, source, info, dragAction, null, rect, targetScale, baseScale);
		// The original view is hidden only after the DragView has been created from it, because
		// the DragView draws that same view as its content.
		v.setVisibility(View.GONE);
	}

	/**
	 * onDragExit comes before acceptDrop, and dropped is set only when a target is found. The cast
	 * to GLView means every non-null DragSession that reaches here must also be a GLView.
	 */
	private void dropAtPoint(float x, float y) {
		boolean accept = false;
		int[] point = mTempPoint;
		DragSession dropTarget = findDropTarget((int) x, (int) y, point);
		mDragInfo.x = point[0];
		mDragInfo.y = point[1];
		if (dropTarget != null) {
			mDragInfo.dropped = true;
			dropTarget.onDragExit(mDragInfo);
			if (dropTarget.acceptDrop(mDragInfo)) {
				dropTarget.onDrop(mDragInfo);
				accept = true;
			}
		}
		mDragInfo.source.onDropCompleted((GLView)dropTarget, mDragInfo, false, accept);
	}
	
	/**
	 * Given a coordinate relative to the descendant, find the coordinate in a parent of this view
	 * @param descendant
	 * @param ancestor
	 * @param coord
	 * @param includeRootScroll true if the root container's scroll offset should count
	 * @return always 1
	 */
	public static float computeCoordinates(GLView descendant, GLView ancestor, int[] coord,
			boolean includeRootScroll) {
		// Walks up from descendant through getGLParent until it reaches ancestor or null, and adds
		// ancestor at the end in both cases. Each view's left and top are added and its scroll is
		// subtracted. For example, a descendant at left 10 inside an ancestor with left 0 and
		// scrollX 30 maps x = 0 to 0 + 10 - 30 = -20.
		ArrayList<GLView> path = new ArrayList<GLView>();
		float[] pt = new float[2];
		pt[0] = coord[0];
		pt[1] = coord[1];
		float scale = 1.0f;
		GLView v = descendant;
		while(v != ancestor && v != null) {
            path.add(v);
            v = (GLView) v.getGLParent();
        }
        path.add(ancestor);
        
        final int N = path.size();
        for (int i = 0; i < N; i++) {
            v = path.get(i);
            if (v != descendant || includeRootScroll) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }
            
            // offset of the view in its parent
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
        }
        
        // Offsets are summed as floats and rounded only once, at the end.
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
		return scale;
	}

	public boolean isDragging() {
		return mDragging;
	}

	public void setPendingTarget(DragSession target) {
		// Only stored; nothing else in this class reads it.
		mPendingTarget = target;
	}

	public DragSession.DragInfo getDragInfo() {
		return mDragInfo;
	}

	public void resetDragEnabled() {
		sDragEnabled = false;
	}
}
