/*
 * Full-screen overlay that opens and closes the preview strip in response to dispatcher messages.
 * On subType 0 it becomes visible, fills the preview layout from the workspace, enables dragging
 * and starts receiving fragments that the workspace adds. On subType 1 it starts the layout's exit
 * animation and, after a 410 ms delay, hides itself, releases the previews, restores the workspace
 * and sends follow-up messages. setWorkspace must run before any message arrives, because both
 * branches use the workspace. It consumes every touch.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.message.MessageHandler;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.common.view.suppert.ScrollerViewGroup;
import com.ralsadex.launcherpro.workspace.view.ScreenFragment;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;

public class DragPreview extends GLFrameLayout implements MessageHandler, Workspace.FragmentAddListener {
	private Workspace workspace;

	protected PreviewLayout previewLayout;
	private GLView previewView;

	public DragPreview(Context context) {
		super(context);
	}

	public DragPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	private void bindViews() {
		// Registration happens here and is undone in cleanup, which unregisters from both the
		// dispatcher and the registry.
		MessageDispatcher.getInstance().register(this);
		ReceiverRegistry.getInstance().register(this);

		previewLayout = (PreviewLayout) findViewById(R.id.drag_layout);
		previewView = findViewById(R.id.preview_layout);
	}

	/**
	 * The argument must be a Workspace, or the cast throws.
	 */
	public void setWorkspace(ScrollerViewGroup workspace) {
		previewLayout.setScroller(workspace);
		this.workspace = (Workspace) workspace;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch goes to this view's onTouchEvent, which consumes it. Children never receive
		// touches directly.
		return true;
	}

	// MessageHandler
	@Override
	public boolean onMessage(int type, int subType, Message msg) {
		switch (subType) {
		case 0:
			setVisible(true);
			previewLayout.populateFromScroller();
			DragController.sDragEnabled = true;
			workspace.setFragmentAddListener(this);
			break;
		case 1:
			runAfterDelay(new Runnable() {
				@Override
				public void run() {
					setVisible(false);
					previewLayout.releaseViews();
					workspace.clearAnimation();
					workspace.onFlipIn(0);
					MessageDispatcher.getInstance().send(-1,
							10, 3, null);
					PreviewLayout.sPreviewBounds = null;
					MessageDispatcher.getInstance().send(-1,
							15, 0, null);
					DragController.sDragEnabled = false;
					workspace.setFragmentAddListener(null);
				}
			});

			break;
		default:
			break;
		}
		// Every message is reported as handled, including subtypes that are ignored.
		return true;
	}

	/**
	 * The runnable is posted 410 ms after the exit animation starts on the layout.
	 */
	public void runAfterDelay(Runnable runnable) {
		previewLayout.animateOut();
		postDelayed(runnable, 410);
	}

	@Override
	public int getType() {
		return 8;
	}

	@Override
	public void cleanup() {
		MessageDispatcher.getInstance().unregister(this);
		ReceiverRegistry.getInstance().unregister(this);
		super.cleanup();
	}

	@Override
	public void onFragmentAdded(ScreenFragment fragment) {
		previewLayout.addScreenPreview(fragment);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);

		// For a 1080x1920 measure, this is 1080 / 4 = 270 plus 1920 * 0.11 = 211.2, which
		// truncates to 481. Only the preview view is measured, at the full size with that bottom
		// padding.
		int bottomMargin = (int) (width / 4 + height * 0.11f);
		int childWidthMS = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		int childHeightMS = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		previewView.setPadding(0, previewView.getPaddingTop(), 0, bottomMargin);
		previewView.measure(childWidthMS, childHeightMS);
	}

	public void setPreviewEnabled(boolean enabled) {
		previewLayout.setPreviewEnabled(enabled);
	}
}
