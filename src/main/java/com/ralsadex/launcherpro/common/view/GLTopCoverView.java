/*
 * Draws a snapshot of the top container behind overlays, either plain or blurred, and hosts the
 * quick touch guide. startCoverCapture makes GLTopContainer record its children on every frame,
 * and the static draw methods paint the latest recorded drawable, either directly or after a
 * FramebufferChain pass. The chain is a single static instance shared by every GLTopCoverView. It
 * is built on demand at screen size with a density-based Gaussian blur and released by cleanup.
 * Separately, requestCapture asks for a one-time bitmap of any view, taken at the end of this
 * view's next draw.
 */
package com.ralsadex.launcherpro.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.app.DensityUtil;
import com.ralsadex.launcherpro.common.effect4.FramebufferChain;
import com.ralsadex.launcherpro.common.effect4.GaussianBlur;
import com.ralsadex.launcherpro.common.effect4.ShaderEffectWrapper;
import com.ralsadex.launcherpro.guide.quickguide.view.QuickTouchGuideView;
import com.ralsadex.mie.launcherpro.R;

public class GLTopCoverView extends GLFrameLayout {

	/**
	 * Static, so the blur chain and its framebuffers are shared across instances; it is null until
	 * ensureRenderer runs and again after cleanup.
	 */
	private static FramebufferChain renderer = null;
	private static Resources resources;
	
	private QuickTouchGuideView quickGuideView;
	
	private GLView captureView;
	private OnBitmapCapturedListener captureListener;
	private boolean captureRequested;
	
	public GLTopCoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = getResources();
		ensureRenderer();
	}

	/**
	 * Sized to the full screen from DensityUtil rather than to this view. It does nothing when a
	 * chain already exists, so effects added later are kept.
	 */
	private static void ensureRenderer() {
		if (renderer == null) {
			int h = DensityUtil.screenHeight;
			int w = DensityUtil.screenWidth;
			renderer = new FramebufferChain(w, h);
			renderer.addEffect(GaussianBlur.forDensity(DensityUtil.density));
		} 
	}
	
	public static void startCoverCapture() {
		GLTopContainer topContainer = 
				LauncherApplication.getInstance().getLauncherActivity().getTopContainer();
		if (topContainer != null) {
			topContainer.beginCapture();
		}
		ensureRenderer();
	}
	
	public static void stopCoverCapture() {
		GLTopContainer topContainer = 
				LauncherApplication.getInstance().getLauncherActivity().getTopContainer();
		if (topContainer != null) {
			topContainer.endCapture();
		}
	}
	
	/**
	 * Draws the raw, unblurred capture at the given alpha and then restores the canvas alpha. It
	 * draws nothing until the container has captured a frame.
	 */
	public static void drawCover(GLCanvas canvas, int alpha) {
		GLTopContainer topContainer = 
				LauncherApplication.getInstance().getLauncherActivity().getTopContainer();
		GLDrawable coverDrawable = topContainer.getFramebufferDrawable();
		if (coverDrawable != null) {
			int oldAlpha = canvas.getAlpha();
			canvas.setAlpha(alpha);
			coverDrawable.draw(canvas);
			canvas.setAlpha(oldAlpha);
		}
	}
	
	/**
	 * Passes the capture through the shared chain, which is built first if cleanup released it.
	 * save and restore limit the optional clip to this one draw.
	 */
	public static void drawCoverClipped(GLCanvas canvas, RectF clipRect, int alpha) {
		GLTopContainer topContainer = 
				LauncherApplication.getInstance().getLauncherActivity().getTopContainer();
		GLDrawable coverDrawable = topContainer.getFramebufferDrawable();
		if (coverDrawable != null) {
			ensureRenderer();
			GLDrawable blurDrawable = renderer.renderChain(canvas, coverDrawable);
			canvas.save();
			if (clipRect != null) {
				canvas.clipRect(clipRect);
			}
			blurDrawable.setAlpha(alpha);
			blurDrawable.draw(canvas);
			canvas.restore();
		}
	}
	
	/**
	 * Same as drawCoverClipped but with a chain supplied by the caller, which must be non-null;
	 * the shared chain is left untouched.
	 */
	public static void drawCoverWith(GLCanvas canvas, RectF clipRect,
			int alpha, FramebufferChain renderer) {

		GLTopContainer topContainer = 
				LauncherApplication.getInstance().getLauncherActivity().getTopContainer();
		GLDrawable coverDrawable = topContainer.getFramebufferDrawable();
		if (coverDrawable != null) {
			GLDrawable blurDrawable = renderer.renderChain(canvas, coverDrawable); 
			canvas.save();
			if (clipRect != null) {
				canvas.clipRect(clipRect);
			}
			blurDrawable.setAlpha(alpha);
			blurDrawable.draw(canvas);
			canvas.restore();
		}
	}
	
	/**
	 * Appends the effect to the shared chain after the blur, and is ignored while no chain exists.
	 */
	public static void setCoverConfig(ShaderEffectWrapper config) {
		if (renderer != null) {
			renderer.addEffect(config);
		}
	}
	
	public static void invalidateCover() {
		ensureRenderer();
		if (renderer != null) {
			renderer.invalidate();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			GLView child = getChildAt(i);
            if (child.getVisibility() != GLView.GONE) {
            	ViewGroup.LayoutParams lp = child.getLayoutParams();
            	if (lp instanceof GLTopContainer.ContainerLayoutParams) {
            		GLTopContainer.ContainerLayoutParams containerlp = (GLTopContainer.ContainerLayoutParams) lp;
                    final int childLeft = containerlp.x;
                    final int childTop = containerlp.y;
                    child.layout(childLeft, childTop,
                            childLeft + containerlp.width, childTop + containerlp.height);            		
            	} else {
                    child.layout(0, 0, r - l, b - t);
            	}
            }
		}
	}
	
	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		super.dispatchDraw(canvas);
		// The flag is cleared first so each request is captured once, after this view's children
		// have been drawn on the same canvas.
		if (captureRequested) {
			captureRequested = false;
			boolean isCache = captureView.isDrawingCacheEnabled();
			captureView.setDrawingCacheEnabled(true);
			captureView.saveDrawingCacheToBitmap(canvas, captureListener);
			captureView.setDrawingCacheEnabled(isCache);
			captureView = null;
			captureListener = null;
		}
	}
	
	/**
	 * A second call before the next draw replaces the pending view and listener; invalidate
	 * schedules the draw that performs the capture.
	 */
	public void requestCapture(GLView view, OnBitmapCapturedListener listener) {
		captureView = view;
		captureListener = listener;
		captureRequested = true;
		invalidate();
	}
	
	/**
	 * Releases the chain shared by all instances, so the next cover draw or startCoverCapture
	 * builds a new one that has only the blur.
	 */
	@Override
	public void cleanup() {
		if (renderer != null) {
			renderer.release();
			renderer = null;
		}
		super.cleanup();
	}

	public void showQuickGuide() {
		LauncherApplication.getInstance().getLauncherActivity().hideStatusBar();
		// An existing guide is only made visible again; otherwise one is inflated and added
		// filling this view (-1 is MATCH_PARENT).
		if (quickGuideView != null) {
			quickGuideView.setVisible(true);
		} else {
			quickGuideView = (QuickTouchGuideView) GLLayoutInflater.from(mContext).inflate(R.layout.quick_touch_guide_layout, null);
			if (quickGuideView != null) {
				addView(quickGuideView, new ViewGroup.LayoutParams(-1, -1));
			}
		}
	}

	public void hideQuickGuide(){
		if (quickGuideView != null) {
			// The guide is dropped after removal, so the next showQuickGuide inflates a fresh one;
			// the status bar is shown even when no guide was present.
			quickGuideView.cleanup();
			removeView(quickGuideView);
			quickGuideView = null;
		}
		
		LauncherApplication.getInstance().getLauncherActivity().showStatusBar();
	}
	
}
