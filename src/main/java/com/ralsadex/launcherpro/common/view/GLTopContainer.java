/*
 * Top-level GL frame that lays out its children, routes touches to a drag controller, and can copy
 * its own drawing into an offscreen framebuffer. Children carrying ContainerLayoutParams are
 * placed at explicit pixel positions, and all others fill the container. While an
 * ItemEffectManager effect is pending, every touch is swallowed before the children see it.
 * beginCapture adds a second pass of the children into the framebuffer on each dispatchDraw, and
 * getFramebufferDrawable returns the result of the latest pass, which GLTopCoverView then draws.
 */
package com.ralsadex.launcherpro.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.graphics.GLFramebuffer;
import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.itemeffect.ItemEffectManager;

public class GLTopContainer extends GLFrameLayout {
	
	private DragController dragHandler;
	private boolean framebufferEnabled = false;
	private GLFramebuffer framebuffer;
	private GLDrawable framebufferDrawable;
	
	public GLTopContainer(Context context) {
		super(context);
	}

	public GLTopContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GLTopContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * super.onLayout runs first, and each visible child is then laid out again, so these positions
	 * override the frame layout's. Example: x=10, y=20, width=100, height=50 gives bounds (10, 20,
	 * 110, 70).
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final GLView child = getChildAt(i);
            
            if (child.getVisibility() != GLView.GONE) {
            	ViewGroup.LayoutParams lp = child.getLayoutParams();
            	if (lp instanceof ContainerLayoutParams) {
            		ContainerLayoutParams containerlp = (ContainerLayoutParams) lp;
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
	
	public void setDragHandler(DragController dragHandler) {
		this.dragHandler = dragHandler;
	}

	/**
	 * With no drag handler set, touches are neither intercepted here nor consumed in onTouchEvent,
	 * so they pass on to the children or the parent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragHandler != null ? dragHandler.handleTouchEvent(ev) : false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return dragHandler != null ? dragHandler.handleMenuTouchEvent(event) : false;
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		super.dispatchDraw(canvas);
		// While capture is on, the children are drawn a second time, into the framebuffer; the
		// capture steps run while holding this instance's lock.
		synchronized (this) {
			if (framebufferEnabled) {
				framebuffer.bind(canvas);
				framebuffer.setClearColorOnBind(Color.TRANSPARENT);
				canvas.save();
				canvas.reset();
				super.dispatchDraw(canvas);
				canvas.restore();
				framebuffer.unbind(canvas);
				// Kept after endCapture, so the last captured frame stays available until a later
				// capture replaces it.
				framebufferDrawable = framebuffer.getDrawable();
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;
		if (ItemEffectManager.getInstance().isPending()) { // 特效待处理时消费触屏事件
			// The DOWN that clears the flag is itself consumed, and events after it are dispatched
			// normally.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				ItemEffectManager.getInstance().resetPending();
			}
			ret = true;
		} else {
			ret = super.dispatchTouchEvent(ev);
		}
		return ret;
	}
	
	public void beginCapture() {
		// Created once, at the container's size at the moment of the first call, and reused by
		// every later capture.
		if (framebuffer == null) {
			framebuffer = new GLFramebuffer(getWidth(), getHeight(),
					true, 0, 0, false);
			framebuffer.register();
		}
		framebufferEnabled = true;
	}
	
	public void endCapture() {
		// Only stops further framebuffer passes; the framebuffer and the last drawable are kept.
		framebufferEnabled = false;
	}
	
	public GLDrawable getFramebufferDrawable() {
		return framebufferDrawable;
	}
	
	public boolean isCapturing() {
		return framebufferEnabled;
	}
	
	/**
	 * Layout params whose x and y give the child's left and top in pixels inside the container,
	 * with the inherited width and height used as its size.
	 */
	public static class ContainerLayoutParams extends FrameLayout.LayoutParams {
		
		public int x;
		public int y;
		public boolean pinned = false;
		
		public ContainerLayoutParams(int width, int height) {
			super(width, height);
		}
		
		public void setWidth(int width) {
			this.width = width;
		}
		
		public int getWidth2() {
			return this.width;
		}
		
		public void setHeight(int height) {
            this.height = height;
		}
		
		public int getHeight2() {
			return this.height;
		}
		
		public void setX(int x) {
			this.x = x;
		}
		
		public int getX() {
			return this.x;
		}
		
		public void setY(int y) {
			this.y = y;
		}
		
		public int getY() {
			return this.y;
		}
		
	}
		
}
