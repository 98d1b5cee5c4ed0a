/*
 * Draws the workspace screens scaled down into a box whose shape matches the content area of an
 * assigned preview item. The preview item is drawn first, marked as selected. Then the workspace
 * screens are drawn at this layout's width ratio, shifted down by a top padding that depends on
 * the search bar or the fullscreen flag. The workspace view must be set before drawing, because
 * dispatchDraw reads its width and scroll; release clears it and hides the layout.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.common.app.LayoutUtils;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;

public class EffectPreviewLayout extends GLViewGroup {
	private GLView workspaceView;
	private GLView previewView;
	private int paddingTop;

	public EffectPreviewLayout(Context context) {
		super(context);

		refreshPaddingTop();
	}

	public EffectPreviewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		refreshPaddingTop();
	}

	public EffectPreviewLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		refreshPaddingTop();
	}

	public void refreshPaddingTop() {
		// The top offset is zero when the search bar is enabled, and otherwise comes from a
		// dimension resource.
		if (LauncherActivity.isSearchBarEnabled()) {
			paddingTop = 0;
		} else {
			paddingTop = getResources().getDimensionPixelSize(R.dimen.preview_padding_top);
		}
	}

	public void finishPreviewExit(int scrollX, GLView target,
			Runnable onFinished) {
		// Only an AddingPreItemView preview triggers the exit. Otherwise onFinished is not run
		// from here.
		if (previewView instanceof AddingPreItemView) {
			((AddingPreItemView) previewView).setPreviewVisible(false);
			((Workspace) workspaceView).runScrollAnimation(onFinished);
		}
	}

	public void setWorkspaceView(GLView workspaceView) {
		this.workspaceView = workspaceView;
	}

	public void setPreviewView(GLView v) {
		previewView = v;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		LayoutUtils.layoutChildren(l, t, r, b, this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

		// The width keeps the aspect ratio of the preview's content area at the given height. A
		// 300x500 content area at height 1000 gives 300 * 1000 / 500 = 600.
		if (previewView != null) {
			int scalerWidth = previewView.getWidth()
					- previewView.getPaddingLeft()
					- previewView.getPaddingRight();
			int scalerHeight = previewView.getHeight()
					- previewView.getPaddingTop()
					- previewView.getPaddingBottom();
			int workspaceHeight = View.MeasureSpec.getSize(heightMeasureSpec);
			int workspaceWidth = (int) ((float) (scalerWidth * workspaceHeight) / scalerHeight);
			setMeasuredDimension(workspaceWidth, workspaceHeight);
			LayoutUtils.measureChildren(View.MeasureSpec.makeMeasureSpec(
					workspaceWidth, widthMode),
					View.MeasureSpec.makeMeasureSpec(workspaceHeight,
							heightMode), this);
		}
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		// The flag is set only for this draw call, so the item draws as selected here and nowhere
		// else.
		if (previewView != null && previewView instanceof AddingPreItemView) {
			AddingPreItemView itemView = (AddingPreItemView) previewView;
			itemView.selected = true;
			previewView.draw(canvas);
			itemView.selected = false;
		}

		canvas.save();
		// The padding is applied before scaling, so it stays in unscaled pixels. The scroll offset
		// is applied after scaling, in workspace pixels. At widths 540 and 1080, the scale is 0.5.
		float scale = ((float) getWidth()) / workspaceView.getWidth();
		canvas.translate(0, paddingTop);
		canvas.scale(scale, scale);
		canvas.translate(-workspaceView.getScrollX(), 0);
		((Workspace) workspaceView).drawScreens(canvas);
		canvas.restore();
	}

	public void release() {
		workspaceView = null;
		setVisibility(View.GONE);
	}

	public void setFullscreen(boolean fullscreen) {
		// Same outcome as refreshPaddingTop, but driven by the flag rather than the search bar
		// setting.
		if (fullscreen) {
			paddingTop = 0;
		} else {
			paddingTop = getResources().getDimensionPixelSize(R.dimen.preview_padding_top);
		}
	}
}
