/*
 * Shows the screen previews in edit mode, with an add-screen button after the last preview while
 * fewer than nine screens exist. Long-pressing the current preview starts a drag. The class acts
 * as both drag source and drop target. While the drag is over it, edge hold pages the previews,
 * and leaving or resuming a screen swaps the dragged preview with its neighbour. On drop, the
 * children of this layout and of the scroller are reordered to match each preview's screenIndex,
 * and a message is sent. Clicking the add button adds a screen and moves the button to stay last.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.drag.DragHelper;
import com.ralsadex.launcherpro.common.drag.DragPreviewListener;
import com.ralsadex.launcherpro.common.drag.DragSession;
import com.ralsadex.launcherpro.common.drag.DragSession.DragInfo;
import com.ralsadex.launcherpro.common.event.GestureType;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.preview.ScreenPreviewView.PreviewLayoutParams;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.mie.launcherpro.R;

public class AddingPreviewLayout extends PreviewLayout implements
		GLView.OnClickListener, GLView.OnLongClickListener, DragController.DragListener,
		DragHelper.DragHelperListener, DragPreviewListener, DragSession {
	private static final int MIN_POINTER_COUNT = 10;
	private static final float DPI_BASELINE = 160.0f;
	private static final float INCHES_PER_METER = 39.37f;
	private static final int ANIMATION_DURATION2 = 1000;
	/**
	 * Static, so it is shared by every instance. Set in onLongClick when a drag starts and cleared
	 * in onDragEnd.
	 */
	public static boolean dragging = false;
	private GLView addButtonView;
	private DragController dragController;
	private DragHelper dragScroller;
	/**
	 * Holds the latest drag state from onDragOver and is cleared in onDragEnd. While it is null,
	 * onLeaveScreen and onResumeScreen skip their swapping logic.
	 */
	private DragInfo dragInfo;

	float scrollDeceleration;

	float flingVelocity;

	boolean touchReleased;

	public AddingPreviewLayout(Context context) {
		super(context);
		initialize();
	}

	public AddingPreviewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public AddingPreviewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	private void initialize() {
		// The density-based pixels per inch; a density of 2.0 gives 320.
		float ppi = getContext().getResources().getDisplayMetrics().density * DPI_BASELINE;
		// 386.0878 = gravity (9.80665 m/s^2) * 39.37 inches per meter
		scrollDeceleration = ppi * 386.0878f * ViewConfiguration.getScrollFriction();
		// Both getters return int, so this is integer division: with 50 and 8000 the result is
		// 8050 / 16 = 503.
		flingVelocity = (ViewConfiguration.getMinimumFlingVelocity() + ViewConfiguration.getMaximumFlingVelocity()) / 16;

		dragScroller = new DragHelper(this, getContext());
		// Sets the width, in pixels, of the edge band where holding a drag makes the helper page
		// the previews.
		dragScroller.setScrollZone(getResources().getDimensionPixelSize(R.dimen.preiview_scroll_zone));		
	}

	@Override
	public void populateFromScroller() {
		super.populateFromScroller();

		// A fresh add button is inflated on each populate. It only becomes a child through
		// updateAddButton, and only while canAddScreen allows it.
		addButtonView = GLLayoutInflater.from(getContext()).inflate(R.layout.add_pre_item_view, null);
		addButtonView.setLayoutParams(new ScreenPreviewView.PreviewLayoutParams());
		addButtonView.setOnClickListener(this);

		updateAddButton();
		// The count passed on includes the add button when it was attached.
		screenManager.setScreenCount(getChildCount());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final int actionCode = action & MotionEvent.ACTION_MASK;
		switch (actionCode) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// A further finger cancels the current gesture.
			int pointerNum = ev.getPointerCount();
			if (pointerNum > 1) {
				cancelGesture();
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// When the scroller holds at most one screen, the delete control is hidden on every
		// preview item. Because this runs on each measure, items added later are covered too.
		if (scroller.getChildCount() <= 1) {
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				GLView child = getChildAt(i);
				if (child instanceof AddingPreItemView) {
					AddingPreItemView item = (AddingPreItemView) child;
					item.setDeleteVisible(false);
				}
			}
		}
	}

	public void setDragController(DragController dragController) {
		this.dragController = dragController;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final int actionCode = action & MotionEvent.ACTION_MASK;
		switch (actionCode) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (gestureType == GestureType.SCROLL) {
				touchReleased = true;
			}
			touchReleased = true;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScreenChanged(int newScreen, int oldScreen) {
		super.onScreenChanged(newScreen, oldScreen);
		// Keeps the underlying scroller on the same screen as the preview strip.
		scroller.snapToScreen(newScreen);
	}

	@Override
	public void onClick(GLView v) {
		// The add button is recognised by id. Any other preview item only sends a message; views
		// of other types do nothing.
		if (v.getId() == R.id.add_screen) {
			updateAddScreen();

			return;
		}

		if (v instanceof AddingPreItemView) {
			MessageDispatcher.getInstance().send(-1, 7, 1, null);

			return;
		}
	}
	/**
	 * The button is removed first so the new screen is appended where the button was.
	 * updateAddButton then re-appends the button after it, or leaves it off once the limit is
	 * reached. The screen count is refreshed from getChildCount, which already includes the button
	 * when it is back.
	 */
	public boolean updateAddScreen() {
		boolean addScreenSuccessful;

		removeView(addButtonView);
		addScreenSuccessful = addCurrentScreen();
		updateAddButton();
		if (addScreenSuccessful) {
			updateScreenCount(getChildCount());
			onScreenAdded();
		}

		return addScreenSuccessful;
	}

	@Override
	public void addScreenPreview(GLView view) {
		super.addScreenPreview(view);
	}

	/**
	 * Uses the same remove, add and re-add sequence as updateAddScreen, but for a preview view
	 * that already exists.
	 */
	public void addPreviewView(GLView view) {
		removeView(addButtonView);
		addScreenPreview(view);
		updateAddButton();
		updateScreenCount(getChildCount());
		onPreviewAdded();
	}

	/**
	 * Returns true only when this call attached the button, as the last child. refreshScreens uses
	 * this to add one to its count.
	 */
	private boolean updateAddButton() {
		if (canAddScreen() && indexOfChild(addButtonView) < 0) {
			addView(addButtonView);
			return true;
		}
		return false;
	}

	@Override
	protected AddingPreItemView createItemView(GLLayoutInflater inflater) {

		AddingPreItemView itemView = super.createItemView(inflater);
		itemView.setOnLongClickListener(this);
		itemView.setOnClickListener(this);
		return itemView;
	}

	@Override
	public boolean onLongClick(GLView v) {
		// Only the preview at the current screen index starts a drag, and only once a controller
		// is set. The method returns true in every case, so the long press is consumed even when
		// no drag starts. The add button stays hidden until onDragEnd shows it again.
		if (indexOfChild(v) == getCurrentScreenIndex() && dragController != null) {
            StatisticsReporter.reportEvent(getContext(), "launcher_screen_edit_longpress");
            StatisticsReporter.reportEvent(getContext(), "launcher_icon_edit_drawer");
			dragging = true;
			dragController.startDragWithPreview(v, this, null, 0, null,
					1.05f);
			MessageDispatcher.getInstance().send(-1, 10, 3, null);
			addButtonView.setVisible(false);
		}
		return true;
	}

	public boolean supportsFling() {
		return false;
	}

	public void onDragCleanup() {
	}

	@Override
	public void onDropCompleted(GLView target, DragInfo info, boolean isFling,
			boolean success) {
		dragScroller.stopScroll();
	}

	@Override
	public void onDragStart(DragPreviewListener source, Object info,
			int action) {
		// Holding a dragged preview at an edge pages the previews.
		dragScroller.start(this);
	}

	@Override
	public void onDragEnd() {
		dragScroller.stop();
		dragInfo = null;
		dragging = false;
		MessageDispatcher.getInstance().send(-1, 10, 2, null);
		addButtonView.setVisible(true);
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void onDrop(DragInfo dragInfo) {
		// Drops whose content does not carry preview layout params are ignored. In that case the
		// content is not made visible again here.
		final GLView dragView = dragInfo.dragView.getContent();
		if (!(dragView.getLayoutParams() instanceof PreviewLayoutParams)) {
			return;
		}
		// Moves each item whose screenIndex differs from its child position to that index, both
		// here and in the scroller. The index is then stepped back so the same position is checked
		// again. For screenIndex values [0,2,1], at i=1 the item goes to 2, the former item 2
		// slides to 1, and position 1 is rechecked and found correct.
		Runnable onAnimateComplete = new Runnable() {
			@Override
			public void run() {
				dragView.setVisibility(View.VISIBLE);
				int childCount = getChildCount();
				for (int i = 0; i < childCount; i++) {
					GLView child = getChildAt(i);
					if (!(child instanceof AddingPreItemView)) {
						continue;
					}
					AddingPreItemView preItemView = (AddingPreItemView) child;
					PreviewLayoutParams lp = (PreviewLayoutParams) child
							.getLayoutParams();
					if (lp.screenIndex != i) {
						removeView(preItemView);
						addView(preItemView, lp.screenIndex);
						GLView previewView = preItemView.getPreviewView();
						scroller.removeView(previewView);
						scroller.addView(previewView, lp.screenIndex);
						i -= 1;
					}
				}
				MessageDispatcher msgDispatcher = MessageDispatcher
						.getInstance();
				msgDispatcher.send(-1, 1, 17, null);
			}
		};
		PreviewLayoutParams lp = (PreviewLayoutParams) dragView
				.getLayoutParams();
		// The target x is shifted into on-screen coordinates by the scroll offset, and the y is
		// made global by adding the top of the visible rectangle. The drag view animates there
		// over 200 ms back to scale 1.
		int x = lp.targetX - getScrollX();
		Rect rect = new Rect();
		getGlobalVisibleRect(rect);
		int y = lp.currentY + rect.top;
		dragInfo.dragView.animateToViewScaled(dragView, 200, x, y, 1f, onAnimateComplete);

	}

	private void resetDragTarget(DragInfo dragInfo) {
		dragInfo.dragView.finish();
		dragInfo.dragView.getContent().setVisibility(View.VISIBLE);
	}

	@Override
	public void onDragEnter(DragInfo dragInfo) {
	}

	@Override
	public void onDragOver(DragInfo dragInfo) {
		// Stores the drag state for the screen-change handlers and passes the pointer position to
		// the edge scroller.
		this.dragInfo = dragInfo;
		dragScroller.onMove(dragInfo.x, dragInfo.y);
	}

	@Override
	public void onDragExit(DragInfo dragInfo) {
	}

	public void onDragFrame(DragInfo dragInfo, int x, int y, PointF velocity) {
	}

	@Override
	public boolean acceptDrop(DragInfo dragInfo) {
		return true;
	}

	@Override
	public void getBounds(Rect rect) {
		// Reports the parent's edges in the parent's own parent coordinates. The cast requires the
		// GL parent to be a GLViewGroup.
		GLViewGroup parent = (GLViewGroup) getGLParent();
		rect.left = parent.getLeft();
		rect.top = parent.getTop();
		rect.right = parent.getRight();
		rect.bottom = parent.getBottom();
	}

	public void setDragOffset(int[] offset) {
	}

	@Override
	public void onPageChanged(int visibleScreen, boolean changed) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onLeaveScreen() {
		// Dragging onto the previous screen swaps places. For current 3, the dragged preview is
		// laid out at index 2 and jumps there at once, while the preview at index 2 is given index
		// 3 and slides over 250 ms. Every child, the add button included, must carry
		// PreviewLayoutParams for the casts in the loop.
		super.onLeaveScreen();
		if (dragInfo == null || dragInfo.dragView == null) {
			return;
		}
		int current = getCurrentScreenIndex();
		int neighbor = current - 1;

		GLView nextView = null;

		// Find the neighbor view
		for (int i = 0; i < getChildCount(); i++) {
			GLView childView = getChildAt(i);
			PreviewLayoutParams lp = (PreviewLayoutParams) childView.getLayoutParams();
			if (lp.screenIndex == neighbor) {
				nextView = childView;
			}
		}

		// Each preview is one screen wide minus the padding on both sides.
		int previewWidth = screenManager.getScreenWidth() - screenPadding * 2;
		int previewHeight = screenManager.getScreenHeight();

		PreviewLayoutParams pll = (PreviewLayoutParams) dragInfo.dragView.getContent().getLayoutParams();
		pll.updateLayout(getWidth(), getHeight(), previewWidth, previewHeight, screenPadding, neighbor);
		pll.currentX = pll.targetX;

		if (nextView != null) {
			final PreviewLayoutParams nextLp = (PreviewLayoutParams) nextView
					.getLayoutParams();
			nextLp.updateLayout(getWidth(), getHeight(), previewWidth,
					previewHeight, screenPadding, current);
			nextLp.animStartX = nextLp.currentX;

			// Animate the drawing of the thumbnails
			Animation a = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime,
						Transformation3D t) {
					// Linear interpolation: from 100 toward 400, at time 0.5 this gives 100 + 300
					// * 0.5 = 250.
					nextLp.currentX = (int) (nextLp.animStartX + ((nextLp.targetX - nextLp.animStartX) * interpolatedTime));
				}
			};
			a.setDuration(250L);
			startAnimation(a);
		}
	}
	
	@Override
	public void onResumeScreen() {
		// When the next child is an AddPreItemView, the method returns before the superclass call
		// and no swap happens. Otherwise it mirrors onLeaveScreen with neighbour current + 1.
		GLView neighborChild = getChildAt(getCurrentScreenIndex() + 1);
		if(neighborChild != null && neighborChild instanceof AddPreItemView) {
			return;
		}
		super.onResumeScreen();
		if (dragInfo == null || dragInfo.dragView == null) {
			return;
		}		
		
		int current = getCurrentScreenIndex();
		int neighbor = current + 1;
		GLView nextView = null;

		// Find the neighbor view
		for (int i = 0; i < getChildCount(); i++) {
			GLView childView = getChildAt(i);
			PreviewLayoutParams lp = (PreviewLayoutParams) childView
					.getLayoutParams();
			if (lp.screenIndex == neighbor) {
				nextView = childView;
			}
		}

		int previewWidth = screenManager.getScreenWidth() - screenPadding * 2;
		int previewHeight = screenManager.getScreenHeight();

		PreviewLayoutParams pll = (PreviewLayoutParams) dragInfo.dragView.getContent()
				.getLayoutParams();
		pll.updateLayout(getWidth(), getHeight(), previewWidth, previewHeight,
				screenPadding, neighbor);
		pll.currentX = pll.targetX;

		if (nextView != null) {
			final PreviewLayoutParams nextLp = (PreviewLayoutParams) nextView
					.getLayoutParams();
			nextLp.updateLayout(getWidth(), getHeight(), previewWidth,
					previewHeight, screenPadding, current);
			nextLp.animStartX = nextLp.currentX;

			// Animate the drawing of the thumbnails
			Animation a = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime,
						Transformation3D t) {
					nextLp.currentX = (int) (nextLp.animStartX + ((nextLp.targetX - nextLp.animStartX) * interpolatedTime));
				}
			};
			a.setDuration(250L);
			startAnimation(a);
		}
	}
	/**
	 * The add button is not counted, so nine previews plus the button gives 9, which is not below
	 * 9, and no more screens can be added.
	 */
	private boolean canAddScreen() {
		int totalScreenCount = getChildCount();
		if (indexOfChild(addButtonView) >= 0) {
			totalScreenCount -= 1;
		}
		return (totalScreenCount < 9);
	}

	@Override
	public void refreshScreens(int screenCount, int current) {
		int count = screenCount;
		// If the button is appended now, the count passed up grows by one to include it.
		if (updateAddButton()) {
			count++;
		}
		super.refreshScreens(count, current);
		scroller.onScreenChanged(getCurrentScreenIndex(), current);
	}
}
